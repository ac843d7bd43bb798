/*
 * Maps view-id names to int resource values. Most are compile-time constants written inline;
 * thirteen are blank finals given their values in the static initializer at the end. The values
 * rise strictly in listed order, so every name in this class has its own value. A name can still
 * repeat in another class with a different number, as no_data does in DrawableIds.
 */
package app.resource;

/**
 * R.id resource ids.
 */
public final class ViewIds
{
  /**
   * The action_ names start the list at the lowest value, 2131230769. They continue without gaps
   * through activity_chooser_view_content at 2131230787.
   */
  public static final int action_bar = 2131230769;
  public static final int action_bar_activity_content = 2131230770;
  public static final int action_bar_container = 2131230771;
  public static final int action_bar_root = 2131230772;
  public static final int action_bar_spinner = 2131230773;
  public static final int action_bar_subtitle = 2131230774;
  public static final int action_bar_title = 2131230775;
  public static final int action_container = 2131230776;
  public static final int action_context_bar = 2131230777;
  public static final int action_divider = 2131230778;
  public static final int action_image = 2131230779;
  public static final int action_menu_divider = 2131230780;
  public static final int action_menu_presenter = 2131230781;
  public static final int action_mode_bar = 2131230782;
  public static final int action_mode_bar_stub = 2131230783;
  public static final int action_mode_close_button = 2131230784;
  public static final int action_text = 2131230785;
  public static final int actions = 2131230786;
  public static final int activity_chooser_view_content = 2131230787;
  public static final int add = 2131230791;
  public static final int adjust_height = 2131230792;
  public static final int adjust_width = 2131230793;
  public static final int alertTitle = 2131230795;
  public static final int async = 2131230808;
  public static final int auto = 2131230809;
  public static final int blocking = 2131230827;
  public static final int bottom = 2131230831;
  public static final int button = 2131230843;
  public static final int buttonPanel = 2131230844;
  public static final int button_register = 2131230848;
  public static final int center = 2131230853;
  public static final int checkbox = 2131230859;
  public static final int chronometer = 2131230867;
  public static final int close_btn = 2131230873;
  public static final int contentPanel = 2131230905;
  public static final int custom = 2131230915;
  public static final int customPanel = 2131230916;
  public static final int dark = 2131230918;
  /**
   * A blank final assigned in the static block. Its value, 2131230919, sits between dark and
   * decor_content_parent. Because it is not a constant expression, it cannot be used as a switch
   * case label.
   */
  public static final int data_picture;
  public static final int decor_content_parent = 2131230924;
  public static final int def = 2131230925;
  public static final int default_activity_button = 2131230926;
  public static final int dialog = 2131230933;
  public static final int draw_txt = 2131230941;
  public static final int edit_query = 2131230945;
  public static final int error = 2131230962;
  public static final int expand_activities_button = 2131230968;
  public static final int expanded_menu = 2131230970;
  public static final int forever = 2131230990;
  public static final int history_txt = 2131231035;
  public static final int home = 2131231037;
  public static final int hybrid = 2131231043;
  public static final int icon = 2131231044;
  public static final int icon_group = 2131231045;
  public static final int icon_only = 2131231047;
  public static final int image = 2131231049;
  public static final int info = 2131231052;
  public static final int italic = 2131231059;
  public static final int light = 2131231130;
  public static final int line1 = 2131231131;
  public static final int line3 = 2131231132;
  public static final int listMode = 2131231142;
  public static final int list_item = 2131231143;
  public static final int lose_txt = 2131231164;
  public static final int message = 2131231182;
  public static final int middle_line = 2131231185;
  public static final int multiply = 2131231214;
  /**
   * All four no_ fields here are blank finals. Their values are 2131231230, 2131231231, 2131231233
   * and 2131231234, so the sequence skips one number between no_data_second and no_internet.
   */
  public static final int no_data;
  public static final int no_data_second;
  public static final int no_internet;
  public static final int no_internet_second;
  public static final int none = 2131231236;
  public static final int normal = 2131231237;
  public static final int notification_background = 2131231239;
  /**
   * From notification_background at 2131231239 to notification_title at 2131231246 the values are
   * contiguous. Inline constants and static-block fields alternate within that run, so some of
   * these fields are compile-time constants and some are not, even though the numbers form one
   * series.
   */
  public static final int notification_left_view;
  public static final int notification_main_column = 2131231241;
  public static final int notification_main_column_container = 2131231242;
  public static final int notification_right_view;
  public static final int notification_subtitle;
  public static final int notification_text_container;
  public static final int notification_title;
  public static final int parentPanel = 2131231265;
  public static final int progressBar = 2131231295;
  public static final int progress_circular = 2131231298;
  public static final int progress_horizontal = 2131231299;
  public static final int progress_web = 2131231303;
  public static final int radio = 2131231305;
  public static final int register = 2131231320;
  public static final int result_txt = 2131231329;
  /**
   * retry and retry_picture are blank finals with the two values right after result_txt:
   * 2131231330 and 2131231331.
   */
  public static final int retry;
  public static final int retry_picture;
  public static final int right_icon = 2131231334;
  public static final int right_side = 2131231336;
  public static final int satellite = 2131231359;
  public static final int screen = 2131231363;
  public static final int scrollIndicatorDown = 2131231366;
  public static final int scrollIndicatorUp = 2131231367;
  public static final int scrollView = 2131231368;
  public static final int search_badge = 2131231371;
  public static final int search_bar = 2131231372;
  public static final int search_button = 2131231373;
  public static final int search_close_btn = 2131231374;
  public static final int search_edit_frame = 2131231375;
  public static final int search_go_btn = 2131231376;
  public static final int search_mag_icon = 2131231377;
  public static final int search_plate = 2131231378;
  public static final int search_src_text = 2131231379;
  public static final int search_voice_btn = 2131231380;
  public static final int select_dialog_listview = 2131231388;
  public static final int shortcut = 2131231392;
  public static final int shut_down_btn = 2131231396;
  public static final int slide = 2131231398;
  public static final int spacer = 2131231406;
  public static final int split_action_bar = 2131231407;
  public static final int sponsor_name_txt = 2131231409;
  public static final int sponsor_txt = 2131231410;
  public static final int src_atop = 2131231415;
  public static final int src_in = 2131231416;
  public static final int src_over = 2131231417;
  public static final int standard = 2131231421;
  public static final int submenuarrow = 2131231428;
  public static final int submit_area = 2131231429;
  public static final int success = 2131231430;
  public static final int tabMode = 2131231432;
  public static final int tag_transition_group = 2131231438;
  public static final int terrain = 2131231442;
  public static final int text = 2131231447;
  public static final int text2 = 2131231448;
  public static final int textSpacerNoButtons = 2131231450;
  public static final int textSpacerNoTitle = 2131231451;
  public static final int time = 2131231468;
  public static final int title = 2131231469;
  public static final int titleDividerNoCustom = 2131231470;
  public static final int title_template = 2131231471;
  public static final int toolbar = 2131231473;
  public static final int top = 2131231474;
  public static final int topPanel = 2131231475;
  public static final int uniform = 2131231534;
  public static final int up = 2131231537;
  public static final int warning = 2131231562;
  public static final int wide = 2131231565;
  /**
   * A blank final valued 2131231566, between wide and won_txt.
   */
  public static final int wifi_picture;
  public static final int won_txt = 2131231571;
  /**
   * wrap_content holds the largest value in this class, 2131231573.
   */
  public static final int wrap_content = 2131231573;

  /**
   * Assigns each of the thirteen blank finals exactly once, when the class initializes. Until that
   * has run, these fields cannot be observed from other classes.
   */
  static
  {
    data_picture = 2131230919;
    no_data = 2131231230;
    no_data_second = 2131231231;
    no_internet = 2131231233;
    no_internet_second = 2131231234;
    notification_left_view = 2131231240;
    notification_right_view = 2131231243;
    notification_subtitle = 2131231244;
    notification_text_container = 2131231245;
    notification_title = 2131231246;
    retry = 2131231330;
    retry_picture = 2131231331;
    wifi_picture = 2131231566;
  }
}
