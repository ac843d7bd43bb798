/*
 * Renders a list of matches as RecyclerView rows, picking one of four row layouts (past result,
 * live score, upcoming match with odds buttons, ad banner) from each match's type, and a blank
 * view for any other type. Shared data comes from the MyApplication value store: the links config,
 * team profiles, app terms, typefaces, already-bet match ids and banners. The constructor decides
 * once whether banner rows show a picture banner or a Google AdView. Binding runs from
 * onBindViewHolder through bindItem to a per-type binder, which share loadTeamIcons and the same
 * day/month formatting. openPredictionDialog picks which bet dialog to open from the user's flags
 * and the links config, and setMatches swaps the list and re-reads that config.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.notification.NotificationType;
import app.account2.AppUtils;
import app.account2.UserPrefs;
import campaign.BannerAdLoader;
import campaign.model.Banner;
import app.bet.BetDialog;
import app.bet.BetPlacementDialog;
import app.bet.VerificationDialog;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import app.display.PrefsHelper;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dorberel.bannners.PictureBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.DateUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class PredictionsAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, from the constructor and setMatches; it must be non-null
     * because getItemCount and every binder read it directly.
     */
    private ArrayList<Match> matches = new ArrayList<>();
    final Context context;
    private final LayoutInflater inflater;
    /**
     * Each of these dialog fields keeps only the most recently created dialog of its kind.
     */
    private VerificationDialog shortBetDialog;
    private String language, userToken;
    private FragmentManager fragment;
    private BetDialog thirdBetDialog;
    private BetPlacementDialog pendingBetDialog;
    /**
     * Club profiles keyed by club id string; loadTeamIcons reads avatar values from it, and it is
     * passed unchanged into every bet dialog.
     */
    private final LinkedHashMap<String, Profile> teamTermsMap;
    /**
     * True means banner rows load a Google AdView; false means they show specialAd in the picture
     * banner.
     */
    private boolean showAdBanner = false;
    /**
     * Read when the field is initialised, before the constructor body runs; it is null when no
     * banners were stored.
     */
    private ArrayList<Banner> adList = (ArrayList<Banner>)MyApplication.getInstance().getValue(StorageKeys.banner);
    /**
     * First stored banner with type "1" and page index "5001"; set only when showAdBanner ends up
     * false.
     */
    private Banner specialAd;
    /**
     * Links config read from "allLinks"; it has to be present before upcoming rows are bound or
     * openPredictionDialog runs, since both call its getters directly.
     */
    private LinksConfig linkSettings;

    /**
     * Replaced by a new loader each time a picture banner row is bound.
     */
    private BannerAdLoader bannerLoader = null;

    public PredictionsAdapter(Context context, ArrayList<Match>  list, FragmentManager fragment, String language, String user_token)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        matches = list;
        this.context = context;
        this.fragment =  fragment;
        this.language = language;
        this.userToken = user_token;
        // Both lookups are unchecked casts of values another part of the app stored under these
        // keys.
        linkSettings = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        teamTermsMap = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");
        // Use the own banner configured for this page, otherwise fall back to an AdMob banner
        if (adList != null) {
            if (adList.size() > 0) {
                boolean haveBanner = false;
                // The loop stops at the first match, e.g. with three banners where only the second
                // has type "1" and page "5001", specialAd is that second one.
                for (int i= 0; i<adList.size(); i++) {
                    if (adList.get(i).getBannerType().equals("1") && adList.get(i).getPageIndex().equals("5001")) {
                        haveBanner = true;
                        specialAd = adList.get(i);
                        showAdBanner = false;
                        break;
                    }
                }
                if (haveBanner) {
                    return;
                }
            }
            showAdBanner = true;
        } else {
            showAdBanner = true;
        }


    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Types 0 to 3 pass straight through as view types; any other value, e.g. 7, becomes -1.
        int type = 0;
        if (matches.get(position).getType() == 0)
        {
            type = 0;
        }
       else if (matches.get(position).getType() == 1)
        {
            type = 1;
        }
        else if (matches.get(position).getType() == 2)
        {
            type = 2;
        }
        else if (matches.get(position).getType() == 3)
        {
            type = 3;
        }
       else
        {
            type = -1;
        }
        return type;
    }

    @NonNull
    @Override
    public LiveScoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
    	// The viewType is passed on to the holder along with the view.
    	View view = null;
        if (viewType == 0)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_game_predictions, parent, false);
        }
       else if (viewType == 1)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_game_predictions, parent, false);
        }
        else if (viewType == 2)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_game_prediction, parent, false);
        }
        else if (viewType == 3)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_holder, parent, false);
        }
        else
        {
            // Type -1 gets an empty View so a holder still exists; bindItem leaves it untouched.
            view = new View(parent.getContext());
        }

        return new LiveScoreViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
       // The cast holds because onCreateViewHolder creates only LiveScoreViewHolder instances.
       LiveScoreViewHolder holder = (LiveScoreViewHolder) viewHolder;
       bindItem(holder, position);
    }


    public void bindItem(LiveScoreViewHolder holder, final int position)
    {
        // The type is recomputed from the match rather than read from the holder, so it must not
        // change between create and bind.
        switch (getItemViewType(position))
        {
            case 0:
                 bindHistoryItem(holder, position);
                break;
            case 1:
                 bindLiveItem(holder, position);
                break;
            case 2:
                 bindUpcomingItem(holder, position);
                 break;
            case 3:
                bindAdBanner(holder, position);
                break;
        }
    }


    /**
     * Fills a finished-match row: club names, icons, the local day and month as "DD / MM", and the
     * final score in gray.
     */
    private void bindHistoryItem(LiveScoreViewHolder holder, int position)
    {
        final View itemView = holder.itemView;
        final Match match = matches.get(position);

        TextView team_home_name = holder.firstClubName;
        team_home_name.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
        team_home_name.setText(match.getFirstClubName());

        TextView team_away_name = holder.secondClubName;
        team_away_name.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
        team_away_name.setText(match.getSecondClubName());

        TextView play_time = holder.dateView;
        play_time.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));

        TextView game_result = holder.resultView;
        game_result.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));

        ImageView home_team_image = holder.firstClubImage;
        ImageView away_team_image = holder.secondClubImage;
        loadTeamIcons(itemView, position, home_team_image, away_team_image);

        Date timeStamp = match.getDate();
        // The Date is turned into text with the device's default time zone and passed to
        // DateUtils.parseUtcToLocal; the Calendar then reads day and month from that result.
        String stringDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp);

        Date date = DateUtils.parseUtcToLocal(stringDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar.MONTH counts from 0, hence the +1; March gives 2 then 3, and day 5 with it
        // prints as "05 / 03".
        int monthIndex = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String strDay = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
        String strMonth = monthIndex < 10 ? "0" + String.valueOf(monthIndex) : String.valueOf(monthIndex);
        play_time.setTextColor(Color.parseColor("#ffffff"));
        play_time.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
        play_time.setText(strDay + " / " +strMonth);

        // Plain concatenation, so scores 2 and 1 show as "2 : 1".
        game_result.setText(match.getHomeScore()+" : "+match.getAwayScore());
        game_result.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen._23sp));
        game_result.setTextColor(ContextCompat.getColor(context,R.color.main_gray_color_bet));
        play_time.setTextColor(ContextCompat.getColor(context,R.color.main_gray_color_bet));
    }

    /**
     * Fills a live row: names, icons, "DD / MM" date, a minute label from app terms, a colored
     * score and the "who will win" prompt.
     */
    private void bindLiveItem(LiveScoreViewHolder holder, int position)
    {
        final View itemView = holder.itemView;
        final Match match = matches.get(position);

        TextView team_home_name = holder.firstClubName;
        team_home_name.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
        TextView team_away_name = holder.secondClubName;
        team_away_name.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));

        View little_line = holder.littleLine;

        TextView game_result = holder.resultView;
        game_result.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));

        TextView game_minute = holder.gameMinute;
        game_minute.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));

        ImageView home_team_image = holder.firstClubImage;
        ImageView away_team_image = holder.secondClubImage;
        TextView time_play = holder.dateView;

        team_home_name.setText(match.getFirstClubName());
        team_away_name.setText(match.getSecondClubName());
        loadTeamIcons(itemView, position, home_team_image, away_team_image);

        Date timeStamp = match.getDate();
        String stringDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp);

        Date date = DateUtils.parseUtcToLocal(stringDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int monthIndex = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String strDay = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
        String strMonth = monthIndex < 10 ? "0" + String.valueOf(monthIndex) : String.valueOf(monthIndex);
        time_play.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
        time_play.setTextColor(Color.parseColor("#ffffff"));
        time_play.setText(strDay + " / " +strMonth);

        String currTerm = match.getAppTermsKey();
        // If appTerms is not loaded or lacks the match's terms key, the minute label is left
        // empty.
        LinkedHashMap<String, AppTerm> appTerm = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        AppTerm appterm = appTerm != null ? appTerm.get(currTerm) : null;
        game_minute.setText(appterm != null ? appterm.getText() : "");
        game_minute.setTextColor(ContextCompat.getColor(context,R.color.main_gray_color_bet));
        game_minute.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));

        // Builds the score from three spans: red home score, gray divider, red away score; scores
        // 2 and 0 give "2  :  0" with only the digits red.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String s_home_score = String.valueOf(match.getHomeScore());
        SpannableString home_score = new SpannableString(s_home_score);
        home_score.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_color_red)),0,s_home_score.length(),0);
        builder.append(home_score);


        SpannableString divider = new SpannableString("  :  ");
        // The divider string is five characters long, so the span 0 to 5 covers all of it.
        divider.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_gray_color_bet)),0,5,0);
        builder.append(divider);

        String s_away_score = String.valueOf(match.getAwayScore());
        SpannableString away_score = new SpannableString(s_away_score);
        away_score.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_color_red)),0,s_away_score.length(),0);
        builder.append(away_score);

        game_result.setText(builder, TextView.BufferType.SPANNABLE);
        game_result.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen._23sp));
        time_play.setTextColor(ContextCompat.getColor(context,R.color.main_gray_color_bet));
        // The red line is set here for live rows only.
        little_line.setBackgroundColor(ContextCompat.getColor(context,R.color.main_color_red));

        // Looked up by id rather than through a holder field; when appTerms is null the text is
        // left as the layout or an earlier bind set it.
        TextView whoWillWin = itemView.findViewById(R.id.who_will_win);
        if ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms") != null) {
            // The key "whoWillWinn" is matched exactly as spelled; the English fallback is used
            // only when appTerms exists but lacks it.
            if (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("whoWillWinn") != null) {
                whoWillWin.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("whoWillWinn").getText());
            } else {
                whoWillWin.setText("Who will win?");
            }

        }
    }

    /**
     * Chooses and shows a bet dialog for the match at position with the given option. When
     * getUserR is not "0", an empty nickname opens VerificationDialog; otherwise bet mode, bet
     * date and bet version decide between BetDialog and BetPlacementDialog. When getUserR is "0",
     * bet mode "1" or "0" always opens BetPlacementDialog. Any other bet mode shows nothing.
     */
    public void openPredictionDialog(int position, int option)
    {
        if (!UserPrefs.getUserR(context).equals("0"))
        {
            if (UserPrefs.getUserR(context).equals("0"))
            {
                return;
            }
            else {
                // Users without a nickname go through verification first
                if (UserPrefs.getUserNickname(context).equals(""))
                {
                    // The context is cast to MainActivity here, so this path needs the adapter to
                    // be created with that activity.
                    shortBetDialog = new VerificationDialog((MainActivity)context, matches.get(position), teamTermsMap, option, language, userToken);
                    shortBetDialog.show();
                }
                else {
                    if (linkSettings.getBetMode().equals("1"))
                    {
                        // A bet date parses to the first moment of that day in local time, so the
                        // date check passes from that moment on.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date1 = new Date();
                        Calendar c = Calendar.getInstance();
                        Date date2 = new Date();
                        // An empty or unparseable bet date throws here and is ignored; date1 then
                        // keeps the time taken just before date2, so for an unparseable date the
                        // result depends on whether the clock moved between the two.
                        try {
                            date1 = sdf.parse(linkSettings.getBetDate());
                        } catch (Exception e) {

                        }

                        // The empty check comes first, so an empty bet date always takes this
                        // branch.
                        if (linkSettings.getBetDate().equals("") || date2.after(date1) )
                        {
                            // Version "1" opens BetDialog and "0" opens BetPlacementDialog; other
                            // values are compared as integers with the user's bet count.
                            if (linkSettings.getBetVersion().equals("1"))
                            {
                                thirdBetDialog = new BetDialog(context, matches.get(position), teamTermsMap, option, language, userToken);
                                thirdBetDialog.showDialog();
                                return;
                            } else if (linkSettings.getBetVersion().equals("0")) {
                                pendingBetDialog = new BetPlacementDialog(context, matches.get(position), teamTermsMap, option, language, userToken);
                                pendingBetDialog.showDialog();
                            } else if (Integer.parseInt(linkSettings.getBetVersion()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                                thirdBetDialog = new BetDialog(context, matches.get(position), teamTermsMap, option, language, userToken);
                                thirdBetDialog.showDialog();
                                return;
                            }  else if (Integer.parseInt(linkSettings.getBetVersion()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                                return;
                            } else {
                                pendingBetDialog = new BetPlacementDialog(context, matches.get(position), teamTermsMap, option, language, userToken);
                                pendingBetDialog.showDialog();
                            }
                        } else {
                            // Before the bet date, registered users get BetPlacementDialog
                            // whatever the version.
                            new BetPlacementDialog(context, matches.get(position), teamTermsMap, option, language, userToken).showDialog();
                        }


                    } else if (linkSettings.getBetMode().equals("0"))
                    {
                        new BetPlacementDialog(context, matches.get(position), teamTermsMap, option, language, userToken).showDialog();
                    } else {
                        return;
                    }
                }
            }
        }
        else
        {
            if (linkSettings.getBetMode().equals("1"))
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = new Date();
                Calendar c = Calendar.getInstance();
                Date date2 = new Date();
                try {
                    date1 = sdf.parse(linkSettings.getBetDate());
                } catch (Exception e) {

                }

                // Both outcomes of this date check open BetPlacementDialog; only the field
                // assignment differs.
                if (linkSettings.getBetDate().equals("") || date2.after(date1) )
                {
                    pendingBetDialog = new BetPlacementDialog(context, matches.get(position), teamTermsMap, option, language, userToken);
                    pendingBetDialog.showDialog();

                } else {
                    new BetPlacementDialog(context, matches.get(position), teamTermsMap, option, language, userToken).showDialog();
                }


            } else if (linkSettings.getBetMode().equals("0"))
            {
                new BetPlacementDialog(context, matches.get(position), teamTermsMap, option, language, userToken).showDialog();
            } else {
                return;
            }
        }

    }

    /**
     * Loads both club icons with Glide, using the placeholder drawable as both placeholder and
     * error image. A club whose avatar value is empty loads an empty model and so shows the
     * placeholder. Otherwise the URL is built only for icon modes "2" and "3"; other modes load an
     * empty string.
     */
    public void loadTeamIcons(View itemView, int position, ImageView home_team_image, ImageView away_team_image)
    {
        String firstClubId = matches.get(position).getFirstClubId();
        String secondClubId = matches.get(position).getSecondClubId();
        try {
            DrawableTypeRequest<String> createRequest;

            // A club id missing from teamTermsMap makes get return null and throws; the catch at
            // the end swallows it, so any icon not yet set keeps its old image.
            if (teamTermsMap.get(String.valueOf(firstClubId)).getAvatarUrl().equals("")) {
                createRequest = Glide.with(context).load("");
                createRequest.placeholder(R.drawable.placeholder_clubs_icons);
                createRequest.error(R.drawable.placeholder_clubs_icons);
                createRequest.into(home_team_image);

            } else {
                String iconUrl = "";
                if (linkSettings.getIconMode().equals("2") || linkSettings.getIconMode().equals("3")) {
                    // For club "12" with avatar "abc" the URL is the stored teamIconURL base
                    // followed by "12.png?pic=abc".
                    iconUrl = (String) MyApplication.getInstance().getValue("teamIconURL")+firstClubId+".png?pic="+teamTermsMap.get(String.valueOf(firstClubId)).getAvatarUrl();
                }
                createRequest = Glide.with(context).load(iconUrl);
                createRequest.placeholder(R.drawable.placeholder_clubs_icons);
                createRequest.error(R.drawable.placeholder_clubs_icons);
                // Using the avatar value as signature changes Glide's cache key when the avatar
                // changes, while SOURCE keeps the downloaded original on disk.
                createRequest.signature(new StringSignature(teamTermsMap.get(String.valueOf(firstClubId)).getAvatarUrl()));
                createRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                createRequest.into(home_team_image);
            }

            if (teamTermsMap.get(String.valueOf(secondClubId)).getAvatarUrl().equals("")) {
                createRequest = Glide.with(context).load("");
                createRequest.placeholder(R.drawable.placeholder_clubs_icons);
                createRequest.error(R.drawable.placeholder_clubs_icons);

            } else {
                String iconUrl = "";
                if (linkSettings.getIconMode().equals("2") || linkSettings.getIconMode().equals("3")) {
                    iconUrl = (String) MyApplication.getInstance().getValue("teamIconURL")+secondClubId+".png?pic="+teamTermsMap.get(String.valueOf(secondClubId)).getAvatarUrl();
                }
                createRequest = Glide.with(context).load(iconUrl);
                createRequest.placeholder(R.drawable.placeholder_clubs_icons);
                createRequest.error(R.drawable.placeholder_clubs_icons);
                createRequest.signature(new StringSignature(teamTermsMap.get(String.valueOf(secondClubId)).getAvatarUrl()));
                createRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);

            }
            // The away request from either branch is started here, once, after both branches.
            createRequest.into(away_team_image);


        }
        catch(Exception e)
        {

        }
    }

    /**
     * Fills an upcoming row: names, icons, local date and "HH:mm" time, and, when live bets are
     * enabled, the three odds buttons with their click listeners.
     */
    private void bindUpcomingItem(LiveScoreViewHolder holder, int position)
    {
        final View itemView = holder.itemView;

        TextView team_home_name = holder.firstClubName;
        team_home_name.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
        team_home_name.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));

        TextView team_away_name = holder.secondClubName;
        team_away_name.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
        team_away_name.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));

        TextView play_date = holder.playDate;
        play_date.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));

        TextView play_time = holder.playTime;
        play_time.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));


        ImageView home_team_image = holder.firstClubImage;
        ImageView away_team_image = holder.secondClubImage;

        LinearLayout live_predictions_layout = holder.liveOdds;
        RelativeLayout odd_option_layout_1 = holder.homeOddButton;
        RelativeLayout odd_option_layout_2 = holder.drawOddButton;
        RelativeLayout odd_option_layout_3 = holder.awayOddButton;
        TextView odd_option_1 = holder.homeOddText;
        TextView odd_option_2 = holder.drawOddText;
        TextView odd_option_3 = holder.awayOddText;

        TextView select_bet = holder.selectText;
        select_bet.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
        // "homeGameBetInfo" supplies the prompt; with appTerms null the text is not touched.
        if ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms") != null) {
            if (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo") != null) {
                select_bet.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo").getText());
            } else {
                select_bet.setText("");
            }

        }

        // Only the value "1" shows the odds section; any other value hides it with GONE.
        if (linkSettings.getLiveBetsEnabled().equals("1"))
        {
            live_predictions_layout.setVisibility(View.VISIBLE);
            // Alpha, color and listeners are reset first because a recycled holder may still carry
            // a dimmed state or listener from another match.
            odd_option_1.setAlpha( 1.0f);
            odd_option_2.setAlpha( 1.0f);
            odd_option_3.setAlpha( 1.0f);
            odd_option_1.setTextColor(ContextCompat.getColor(context,R.color.main_color_black));
            odd_option_2.setTextColor(ContextCompat.getColor(context,R.color.main_color_black));
            odd_option_3.setTextColor(ContextCompat.getColor(context,R.color.main_color_black));

            odd_option_layout_1.setOnClickListener(null);
            odd_option_layout_3.setOnClickListener(null);
            odd_option_layout_2.setOnClickListener(null);


            // "-" means no odds; matches already bet on are dimmed
            if (matches.get(position).getHomeOddValue().equals("-")) {
                odd_option_1.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color_bet));
                odd_option_layout_1.setOnClickListener(new NoOddsClickListener(this));
            } else {
                // With no stored betMatchIds the button gets OptionOneClickListener2; when the
                // match id, as a string, is among its keys the button is dimmed to 0.3 and gets
                // BetExistsClickListener2; otherwise it gets OptionOneClickListener.
                if (MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(matches.get(position).getMatchId()))) {
                        odd_option_1.setAlpha( 0.3f);
                        odd_option_layout_1.setOnClickListener(new BetExistsClickListener2(this));
                    } else {
                        odd_option_layout_1.setOnClickListener(new OptionOneClickListener(this, position));
                    }
                } else {
                    odd_option_layout_1.setOnClickListener(new OptionOneClickListener2(this, position));
                }
            }

            // The draw button (layout 2) follows the same three cases with the OptionThree
            // listeners, and the away button (layout 3) below with the OptionTwo ones.
            if (matches.get(position).getDrawOddValue().equals("-")) {
                odd_option_2.setTextColor(ContextCompat.getColor(context,R.color.main_gray_color_bet));
                odd_option_layout_2.setOnClickListener(new NoOddsClickListener2(this));
            } else {
                if (MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(matches.get(position).getMatchId()))) {
                        odd_option_2.setAlpha( 0.3f);
                        odd_option_layout_2.setOnClickListener(new BetExistsClickListener3(this));
                    } else {
                        odd_option_layout_2.setOnClickListener(new OptionThreeClickListener(this, position));
                    }
                } else {
                    odd_option_layout_2.setOnClickListener(new OptionThreeClickListener2(this, position));
                }
            }

            if (matches.get(position).getAwayOddValue().equals("-")) {
                odd_option_3.setTextColor(ContextCompat.getColor(context,R.color.main_gray_color_bet));
                odd_option_layout_3.setOnClickListener(new NoOddsClickListener3(this));
            } else {
                if (MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(matches.get(position).getMatchId()))) {
                        odd_option_3.setAlpha( 0.3f);
                        odd_option_layout_3.setOnClickListener(new BetExistsClickListener(this));
                    } else {
                        odd_option_layout_3.setOnClickListener(new OptionTwoClickListener(this, position));
                    }
                } else {
                    odd_option_layout_3.setOnClickListener(new OptionTwoClickListener2(this, position));
                }
            }

            odd_option_1.setText(matches.get(position).getHomeOddText());
            // The draw label is the uppercased "betDraw" term, falling back to "DRAW" only when
            // appTerms exists but lacks that key.
            if ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms") != null) {
                if  (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betDraw") != null) {
                    odd_option_2.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betDraw").getText().toUpperCase());
                } else {
                    odd_option_2.setText("DRAW");
                }
            }

            odd_option_3.setText(matches.get(position).getAwayOddText());
        }
        else
        {
            // Listeners and texts are not reset on this path, so a recycled holder keeps them
            // while the section is hidden.
            live_predictions_layout.setVisibility(View.GONE);
        }

        team_home_name.setText(matches.get(position).getFirstClubName());
        team_away_name.setText(matches.get(position).getSecondClubName());
        loadTeamIcons(itemView, position, home_team_image, away_team_image);



        Date timeStamp = matches.get(position).getDate();

        String stringDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp);

        Date date = DateUtils.parseUtcToLocal(stringDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int monthIndex = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        String strDay = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
        String strMonth = monthIndex < 10 ? "0" + String.valueOf(monthIndex) : String.valueOf(monthIndex);
        play_date.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
        play_time.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
        play_date.setText(strDay + " / " +strMonth);
        play_date.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));

        // HOUR_OF_DAY gives a 24-hour clock, so 9:05 in the evening prints as "21:05" and in the
        // morning as "09:05".
        int minute = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String strMinute = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        String strHour = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        play_time.setText(strHour+":"+strMinute);

        play_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen._23sp));

    }

    /**
     * Replaces the list and redraws every row; the config is re-read so changed link settings
     * apply to the new rows.
     */
    public void setMatches(ArrayList<Match>  list)
    {
        // clear runs on the list held until now, so a list handed in earlier by the caller is
        // emptied as well.
        this.matches.clear();
        this.matches = list;
		linkSettings = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        notifyDataSetChanged();
    }

    /**
     * Shows an error strip on MainActivity's notification layout, only when that layout is GONE so
     * a second error does not restart one already on screen.
     */
    public void showError(String message)
    {
        if (((MainActivity)context).notificationLayout.getVisibility() == View.GONE) {
            ((MainActivity) context).notificationLayout.setVisibility(View.VISIBLE);
            AppUtils.showAdBanner(NotificationType.ERROR, context, message, (Long) MyApplication.getInstance().getValue("notificationHeight"), (int) MyApplication.getInstance().getValue("textSizeNotification"), ((MainActivity) context).notificationLayout, 2000, 500);
            Handler handler = new Handler();
            // The Handler is created on the calling thread's looper and runs HideMainViewRunnable
            // 2500 ms later.
            handler.postDelayed(new HideMainViewRunnable(this), 2500);
        }
    }


    /**
     * Fills a banner row with either a fresh Google AdView or the picture banner for specialAd, as
     * the constructor decided.
     */
    private void bindAdBanner(LiveScoreViewHolder holder, int position)
    {
        final View itemView = holder.itemView;
        PictureBanner pictureBanner = itemView.findViewById(R.id.banner_picture);
        RelativeLayout ad_space = itemView.findViewById(R.id.adspace);

        AdView mAdView = new AdView(itemView.getContext());
        if (showAdBanner)
        {
            pictureBanner.setVisibility(View.GONE);
            ad_space.setVisibility(View.VISIBLE);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            // Earlier ad views are removed first so a recycled row holds a single AdView.
            AppUtils.removeAdViews(ad_space);
            ad_space.addView(mAdView);


            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            mAdView.loadAd(adRequest);

        } else {
            pictureBanner.setVisibility(View.VISIBLE);
            // The context is cast to MainActivity to pass its activeListener into the loader.
            bannerLoader = new BannerAdLoader(context, specialAd, pictureBanner, ((MainActivity) context).activeListener);
            bannerLoader.start(5);
        }


    }

}
