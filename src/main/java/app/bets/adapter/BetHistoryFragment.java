/*
 * Turns a flat list of ListItem rows into a RecyclerView showing league titles, section headers,
 * finished games, upcoming games with odds buttons, and a no-data message. getItemViewType reads
 * each row's view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * passes through bindItem to one bind method, which casts the row to its concrete item class.
 * Shared data comes from the MyApplication value store, both in the constructor and during every
 * bind: links config, team terms, app terms, fonts and bet match ids. openGameScreen picks the
 * dialog for a tapped match, and showNotification shows a timed banner, so both need the context
 * to be a MainActivity.
 */
package app.bets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.bet.BetDialog;
import app.bet.BetPlacementDialog;
import app.bet.VerificationDialog;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import app.display.PrefsHelper;
import ui.notification.NotificationType;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import androidx.core.content.ContextCompat;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class BetHistoryFragment extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Used for preferences, resources, Glide and dialogs; openGameScreen's verification branch and
     * showNotification cast it to MainActivity, so any other context type fails there with a
     * ClassCastException.
     */
    Context context;
    /**
     * Backing rows, indexed by adapter position; setItems replaces this reference, and every bind
     * method casts the row at a position to the class its view type implies.
     */
    private ArrayList<ListItem> items;
    /**
     * Holds only the most recent placement dialog built by openGameScreen; some branches build a
     * local dialog instead and leave this field unchanged.
     */
    private BetPlacementDialog placementDialog;
    private BetDialog betDialog;
    /**
     * Read once in the constructor from the "allLinks" store entry; bet status, deadline, max
     * bets, odds flag and icon mode all come from here, so a later change to the store is not seen
     * by this adapter.
     */
    private LinksConfig linksConfig;
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Team profiles keyed by team id as a string; loadClubIcons reads avatar values from it, and
     * the dialogs receive the same map.
     */
    private LinkedHashMap<String, Profile> teamTerms;
    private VerificationDialog verificationDialog;

    /**
     * Both shared maps are cached here, so the store must already hold "allLinks" and "teamTerms"
     * when the adapter is created, or the fields stay null.
     */
    public BetHistoryFragment(Context context, androidx.fragment.app.FragmentManager fragmentManager) {
        this.context = context;
        items = new ArrayList<>();
        linksConfig = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        teamTerms = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");
        this.fragmentManager = fragmentManager;
    }

    /**
     * Picks the dialog for a match from user state and the links config. A user whose UserR is not
     * "0" and who has an empty nickname gets the verification dialog first. Otherwise, with bet
     * status "1", the deadline and max-bets rules below decide between BetDialog and
     * BetPlacementDialog. Status "0" always opens BetPlacementDialog, and any other status value
     * opens nothing.
     */
    void openGameScreen(final BetDetailItem item, final int position) {
        if (!UserPrefs.getUserR(context).equals("0")) {
            if(UserPrefs.getUserR(context).equals("0")){
                return;
            } else if (UserPrefs.getUserNickname(context).equals("")) {
                // Verification is shown in place of any bet dialog whenever the nickname is empty,
                // and the context is cast to MainActivity for it.
                verificationDialog = new VerificationDialog((MainActivity) context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                verificationDialog.show();


            } else if (linksConfig.getBetStatus().equals("1") || linksConfig.getBetStatus().equals("0")) {
                if (linksConfig.getBetStatus().equals("1")) {
                    SimpleDateFormat sdf = null;
                    Date fromDate = new Date();
                    // The deadline is read as a plain yyyy-MM-dd date, so it means midnight at the
                    // start of that day in the device's time zone.
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar.getInstance();
                    Date today = new Date();
                    try {
                        // If the deadline is empty or not a date, parse throws, the stack trace is
                        // printed, and fromDate keeps the current time it was given when it was
                        // created.
                        fromDate = sdf.parse(linksConfig.getDeadline());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // no deadline set, or the deadline has passed
                    if (linksConfig.getDeadline().equals("") || today.after(fromDate)) {
                        // Max bets "1" and "0" are special values checked as strings before any
                        // numeric comparison, so they never reach parseInt.
                        if (linksConfig.getMaxBets().equals("1")) {
                            betDialog = new BetDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                            betDialog.showDialog();
                        } else if (linksConfig.getMaxBets().equals("0")) {
                            placementDialog = new BetPlacementDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                            placementDialog.showDialog();

                        } else if (Integer.parseInt(linksConfig.getMaxBets()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                            betDialog = new BetDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                            betDialog.showDialog();

                        } else if (Integer.parseInt(linksConfig.getMaxBets()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {

                        } else {
                            placementDialog = new BetPlacementDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                            placementDialog.showDialog();

                        }
                    } else {
                        // Before the deadline, only the placement dialog is offered, whatever max
                        // bets says.
                        BetPlacementDialog dialog = new BetPlacementDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                        dialog.showDialog();
                    }
                } else if (linksConfig.getBetStatus().equals("0")) {
                    BetPlacementDialog dialog = new BetPlacementDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                    dialog.showDialog();
                }


            }


        } else {

            // Branch for a UserR of "0": the deadline is parsed the same way, but both outcomes
            // open BetPlacementDialog, so here the deadline does not change which dialog appears.
            if (linksConfig.getBetStatus().equals("1")) {
                SimpleDateFormat sdf = null;
                Date fromDate = new Date();
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar.getInstance();
                Date today = new Date();
                try {
                    fromDate = sdf.parse(linksConfig.getDeadline());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // no deadline set, or the deadline has passed
                if (linksConfig.getDeadline().equals("") || today.after(fromDate)) {
                    placementDialog = new BetPlacementDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                    placementDialog.showDialog();
                } else {
                    BetPlacementDialog dialog = new BetPlacementDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                    dialog.showDialog();
                }

            } else if (linksConfig.getBetStatus().equals("0")) {
                BetPlacementDialog dialog = new BetPlacementDialog(context, item.getBet(), teamTerms, position, item.getBet().getTournamentName(), item.getBet().getTournamentId());
                dialog.showDialog();
            }

        }
    }

    /**
     * Section header row: the item at this position must be a TextPairItem, and only its first
     * value is shown.
     */
    private void bindHeader(ItemViewHolder holder, int position) {
        View view = holder.itemView;
        TextView headerName = view.findViewById(R.id.header_name);
        headerName.setText(((TextPairItem) items.get(position)).getFirst());
    }

    /**
     * Finished-game row (view type 2, live_game layout). The item must be a BetItem. It shows team
     * names, icons, a day/month date, the localized status text and the final score in red.
     */
    private void bindFinishedGame(ItemViewHolder holder, int position) {
        View view = holder.itemView;

        TextView clubName1 = view.findViewById(R.id.first_club_name);
        clubName1.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        TextView clubName2 = view.findViewById(R.id.second_club_name);
        clubName2.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        View view1 = view.findViewById(R.id.litle_line);
        TextView gameMinute = view.findViewById(R.id.game_result);
        gameMinute.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));
        TextView minutes = view.findViewById(R.id.game_minute);
        minutes.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));
        ImageView cir1 = view.findViewById(R.id.first_club_image);
        ImageView cir2 = view.findViewById(R.id.second_club_image);
        TextView gameData = view.findViewById(R.id.game_date);
        TextView selecione = view.findViewById(R.id.selecione);
        // Made visible on every bind because a recycled view keeps whatever visibility an earlier
        // bind left on it.
        selecione.setVisibility(View.VISIBLE);


        final BetItem item = (BetItem) items.get(position);
        clubName1.setText(item.getBet().getHomeTeamName());
        clubName2.setText(item.getBet().getAwayTeamName());
        loadClubIcons(item.getBet(), view, position, cir1, cir2);
        Date timestamp = item.getBet().getDate();
        // The match Date is first formatted with the device's default time zone. That text then
        // goes through DateUtils.parseUtcToLocal, and day and month are read from the Date it
        // returns.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String text = dateFormat.format(timestamp);
        Date value = DateUtils.parseUtcToLocal(text);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        // Calendar months start at 0, so one is added: March gives 2 + 1 = 3.
        int m = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String stringDay;
        String stringMonth;
        // Zero-padding to two digits: day 5 and month 3 give "05 / 03", and day 12 and month 11
        // give "12 / 11".
        if (day < 10) {
            stringDay = "0" + String.valueOf(day);
        } else {
            stringDay = String.valueOf(day);
        }
        if (m < 10) {
            stringMonth = "0" + String.valueOf(m);
        } else {
            stringMonth = String.valueOf(m);
        }

        gameData.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        gameData.setTextColor(Color.parseColor("#a84f4f4f"));
        gameData.setText(stringDay + " / " + stringMonth);
        Match match = item.getBet();

        String status = match.getStatusKey();

        LinkedHashMap<String, AppTerm> appTermsMap;
        // The status key is looked up in the app terms map from the store, and the term's value is
        // the label shown. The map and the term for this key must both exist, or the calls below
        // throw a NullPointerException.
        appTermsMap = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        AppTerm appTerm = appTermsMap.get(status);

        // show the status and the final score
        minutes.setText(appTerm.getValue());
        minutes.setTextColor(Color.parseColor("#DC0000"));
        minutes.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        gameMinute.setTextColor(Color.parseColor("#DC0000"));
        // The score is joined as home then away, so 2 and 1 give "2 : 1".
        gameMinute.setText(item.getBet().getHomeScore() + " : " + item.getBet().getAwayScore());
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid scaling
        // the value a second time.
        gameMinute.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._23sp));
        view1.setBackgroundColor(Color.parseColor("#DC0000"));
        // Background and divider colours are set on every bind so that a recycled view never keeps
        // colours from its last bind.
        view.setBackgroundColor(Color.parseColor("#ffffff"));

    }

    /**
     * League title row: the item at this position must be a TitleItem.
     */
    private void bindLeagueHeader(ItemViewHolder holder, int position) {
        View view = holder.itemView;
        TextView leagueTitle = view.findViewById(R.id.league_header_tekst);
        leagueTitle.setText(((TitleItem) items.get(position)).getText());
    }

    /**
     * Empty-state row: the item at this position must be a MessageItem, and its text is shown as
     * given.
     */
    private void bindNoData(ItemViewHolder holder, int position) {
        View view = holder.itemView;
        TextView noDataText = view.findViewById(R.id.no_data);
        noDataText.setText(((MessageItem) items.get(position)).getText());
    }

    /**
     * Upcoming-game row (view type 3, upcoming_game layout). The item must be a BetDetailItem.
     * When odds are enabled it sets up three odds buttons (home, draw, away), then shows names,
     * icons, a date and a kick-off time. In this layout the game_result view shows the date,
     * game_minute shows the time, and game_date is kept invisible.
     */
    private void bindUpcomingGame(ItemViewHolder holder, int position) {
        View view = holder.itemView;
        TextView clubName1 = view.findViewById(R.id.first_club_name);
        clubName1.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        TextView clubName2 = view.findViewById(R.id.second_club_name);

        clubName2.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        TextView gameTime = view.findViewById(R.id.game_date);
        TextView gameData = view.findViewById(R.id.game_result);
        TextView gameTimemins = view.findViewById(R.id.game_minute);
        gameTimemins.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));
        gameTime.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        ImageView cir1 = view.findViewById(R.id.first_club_image);
        ImageView cir2 = view.findViewById(R.id.second_club_image);

//        Live Odds
        LinearLayout liveOdds = view.findViewById(R.id.live_odds);
        RelativeLayout home = view.findViewById(R.id.home_odd_button);
        RelativeLayout x = view.findViewById(R.id.x_odd_button);
        RelativeLayout away = view.findViewById(R.id.away_odd_button);
        TextView odds_home = view.findViewById(R.id.odd_home);
        TextView odds_x = view.findViewById(R.id.odd_x);
        TextView odd_away = view.findViewById(R.id.odd_away);
        TextView selecione = view.findViewById(R.id.selecione);
        View selecioneView = view.findViewById(R.id.litle_line);
        // The divider line is hidden in this layout, which differs from the finished-game row
        // where it is coloured red.
        selecioneView.setVisibility(View.GONE);

        final BetDetailItem item = (BetDetailItem) items.get(position);


        // Odds buttons appear only when the config's odds flag is exactly "1"; any other value
        // hides the whole odds strip.
        if (linksConfig.getOddsEnabled().equals("1")) {
            selecione.setVisibility(View.VISIBLE);
            if (MyApplication.getInstance().getValue("appTerms") != null) {
                // The hint text comes from the "homeGameBetInfo" term, and becomes an empty string
                // when that term is missing.
                selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo").getValue() : "");
            }
            liveOdds.setVisibility(View.VISIBLE);
            // Alpha, colour and listeners are reset before each button is set up, because a
            // recycled view may still carry the dimmed look or the listener of another match.
            odds_home.setAlpha(1f);
            odds_x.setAlpha(1f);
            odd_away.setAlpha(1f);
            odds_home.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
            odds_x.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
            odd_away.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
            home.setOnClickListener(null);
            away.setOnClickListener(null);
            x.setOnClickListener(null);
            // A home odd of "-" means no odds for that outcome, and the button gets the no-odds
            // listener instead of a bet listener.
            if (item.getBet().getHomeOdd().equals("-")) {

                // no odds for the home win
                odds_home.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                View.OnClickListener onClickListener = new NoOddsClickListener(this);
                home.setOnClickListener(onClickListener);
            } else {
                if (item != null) {
                    if (MyApplication.getInstance().getValue("betMatchIds") != null) {
                        // Bet match ids are keyed by the match id as a string. A match already in
                        // the map gets its button dimmed to 0.3 alpha and a listener for an
                        // existing bet.
                        if (((LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(item.getBet().getId()))) {
                            // a bet on this match already exists
                            odds_home.setAlpha(0.3f);
                            View.OnClickListener onClickListener = new BetExistsClickListener2(this);
                            home.setOnClickListener(onClickListener);
                        } else {
                            View.OnClickListener onClickListener = new BetTypeOneClickListener(this, item);
                            home.setOnClickListener(onClickListener);
                        }
                    } else {
                        // When the bet-match map is absent from the store, a separate listener
                        // class (the ...2 variant) is attached instead of the one used when the
                        // map exists but lacks this match.
                        View.OnClickListener onClickListener = new BetTypeOneClickListener2(this, item);
                        home.setOnClickListener(onClickListener);
                    }

                }
            }

            // The draw button follows the same three-way choice as the home button: no odds, bet
            // already placed, or open for betting, each with its own listener classes.
            if (item.getBet().getDrawOdd().equals("-")) {
                odds_x.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                View.OnClickListener onClickListener = new NoOddsClickListener2(this);
                x.setOnClickListener(onClickListener);
            } else {
                if (MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(item.getBet().getId()))) {
                        // a bet on this match already exists
                        odds_x.setAlpha(0.3f);
                        View.OnClickListener onClickListener = new BetExistsClickListener3(this);
                        x.setOnClickListener(onClickListener);
                    } else {

                        View.OnClickListener onClickListener = new BetTypeThreeClickListener(this, item);
                        x.setOnClickListener(onClickListener);

                    }
                } else {
                    View.OnClickListener onClickListener = new BetTypeThreeClickListener2(this, item);
                    x.setOnClickListener(onClickListener);

                }

            }

            // The away button repeats the same choice, with its own listener classes for each
            // case.
            if (item.getBet().getAwayOdd().equals("-")) {
                odd_away.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                View.OnClickListener onClickListener = new NoOddsClickListener3(this);
                away.setOnClickListener(onClickListener);
            } else {
                if (MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(item.getBet().getId()))) {
                        // a bet on this match already exists
                        odd_away.setAlpha(0.3f);
                        View.OnClickListener onClickListener = new BetExistsClickListener(this);
                        away.setOnClickListener(onClickListener);
                    } else {
                        View.OnClickListener onClickListener = new BetTypeTwoClickListener(this, item);
                        away.setOnClickListener(onClickListener);
                    }
                } else {
                    View.OnClickListener onClickListener = new BetTypeTwoClickListener2(this, item);
                    away.setOnClickListener(onClickListener);

                }

            }

            odds_home.setText(item.getBet().getHomeOddLabel());
            if (MyApplication.getInstance().getValue("appTerms") != null) {
                // The draw button shows a label instead of a number: the "betDraw" term in upper
                // case, or "DRAW" when that term is missing. The text is set only when the app
                // terms map exists.
                odds_x.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw").getValue().toUpperCase() : "DRAW");
            }
            odd_away.setText(item.getBet().getAwayOddLabel());
        } else {
            // With odds disabled, the strip is hidden but the listeners and labels from an earlier
            // bind stay on the hidden buttons.
            liveOdds.setVisibility(View.GONE);
        }

        clubName1.setText(item.getBet().getHomeTeamName());
        clubName2.setText(item.getBet().getAwayTeamName());
        loadClubIcons(item.getBet(), view, position, cir1, cir2);
        // The date goes through the same format-then-parseUtcToLocal steps as in the finished-game
        // row, so both rows show dates the same way.
        Date timestamp = item.getBet().getDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String text = dateFormat.format(timestamp);
        Date value = DateUtils.parseUtcToLocal(text);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(value);
        int m = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String stringDay;
        if (day < 10) {
            stringDay = "0" + String.valueOf(day);
        } else {
            stringDay = String.valueOf(day);
        }
        String stringMonth;
        if (m < 10) {
            stringMonth = "0" + String.valueOf(m);
        } else {
            stringMonth = String.valueOf(m);
        }

        gameTimemins.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, so the hidden view still takes up its space and the row layout does
        // not shift.
        gameTime.setVisibility(View.INVISIBLE);
        gameData.setVisibility(View.VISIBLE);
        gameTimemins.setTextColor(Color.parseColor("#ffffff"));
        gameData.setTextColor(Color.parseColor("#ffffff"));
        gameData.setText(stringDay + " / " + stringMonth);
        gameData.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));

        // The hour comes from HOUR_OF_DAY, so times are shown on a 24-hour clock.
        int min = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String stringMinute;
        // Hour and minute are zero-padded: 9:05 becomes "09:05" and 21:30 stays "21:30".
        if (min < 10) {
            stringMinute = "0" + String.valueOf(min);

        } else {
            stringMinute = String.valueOf(min);
        }
        String stringHour;
        if (hour < 10) {
            stringHour = "0" + String.valueOf(hour);

        } else {
            stringHour = String.valueOf(hour);
        }
        gameTimemins.setText(stringHour + ":" + stringMinute);
        gameTimemins.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._23sp));

    }

    /**
     * The item count is the size of the current backing list; setItems swaps that list and addItem
     * grows it.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Loads the home and away team icons into the two image views with Glide. URLs are built only
     * when the config's icon mode is "2" or "3"; otherwise both stay empty strings and are still
     * passed to Glide, which shows the placeholder drawables. Both teams must have entries in
     * teamTerms.
     */
    public void loadClubIcons(Match match, View view, final int position, ImageView cir1, ImageView cir2) {
        String awayId = match.getAwayTeamId();
        String ImageURL1 = "";
        String ImageURL2 = "";
        String homeId = match.getHomeTeamId();
        if(linksConfig!=null){
            if (linksConfig.getIconMode().equals("2") || linksConfig.getIconMode().equals("3")) {
                // URL form: the store's "teamIconURL" prefix, then the team id, ".png?pic=", and
                // the team's avatar value. For example, prefix P, id 12 and avatar a1 give
                // "P12.png?pic=a1".
                ImageURL1 = (String) MyApplication.getInstance().getValue("teamIconURL") + homeId + ".png?pic=" + teamTerms.get(String.valueOf(homeId)).getAvatarUrl();
                ImageURL2 = (String) MyApplication.getInstance().getValue("teamIconURL") + awayId + ".png?pic=" + teamTerms.get(String.valueOf(awayId)).getAvatarUrl();
            }
        }

        // Any exception inside this block, for example from a team id missing in teamTerms, is
        // caught and ignored, so binding continues with whatever the image views already show.
        try {
            // An empty avatar value is loaded with Glide's default caching and signature, because
            // an empty string cannot mark a changed icon.
            if (teamTerms.get(String.valueOf(homeId)).getAvatarUrl().equals("")) {
                DrawableTypeRequest<String> imageRequest = Glide.with(context).load(ImageURL1);
                imageRequest.placeholder(R.drawable.placeholder_clubs_icons);
                imageRequest.error(R.drawable.placeholder_clubs_icons);
                imageRequest.into(cir1);

            } else {
                DrawableTypeRequest<String> imageRequest = Glide.with(context).load(ImageURL1);
                imageRequest.placeholder(R.drawable.placeholder_clubs_icons);
                imageRequest.error(R.drawable.placeholder_clubs_icons);
                // the avatar value is used as the cache signature, so a new icon is loaded when it changes
                imageRequest.signature(new StringSignature(teamTerms.get(String.valueOf(homeId)).getAvatarUrl()));
                // SOURCE stores the downloaded original on disk, and together with the signature
                // it is reused until the avatar value changes.
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest.into(cir1);
            }
            // The away icon follows the same rule as the home icon: no signature when the avatar
            // value is empty, otherwise an avatar-based signature and source disk caching.
            if (teamTerms.get(String.valueOf(awayId)).getAvatarUrl().equals("")) {
                DrawableTypeRequest<String> imageRequest = Glide.with(context).load(ImageURL2);
                imageRequest.placeholder(R.drawable.placeholder_clubs_icons);
                imageRequest.error(R.drawable.placeholder_clubs_icons);
                imageRequest.into(cir2);
            } else {
                DrawableTypeRequest<String> imageRequest = Glide.with(context).load(ImageURL2);
                imageRequest.placeholder(R.drawable.placeholder_clubs_icons);
                imageRequest.error(R.drawable.placeholder_clubs_icons);
                imageRequest.signature(new StringSignature(teamTerms.get(String.valueOf(awayId)).getAvatarUrl()));
                imageRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageRequest.into(cir2);
            }
        }catch (Exception e){

        }

    }

    /**
     * Sends each position to its bind method by view type; a type of -1, for rows whose view type
     * is outside 0 to 4, matches no case and binds nothing.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                bindLeagueHeader(holder, position);
                break;
            case 1:
                bindHeader(holder, position);
                break;
            case 2:
                bindFinishedGame(holder, position);
                break;
            case 3:
                bindUpcomingGame(holder, position);
                break;
            case 4:
                bindNoData(holder, position);
                break;
        }
    }

    /**
     * Appends one row and refreshes the whole list with notifyDataSetChanged rather than a
     * single-item insert notification.
     */
    public void addItem(ListItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Shows a timed banner in the activity's notification layout. It acts only while that layout
     * is GONE, so calls made while a banner is on screen are dropped rather than queued.
     */
    public void showNotification(String text) {

        if (((MainActivity)context).notificationLayout.getVisibility() == View.GONE){
            ((MainActivity)context).notificationLayout.setVisibility(View.VISIBLE) ;
            // The banner height and text size come from the store's "notificationHeight" and
            // "textSizeNotification" entries, which must hold a Long and an Integer or the casts
            // fail.
            AppUtils.showAdBanner(NotificationType.DEFAULT,context,text,(long)MyApplication.getInstance().getValue("notificationHeight"),(int)MyApplication.getInstance().getValue("textSizeNotification"),((MainActivity) context).notificationLayout,2000,500);
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one, normally the main thread; HideBannerRunnable is posted to run
            // 2500 ms later.
            new Handler().postDelayed(new HideBannerRunnable(this), 2500);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up here and need their own notify call.
     */
    public void setItems(ArrayList<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Passes through the row's own view type for 0 to 4 and maps every other value to -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getViewType() == 0) {
            return 0;
        } else if (items.get(position).getViewType() == 1) {
            return 1;
        } else if (items.get(position).getViewType() == 2) {
            return 2;
        } else if (items.get(position).getViewType() == 3){
            return 3;
        }
        else if (items.get(position).getViewType() == 4){
            return 4;
        }
        else {
            return -1;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Each view type gets its own layout; attachToRoot is false because the RecyclerView adds
        // the view itself. A type outside 0 to 4 leaves view null, and the holder is then built
        // with a null view.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_league, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_league_name_matches, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_game, parent, false);
        } else if (viewType == 3){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_game,parent,false);
        }
        else if (viewType == 4){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_games,parent,false);
        }

        return new ItemViewHolder(view);
    }

    /**
     * Every bind runs through bindItem, which recomputes the view type for this position from the
     * current list.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
