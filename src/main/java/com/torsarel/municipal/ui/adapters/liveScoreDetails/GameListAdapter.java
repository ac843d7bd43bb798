/*
 * Turns a list of Match objects into RecyclerView rows of four kinds (finished, live, upcoming and
 * banner), choosing each row's kind from the match status. getItemViewType maps the status to a
 * type code, onCreateViewHolder inflates the layout for that code, and onBindViewHolder hands off
 * to bindRow, which calls one bind method per kind. Shared configuration comes from the
 * MyApplication value store: the links config, team and text terms, and the banner list. The
 * constructor reads these and decides the banner once, and the bind methods and setGames re-read
 * the links config. Odds buttons in upcoming rows get listener objects that hold this adapter and
 * the row position, and openGameScreen picks which bet dialog to open for a position.
 */
package com.torsarel.municipal.ui.adapters.liveScoreDetails;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import app.account2.AppUtils;
import app.account2.UserPrefs;
import ui.notification.NotificationType;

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
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and casts
 * it. The row count equals the match count, so a banner row appears only where a match in the list
 * has status 3.
 */
public class GameListAdapter extends RecyclerView.Adapter {

    final Context context;
    /**
     * Text terms keyed by term name, captured once in the constructor; bindLiveGame looks up the
     * live status text here by the match's status key.
     */
    final LinkedHashMap<String, AppTerm> appTerms;
    /**
     * Used only in the constructor to read the live score mode value.
     */
    private MyApplication app = MyApplication.getInstance();

    /**
     * These three dialog references are kept only on some openGameScreen branches; other branches
     * show a dialog held in a local variable.
     */
    private BetPlacementDialog gameScreen;
    private VerificationDialog liveGameScreen;
    private BetDialog upcomingGameScreen;
    /**
     * Team profiles keyed by team id as a decimal string; the avatar URL feeds the icon URLs, and
     * the whole map is passed to every bet dialog.
     */
    private final LinkedHashMap<String,Profile> teamTerms;
    /**
     * Positions index straight into this list, so row order is the list order; setGames replaces
     * it.
     */
    private ArrayList<Match> games;
    private String competitionName = "";
    private final FragmentManager fragmentManager;
    //Run time objects
    private final List<Object> rows =new ArrayList();
    /**
     * getItemViewType, onCreateViewHolder and bindRow work with the literal codes 0 to 3
     * (finished, live, upcoming, banner); these constants carry the same values as the last three.
     */
    static int VIEW_TYPE_LIVE=1;
    static int VIEW_TYPE_UPCOMING=2;
    static int VIEW_TYPE_BANNER=3;
    /**
     * Remote link and feature config. It is re-read at the start of each game bind's try block and
     * in setGames, but bindUpcomingGame checks the live odds flag before its re-read, so that
     * check sees the value from the constructor or the previous read.
     */
    private LinksConfig allLinks;
    private String sessionKey;
    /**
     * Null or empty means bindBannerHolder leaves the banner row untouched.
     */
    private ArrayList<Banner> bannerAdItems;
    /**
     * True only when no custom banner matched and the admob status of the last banner scanned is
     * "1".
     */
    private boolean showBannerAd=false;
    /**
     * The custom banner picked for this screen, or null when none matched.
     */
    private Banner bannerAdItem;
    /**
     * Replaced with a new loader on every banner bind.
     */
    private BannerAdLoader bannerAdLoader=null;
    /**
     * Stays at the int default 0 when the store has no value under the key.
     */
    private int liveScoreMode;


    /**
     * Captures shared state and picks the banner source. Example: a list holding one banner with
     * type "1", page index "5001" and in-list position "0" sets bannerAdItem to it and leaves
     * showBannerAd false. A list whose only banner has type "2" and admob status "1" matches
     * nothing, so showBannerAd becomes true.
     */
    public GameListAdapter(Context context, ArrayList<Match> games, FragmentManager fm, String competitionName,
                           String sessionKey) {
        // The value is fetched and cast twice; a non-null value of another type would throw
        // ClassCastException here.
        if(((Integer)app.getValue("livescoreOrRankingsSecondScreen")) !=null) {
            liveScoreMode= ((Integer)app.getValue("livescoreOrRankingsSecondScreen"));
        }
        this.competitionName = competitionName;
        this.sessionKey = sessionKey;
        this.context = context;
        fragmentManager = fm;
        // Unchecked casts; the store must hold these exact types under these keys, or later access
        // throws.
        teamTerms = (LinkedHashMap<String,Profile>) MyApplication.getInstance().getValue("teamTerms");
        appTerms= (LinkedHashMap<String,AppTerm>) MyApplication.getInstance().getValue("appTerms");
        this.games = games;
        allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        bannerAdItems= (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        String adName="";
        boolean loadNimo=false;
        if(bannerAdItems!=null) {
            if (bannerAdItems.size() > 0) {
                for (int i = 0; i < bannerAdItems.size(); i++) {
                    // Overwritten on every pass, so when the loop ends without a break, adName
                    // holds the admob status of the last banner in the list.
                    adName = bannerAdItems.get(i).getAdmobStatus();
                    // Reset on each pass, so only an item kept by the break below survives the
                    // loop.
                    bannerAdItem=null;
                    // A banner matches when its type is "1", its page index is "5001" and its
                    // in-list position is "0". These are string comparisons, so a null from any
                    // getter would throw.
                    if (bannerAdItems.get(i).getBannerType().equals("1")) {
                        if (bannerAdItems.get(i).getPageIndex().equals("5001")) {
                            if (bannerAdItems.get(i).getInListPosition().equals("0")) {
                                bannerAdItem = bannerAdItems.get(i);
                                // The first match wins, and the break stops the scan so adName
                                // keeps that item's status.
                                showBannerAd=false;
                                loadNimo=true;
                                break;
                            }
                        }
                    }
                }
                // The ad network banner is the fallback, used only when no custom banner matched.
                if (!loadNimo) {
                    if (adName.equals("1")) {
                        showBannerAd = true;

                    }
                }
            }
        }
    }


    /**
     * Chooses a dialog for the match at position. For users whose R value is "0", a bet status of
     * "1" or "0" shows BetPlacementDialog and any other status shows nothing. For other users, an
     * empty nickname shows VerificationDialog. Otherwise a bet status of "1" with the deadline
     * empty or passed chooses by the min version value: "1" gives BetDialog, "0" gives
     * BetPlacementDialog, and any other value is compared as a number with the user's bet count.
     * Every remaining path with status "1" or "0" shows BetPlacementDialog.
     */
    void openGameScreen(int position,int buttonPressed) {

        // Any R value other than "0" reaches the registered-user branch below.
        if (UserPrefs.getUserR(context).equals("0")) {
            if (allLinks.getBetStatus().equals("1")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date startDate = new Date();
                Calendar c2 = Calendar.getInstance();
                Date currentDate = new Date();
                // A deadline that fails to parse leaves startDate as the Date created just above.
                try {
                    startDate = format.parse(allLinks.getDeadline());
                } catch (Exception e) {
                }
                // The deadline is parsed with the "yyyy-MM-dd" pattern, so it becomes midnight at
                // the start of that day in the device time zone, and it counts as passed once that
                // day has begun.
                if (allLinks.getDeadline().equals("") || currentDate.after(startDate)) {
                    gameScreen = new BetPlacementDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                    gameScreen.showDialog();
                } else {
                    BetPlacementDialog placementDialog = new BetPlacementDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                    placementDialog.showDialog();
                }
            } else if (allLinks.getBetStatus().equals("0")) {
                BetPlacementDialog placementDialog = new BetPlacementDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                placementDialog.showDialog();
            }

        } else if (UserPrefs.getUserR(context).equals("0")) {

        } else {
            //user registered
            if(UserPrefs.getUserNickname(context).equals("")) {
                // The context must be a MainActivity here, or the cast throws ClassCastException.
                liveGameScreen = new VerificationDialog((MainActivity) context, games.get(position), teamTerms, buttonPressed,competitionName,sessionKey);
                liveGameScreen.show();
            } else {
                if (allLinks.getBetStatus().equals("1")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate = new Date();
                    Calendar c2 = Calendar.getInstance();
                    Date currentDate = new Date();
                    try {
                        startDate = format.parse(allLinks.getDeadline());
                    } catch (Exception e) {
                    }
                    if (allLinks.getDeadline().equals("") || currentDate.after(startDate)) {
                        // "1" and "0" are special values; any other value must parse as an int, or
                        // Integer.parseInt below throws NumberFormatException.
                        if (allLinks.getMinVersion().equals("1")) {
                            upcomingGameScreen = new BetDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                            upcomingGameScreen.showDialog();
                        } else if (allLinks.getMinVersion().equals("0")) {
                            gameScreen = new BetPlacementDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                            gameScreen.showDialog();
                        } else {
                            // Example: a min version of "5" with a bet count of "7" gives 5 < 7
                            // and opens BetDialog. A bet count of "5" fails the test and falls
                            // through to BetPlacementDialog.
                            if (Integer.parseInt(allLinks.getMinVersion()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                                upcomingGameScreen = new BetDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                                upcomingGameScreen.showDialog();
                            } else if (Integer.parseInt(allLinks.getMinVersion()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                            } else {
                                gameScreen = new BetPlacementDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                                gameScreen.showDialog();
                            }

                        }
                    } else {
                        BetPlacementDialog placementDialog = new BetPlacementDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                        placementDialog.showDialog();
                    }

                } else if (allLinks.getBetStatus().equals("0")) {
                    BetPlacementDialog placementDialog = new BetPlacementDialog(context, games.get(position), teamTerms, buttonPressed, competitionName, sessionKey);
                    placementDialog.showDialog();

                }
            }
        }

    }

    /**
     * Used when an odds id is "-". It turns the odds text blue, overriding the black set earlier
     * in the bind, and attaches a NoOddsClickListener that holds this adapter.
     */
    private void styleLinkButton(RelativeLayout oddButton,TextView odd) {
        odd.setTextColor(ContextCompat.getColor(context,R.color.main_color_blue));
        oddButton.setOnClickListener(new NoOddsClickListener(this));
    }

    /**
     * Recycled holders keep their old text, so the three fields are blanked before a row writes
     * its own values.
     */
    private void clearTexts(TextView resulText,TextView minuteText,TextView dateText) {
        resulText.setText("");
        minuteText.setText("");
        dateText.setText("");
    }

    /**
     * Used when the match id is already among the stored bet match ids. It dims the odds text to
     * 30% opacity and attaches a BetExistsClickListener. bindUpcomingGame resets the alpha to 1
     * first, so a recycled row recovers.
     */
    private void styleDisabledOdd(RelativeLayout oddButton,TextView odd) {
        odd.setAlpha(0.3f);
        oddButton.setOnClickListener(new BetExistsClickListener(this));

    }

    /**
     * Does nothing unless the banner list is non-empty. A custom banner shows the PictureBanner
     * view and starts a new BannerAdLoader, which needs the context to be a MainActivity for its
     * active listener. Otherwise, when showBannerAd is set, it hides the picture, shows the ad
     * space and loads a banner-size AdView. With neither set, the row's views are left as they
     * are.
     */
    private void bindBannerHolder(LiveScoreViewHolder holder, int position) {
        View view = holder.itemView;
        AdView adView = null;
        PictureBanner picuteBanner = (PictureBanner)view.findViewById(R.id.banner_picture);
        RelativeLayout adSpace = (RelativeLayout)view.findViewById(R.id.adspace);
        if(bannerAdItems!=null) {
            if (bannerAdItems.size() > 0) {
                // A new AdView is created on every bind while the list is non-empty, even when the
                // custom banner path is taken.
                adView = new AdView(view.getContext());
                if(bannerAdItem!=null) {
                    picuteBanner.setVisibility(View.VISIBLE);
                    bannerAdLoader = new BannerAdLoader(context, bannerAdItem, picuteBanner,((MainActivity) context).activeListener);
                    bannerAdLoader.load(5);
                } else if(showBannerAd) {
                    picuteBanner.setVisibility(View.GONE);
                    adSpace.setVisibility(View.VISIBLE);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                    AdRequest adRequest =  new AdRequest.Builder().build();
                    adRequest.isTestDevice(context);
                    adView.loadAd(adRequest);
                    // Set an AdListener.
                    adView.setAdListener(new BannerAdListener(this,adSpace,adView));
                }
            }
        }
    }

    /**
     * Binds a finished match (status 0): the result field shows the local day and month, and the
     * minute field shows the score in a larger bold face. The next date field is hidden.
     */
    private void bindHistoryGame(LiveScoreViewHolder holder, int position) {
        View view = holder.itemView;
        RelativeLayout linearLayouFirst = (RelativeLayout)view.findViewById(R.id.linearLayoutRow);
        TextView firstClubName =(TextView)view.findViewById(R.id.first_club_name);
        TextView secondClubName =(TextView)view.findViewById(R.id.second_club_name);
        View littleLine =(View)view.findViewById(R.id.litle_line);
        TextView gameDate =(TextView)view.findViewById(R.id.game_date);
        TextView gameResultAndHour =(TextView)view.findViewById(R.id.game_result);
        TextView gameMinute =(TextView)view.findViewById(R.id.game_minute);
        ImageView firstClubImage =(ImageView)view.findViewById(R.id.first_club_image);
        ImageView secondClubImage = (ImageView)view.findViewById(R.id.second_club_image);

        firstClubName.setText(games.get(position).getHomeName());
        secondClubName.setText(games.get(position).getAwayName());
        Date date=games.get(position).getDate();
        // The match Date is written as "yyyy-MM-dd HH:mm:ss" text in the default time zone and
        // passed to DateUtils.parseUtcToLocal; the Date it returns drives the day and month shown.
        String gamedate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Date res = DateUtils.parseUtcToLocal(gamedate);
        Calendar c = Calendar.getInstance();
        c.setTime(res);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String clear_day="";
        String clear_month="";
        // Zero padding to two digits: day 7 and month 3 display as "07 / 03".
        if (day<10) {
            clear_day ="0"+String.valueOf(day);
        } else {
            clear_day =String.valueOf(day);
        }
        if (month<10) {
            clear_month ="0"+String.valueOf(month);
        } else {
            clear_month =String.valueOf(month);
        }
        // Team ids are parsed outside the try block, so a non-numeric id throws
        // NumberFormatException out of the bind.
        int homeTeamId=Integer.parseInt(games.get(position).getHomeTeamId());
        int awayTeamId=Integer.parseInt(games.get(position).getAwayTeamId());
        try {
            allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
            String homeTeamURl = "";
            String awayTeamURl = "";
            // In icon modes "2" and "3" the URL is the stored teamIconURL prefix, then the id,
            // then ".png?pic=" and the team's avatar URL. For id 42 that is prefix + "42.png?pic="
            // + avatar. In any other mode the URL stays empty.
            if(allLinks.getTeamIconMode().equals("2")||allLinks.getTeamIconMode().equals("3")) {
                // A team id missing from teamTerms throws NullPointerException. The catch at the
                // end takes it, so the rest of this row is left unbound.
                homeTeamURl = MyApplication.getInstance().getValue("teamIconURL")+String.valueOf(homeTeamId)+".png"+"?pic="+ teamTerms.get(String.valueOf(homeTeamId)).getAvatarUrl();
            }

            DrawableTypeRequest<String> request =  Glide.with(context).load(homeTeamURl);
            request.placeholder(R.drawable.placeholder_clubs_icons);
            // SOURCE caches the original downloaded data on disk rather than only resized copies.
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(firstClubImage);
            if(allLinks.getTeamIconMode().equals("2")||allLinks.getTeamIconMode().equals("3")) {
                awayTeamURl = MyApplication.getInstance().getValue("teamIconURL")+String.valueOf(awayTeamId)+".png"+"?pic="+ teamTerms.get(String.valueOf(awayTeamId)).getAvatarUrl();

            } else {
                // Outside icon modes "2" and "3", both images load the same empty URL.
                awayTeamURl =homeTeamURl;
            }

            request =  Glide.with(context).load(awayTeamURl);
            request.placeholder(R.drawable.placeholder_clubs_icons);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(secondClubImage);
            // getItemViewType sends only status 0 here, so this block always runs for rows bound
            // through bindRow.
            if(games.get(position).getStatus()==0) {
                gameMinute.setVisibility(View.VISIBLE);
                gameResultAndHour.setVisibility(View.VISIBLE);
                clearTexts(gameResultAndHour,gameMinute,gameDate);
                littleLine.setVisibility(View.INVISIBLE);
                gameResultAndHour.setText(clear_day+" / "+clear_month);
                // The score is shown only when both sides are non-empty; otherwise the field is
                // blanked.
                if(!games.get(position).getHomeScore().isEmpty()&&!games.get(position).getAwayScore().isEmpty()) {
                    gameMinute.setText(games.get(position).getHomeScore()+" : "+games.get(position).getAwayScore());
                    gameMinute.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
                } else {
                    gameMinute.setText("");
                }
                gameResultAndHour.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
                // Fonts come from the value store under these keys; an absent entry yields null,
                // and setTypeface is then given null.
                gameMinute.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));
                gameResultAndHour.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
                gameResultAndHour.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                gameMinute.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
                gameDate.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Binds a live match (status 1): the red score in the result field, the status text in grey
     * italics in the minute field, the local day and month in the date field, and a red line shown
     * under them. The odds views are looked up but not set here.
     */
    private void bindLiveGame(LiveScoreViewHolder holder, int position) {
        View view = holder.itemView;
        RelativeLayout linearLayouFirst = (RelativeLayout)view.findViewById(R.id.linearLayoutRow);
        TextView firstClubName =(TextView)view.findViewById(R.id.first_club_name);
        TextView secondClubName =(TextView)view.findViewById(R.id.second_club_name);
        View littleLine =(View)view.findViewById(R.id.litle_line);
        TextView gameDate =(TextView)view.findViewById(R.id.game_date);
        TextView gameResultAndHour =(TextView)view.findViewById(R.id.game_result);
        TextView gameMinute =(TextView)view.findViewById(R.id.game_minute);
        ImageView firstClubImage =(ImageView)view.findViewById(R.id.first_club_image);
        ImageView secondClubImage = (ImageView)view.findViewById(R.id.second_club_image);
        LinearLayout oddsHolder=(LinearLayout)view.findViewById(R.id.live_odds);
        RelativeLayout oneOddButton=(RelativeLayout)view.findViewById(R.id.home_odd_button);
        RelativeLayout xOddButton=(RelativeLayout)view.findViewById(R.id.x_odd_button);
        RelativeLayout twoOddButton=(RelativeLayout)view.findViewById(R.id.away_odd_button);
        TextView firstTeamWinnerOddButton=(TextView)view.findViewById(R.id.odd_home);
        TextView xOddButtonString=(TextView)view.findViewById(R.id.odd_x);
        TextView secondTeamWinnerOddButton=(TextView)view.findViewById(R.id.odd_away);
        TextView whoWillWinText=(TextView)view.findViewById(R.id.who_will_win);
        // The "whoWillWinn" term, falling back to "Who will win?"; when the whole terms map is
        // absent, the layout's own text stays.
        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms"))!=null) {
            whoWillWinText.setText(((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("whoWillWinn")!=null ? ((AppTerm)((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("whoWillWinn")).getText() : "Who will win?");
        }
        firstClubName.setText(games.get(position).getHomeName());
        secondClubName.setText(games.get(position).getAwayName());
        Date date=games.get(position).getDate();
        String gamedate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Date res = DateUtils.parseUtcToLocal(gamedate);
        // Same day and month derivation as in bindHistoryGame: format, hand to DateUtils, then
        // read the calendar fields.
        Calendar c = Calendar.getInstance();c.setTime(res);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String clear_day="";
        String clear_month="";
        if (day<10) {
            clear_day ="0"+String.valueOf(day);
        } else {
            clear_day =String.valueOf(day);
        }
        if (month<10) {
            clear_month ="0"+String.valueOf(month);
        } else {
            clear_month =String.valueOf(month);
        }
        int homeTeamId=Integer.parseInt(games.get(position).getHomeTeamId());
        int awayTeamId=Integer.parseInt(games.get(position).getAwayTeamId());
        try {
            allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
            String homeTeamURl = "";
            String awayTeamURl = "";
            if(allLinks.getTeamIconMode().equals("2")||allLinks.getTeamIconMode().equals("3")) {
                homeTeamURl = MyApplication.getInstance().getValue("teamIconURL")+String.valueOf(homeTeamId)+".png"+"?pic="+ teamTerms.get(String.valueOf(homeTeamId)).getAvatarUrl();
            }
            DrawableTypeRequest<String> request =  Glide.with(context).load(homeTeamURl);
            request.placeholder(R.drawable.placeholder_clubs_icons);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(firstClubImage);
            if(allLinks.getTeamIconMode().equals("2")||allLinks.getTeamIconMode().equals("3")) {
                awayTeamURl = MyApplication.getInstance().getValue("teamIconURL")+String.valueOf(awayTeamId)+".png"+"?pic="+ teamTerms.get(String.valueOf(awayTeamId)).getAvatarUrl();
            } else {
                awayTeamURl =homeTeamURl;
            }
            request =  Glide.with(context).load(awayTeamURl);
            request.placeholder(R.drawable.placeholder_clubs_icons);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(secondClubImage);
            //live game
            if(games.get(position).getStatus()==1) {
                gameDate.setVisibility(View.VISIBLE);
                clearTexts(gameResultAndHour,gameMinute,gameDate);
                String text = "";
                // The status key picks a term from appTerms; a key with no term shows an empty
                // string.
                if (appTerms.get(games.get(position).getStatusKey())!=null) {
                    text = appTerms.get(games.get(position).getStatusKey()).getText();
                }
                gameMinute.setText(text);
                gameMinute.setTextColor(Color.parseColor("#7c7c7a"));
                gameMinute.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                // The italic default typeface set here applies to this recycled view until another
                // bind sets a typeface again.
                gameMinute.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC),Typeface.ITALIC);
                gameResultAndHour.setTextColor(ContextCompat.getColor(context,R.color.main_color_red));
                gameResultAndHour.setText(games.get(position).getHomeScore()+" : "+games.get(position).getAwayScore());
                gameResultAndHour.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));
                gameResultAndHour.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
                gameDate.setText(clear_day+" / "+clear_month);
                gameDate.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
                gameDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                littleLine.setVisibility(View.VISIBLE);
                littleLine.setBackgroundColor(ContextCompat.getColor(context,R.color.main_color_red));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds an upcoming match (status 2). The odds block is handled first, then the team names and
     * icons, then the local date in the result field and the HH:mm kick-off time in the minute
     * field. When live odds are off, the odds holder and the prompt are hidden.
     */
    private void bindUpcomingGame(LiveScoreViewHolder holder, int position) {
        View view = holder.itemView;
        RelativeLayout linearLayouFirst = (RelativeLayout)view.findViewById(R.id.linearLayoutRow);
        TextView firstClubName =(TextView)view.findViewById(R.id.first_club_name);
        TextView secondClubName =(TextView)view.findViewById(R.id.second_club_name);
        View littleLine =(View)view.findViewById(R.id.litle_line);
        TextView gameDate =(TextView)view.findViewById(R.id.game_date);
        TextView gameResultAndHour =(TextView)view.findViewById(R.id.game_result);
        TextView gameMinute =(TextView)view.findViewById(R.id.game_minute);
        ImageView firstClubImage =(ImageView)view.findViewById(R.id.first_club_image);
        ImageView secondClubImage = (ImageView)view.findViewById(R.id.second_club_image);
        LinearLayout oddsHolder=(LinearLayout)view.findViewById(R.id.live_odds);
        RelativeLayout oneOddButton=(RelativeLayout)view.findViewById(R.id.home_odd_button);
        RelativeLayout xOddButton=(RelativeLayout)view.findViewById(R.id.x_odd_button);
        RelativeLayout twoOddButton=(RelativeLayout)view.findViewById(R.id.away_odd_button);
        TextView firstTeamWinnerOddButton=(TextView)view.findViewById(R.id.odd_home);
        TextView xOddButtonString=(TextView)view.findViewById(R.id.odd_x);
        TextView secondTeamWinnerOddButton=(TextView)view.findViewById(R.id.odd_away);
        TextView whoWillWinText=(TextView)view.findViewById(R.id.selecione);

        // This runs before the try block, so a null config or a null flag throws out of the bind
        // instead of being caught.
        if(allLinks.getLiveOddsEnabled().equals("1")) {
            oddsHolder.setVisibility(View.VISIBLE);
            // Alpha, colour and listeners are reset first, because a recycled row may carry the
            // dimmed or blue styling and listeners of another match.
            firstTeamWinnerOddButton.setAlpha(1f);
            xOddButtonString.setAlpha(1f);
            secondTeamWinnerOddButton.setAlpha(1f);
            firstTeamWinnerOddButton.setTextColor(ContextCompat.getColor(context,R.color.main_color_black));
            xOddButtonString.setTextColor(ContextCompat.getColor(context,R.color.main_color_black));
            secondTeamWinnerOddButton.setTextColor(ContextCompat.getColor(context,R.color.main_color_black));
            oneOddButton.setOnClickListener(null);
            twoOddButton.setOnClickListener(null);
            xOddButton.setOnClickListener(null);
            whoWillWinText.setVisibility(View.VISIBLE);
            if (MyApplication.getInstance().getValue("appTerms") != null) {
                // The "homeGameBetInfo" term, or an empty prompt when that term is missing.
                whoWillWinText.setText(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo")).getText() : "");
            }
            // Each of the three buttons follows the same rule. An odds id of "-" gets the link
            // styling. A match id already in the stored bet ids gets the disabled styling. If the
            // bet id map exists without this match, the button gets one listener class, and if no
            // map is stored it gets another. All listeners receive the row position.
            if (games.get(position).getHomeOddId().equals("-")) {
                styleLinkButton(oneOddButton, firstTeamWinnerOddButton);
            }else {
                View.OnClickListener option1;
                if(MyApplication.getInstance().getValue("betMatchIds")!=null) {
                    //if user betted
                    if (((LinkedHashMap) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(games.get(position).getMatchId()))) {
                        styleDisabledOdd(oneOddButton, firstTeamWinnerOddButton);
                    } else {
                        option1 = new FirstOptionClickListener(this,position);
                        oneOddButton.setOnClickListener(option1);
                    }
                } else {
                    option1 = new SecondOptionClickListener(this,position);
                    oneOddButton.setOnClickListener(option1);

                }
            }
            if (games.get(position).getDrawOddId().equals("-")) {
                styleLinkButton(xOddButton, xOddButtonString);
            } else {
                View.OnClickListener option2;
                if(MyApplication.getInstance().getValue("betMatchIds")!=null) {
                    //user is betted
                    if (((LinkedHashMap) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(games.get(position).getMatchId()))) {
                        styleDisabledOdd(xOddButton, xOddButtonString);

                    } else {
                        option2 = new ThirdOptionClickListener(this,position);
                        xOddButton.setOnClickListener(option2);
                    }
                } else {
                    option2 = new FourthOptionClickListener(this,position);
                    xOddButton.setOnClickListener(option2);

                }
            }
            if (games.get(position).getAwayOddId().equals("-")) {
                styleLinkButton(twoOddButton, secondTeamWinnerOddButton);

            } else {
                View.OnClickListener option3;
                if(MyApplication.getInstance().getValue("betMatchIds")!=null) {
                    if (((LinkedHashMap) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(games.get(position).getMatchId()))) {
                        styleDisabledOdd(twoOddButton, secondTeamWinnerOddButton);

                    } else {
                        option3 = new FifthOptionClickListener(this,position);
                        twoOddButton.setOnClickListener(option3);
                    }
                } else  {
                    option3 = new SixthOptionClickListener(this,position);
                    twoOddButton.setOnClickListener(option3);

                }
            }
            // The home and away buttons show the odds values. The middle one shows the "betDraw"
            // term in upper case, or "DRAW", and keeps its previous text when no terms map is
            // stored.
            firstTeamWinnerOddButton.setText(games.get(position).getHomeOdd());
            if (MyApplication.getInstance().getValue("appTerms") != null) {
                xOddButtonString.setText(((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("betDraw") != null ? ((AppTerm)((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get
                    ("betDraw")).getText().toUpperCase() : "DRAW");
            }
                secondTeamWinnerOddButton.setText(games.get(position).getAwayOdd());
        } else {
            whoWillWinText.setVisibility(View.GONE);
            oddsHolder.setVisibility(View.GONE);
        }
        firstClubName.setText(games.get(position).getHomeName());
        secondClubName.setText(games.get(position).getAwayName());
        Date date=games.get(position).getDate();
        String gamedate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Date res = DateUtils.parseUtcToLocal(gamedate);
        // Same day and month derivation as the other binds; the calendar c is reused below for the
        // time.
        Calendar c = Calendar.getInstance();c.setTime(res);int month = c.get(Calendar.MONTH)+1;int day = c.get(Calendar.DAY_OF_MONTH);
        String clear_day="";String clear_month="";
        if (day<10) { clear_day ="0"+String.valueOf(day); } else { clear_day =String.valueOf(day); }
        if (month<10) { clear_month ="0"+String.valueOf(month); } else { clear_month =String.valueOf(month); }
        int homeTeamId=Integer.parseInt(games.get(position).getHomeTeamId());
        int awayTeamId=Integer.parseInt(games.get(position).getAwayTeamId());
        try {
            allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
            String homeTeamURl = "";String awayTeamURl = "";
            if(allLinks.getTeamIconMode().equals("2")||allLinks.getTeamIconMode().equals("3")) {
                homeTeamURl = MyApplication.getInstance().getValue("teamIconURL")+String.valueOf(homeTeamId)+".png"+"?pic="+ teamTerms.get(String.valueOf(homeTeamId)).getAvatarUrl();
            }

            DrawableTypeRequest<String> request =  Glide.with(context).load(homeTeamURl);
            request.placeholder(R.drawable.placeholder_clubs_icons);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(firstClubImage);
            if(allLinks.getTeamIconMode().equals("2")||allLinks.getTeamIconMode().equals("3")) {
                awayTeamURl = MyApplication.getInstance().getValue("teamIconURL")+String.valueOf(awayTeamId)+".png"+"?pic="+ teamTerms.get(String.valueOf(awayTeamId)).getAvatarUrl();

            } else {
                awayTeamURl =homeTeamURl;
            }

            request =  Glide.with(context).load(awayTeamURl);
            request.placeholder(R.drawable.placeholder_clubs_icons);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(secondClubImage);
            //upcomming games
            if(games.get(position).getStatus()==2) {
                clearTexts(gameResultAndHour,gameMinute,gameDate);
                gameMinute.setVisibility(View.VISIBLE);
                gameResultAndHour.setVisibility(View.VISIBLE);
                gameMinute.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
                gameResultAndHour.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
                gameMinute.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));
                gameResultAndHour.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
                gameResultAndHour.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                gameMinute.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                gameDate.setVisibility(View.INVISIBLE);
                littleLine.setVisibility(View.INVISIBLE);
                gameResultAndHour.setText(clear_day+" / "+clear_month);
                int minute=c.get(Calendar.MINUTE);
                int hour=c.get(Calendar.HOUR_OF_DAY);
                String clear_minute="";
                String clear_hour="";
                if (minute<10) {
                    clear_minute ="0"+String.valueOf(minute);
                } else {
                    clear_minute =String.valueOf(minute);
                }
                if (hour<10) {
                    clear_hour ="0"+String.valueOf(hour);
                } else {
                    clear_hour =String.valueOf(hour);
                }
                gameMinute.setText(clear_hour+":"+clear_minute);

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One row per match; banner rows exist only where matches carry status 3.
     */
    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Dispatches on the type code. The code -1, for unknown statuses, matches no case, so the
     * empty View from onCreateViewHolder stays blank.
     */
    public void bindRow(LiveScoreViewHolder holder,int position) {
        int itemType=getItemViewType(position);
        switch (itemType) {
            case 0:
                bindHistoryGame(holder,position);
                break;
            case 1:
                bindLiveGame(holder,position);
                break;
            case 2:
                bindUpcomingGame(holder,position);
                break;
            case 3:
                bindBannerHolder(holder,position);
                break;
        }
    }

    /**
     * Shows an error notice only when the notification layout is gone, so calls made while a
     * notice is showing are ignored. Height and text size are unboxed from the value store, so a
     * missing entry throws NullPointerException. A HideMainViewRunnable is posted 2500 ms later;
     * the no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one.
     */
    public void showErrorMessage(String text) {
        MainActivity mainActivity = ((MainActivity) context);
        if (mainActivity.notificationLayout.getVisibility() == View.GONE) {
            mainActivity.notificationLayout.setVisibility(View.VISIBLE);
            AppUtils.showAdBanner(NotificationType.ERROR, context, text,
                    (long) MyApplication.getInstance().getValue("notificationHeight"),
                    (int) MyApplication.getInstance().getValue("textSizeNotification"),
                    mainActivity.notificationLayout, 2000, 500);

            new Handler().postDelayed(new HideMainViewRunnable(this), 2500);
        }
    }

    /**
     * The config is refreshed before notifyDataSetChanged, so the full rebind that follows reads
     * the new link settings along with the new list.
     */
    public void setGames(ArrayList<Match> games) {
        allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        this.games = games;
        notifyDataSetChanged();
    }

    /**
     * Status 0 maps to 0 (finished), 1 to 1 (live), 2 to 2 (upcoming), and 3 keeps the default 3
     * (banner). Any other status, such as 5, maps to -1.
     */
    @Override
    public int getItemViewType(int position) {
        //to identify the holder
        int finishedGame=0;
        int liveGame=1;
        int upComingGame=2;
        int bannerAd=3;
        int unknown=-1;
        int type=bannerAd;
        if (games.get(position).getStatus()==0) {
            type=finishedGame;
        } else if (games.get(position).getStatus() == 1) {
            type=liveGame;
        }  else if (games.get(position).getStatus() == 2) {
            type=upComingGame;
        } else if (games.get(position).getStatus() != 3) {
            type=unknown;
        }
        return type;
    }

    /**
     * Each type code gets its layout, and the bind methods look up view ids in it, so each layout
     * must contain the ids its bind uses. Unknown types get an empty View.
     */
    @Override
    public LiveScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create view
        View view=null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_game,parent,false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_game,parent,false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_game,parent,false);
        } else if (viewType ==3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_holder,parent,false);
        } else {
            view = new View(parent.getContext());
        }
        return new LiveScoreViewHolder(view);

    }

    /**
     * Every holder comes from onCreateViewHolder above, which always returns a
     * LiveScoreViewHolder, so the cast matches.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((LiveScoreViewHolder) holder,position);
    }

}
