/*
 * Builds and shows a bet-entry dialog for one outcome of a match (betType 1 is home, 2 is away, 3
 * is draw), then reacts to the server's reply. The dialog's labels, odds, team icons, wallet and
 * sponsor image come from the match, the team profiles and the config and terms read from the
 * shared application store. Helper listener classes receive this instance. onAccepted and
 * onRejected show and hide the progress bar. lookup handles the reply string. On "OK" it updates
 * the bet count, the stored match ids, the bet list and the wallet, refreshes the visible fragment
 * and opens a follow-up dialog. showDialog must run before lookup, because only showDialog assigns
 * dialog, progressBar and betAmountInput.
 */
package app.bet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import app.account2.AppUtils;
import app.club.ui.SportsRadarFragment;
import app.club.ui.OddsFragment;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import app.display.PrefsHelper;
import app.vellario.ads.VellaRioFragment;
import ui.notification.NotificationType;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.adapters.liveScoreDetails.GameListAdapter;
import com.torsarel.municipal.ui.fragments.home_swipe.NewsHomeFragment;
import com.torsarel.municipal.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class BetPlacementDialog implements StringLookup, BetCallback {
    /**
     * Assigned a new Dialog on each showDialog call and null before that; onFinished checks for
     * null, while lookup dismisses it directly.
     */
    private Dialog dialog;
    /**
     * Team profiles keyed by team id string; loadTeamIcons reads each team's avatar value from
     * here.
     */
    private LinkedHashMap<String, Profile> teamInfoMap;
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Captured from the activity's currentFragment at construction time.
     */
    private androidx.fragment.app.Fragment fragmentTransaction;
    /**
     * leagueName is the dialog title and the bet record's name; betMode goes into the bet record's
     * meta field.
     */
    private String leagueName, betMode;

    /**
     * Banner container inside the dialog layout that showError uses; only assigned in showDialog.
     */
    RelativeLayout notificationLayout;

    Match match;
    Context context;
    /**
     * Selects the outcome: 1 uses the home team's odds and name, 2 the away team's, 3 the draw
     * odds. Any other value leaves the label and odds views untouched.
     */
    int betType;
    /**
     * Digits-only amount field; on an "OK" reply its text becomes the bet record's summary and the
     * wallet deduction, and it is passed to the follow-up dialog.
     */
    EditText betAmountInput;
    ProgressBar progressBar;
    /**
     * Package-visible; whatever it holds when an "OK" reply arrives is passed unchanged to the
     * follow-up dialog.
     */
    String betNote = "";

    /**
     * Config snapshot; its sponsor and dialog-mode strings steer both showDialog and lookup, which
     * call equals on them directly.
     */
    LinksConfig allLinks;
    /**
     * Localized texts keyed by name; each label falls back to a fixed English default when its key
     * is absent, but the map itself must be present.
     */
    LinkedHashMap<String, AppTerm> appTerms;

    StringLookup callback;

    /**
     * context must be a MainActivity, because the cast below throws ClassCastException for any
     * other Context.
     */
    public BetPlacementDialog(Context context, Match match, LinkedHashMap<String, Profile> teamInfoMap, int betType, String leagueName, String betMode) {
        this.context = context;
        this.match = match;
        this.teamInfoMap = teamInfoMap;
        this.betType = betType;
        this.leagueName = leagueName;
        this.leagueName = leagueName;
        this.betMode = betMode;
        this.appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        this.allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        this.callback = this;

        MainActivity activity = (MainActivity) context;
        fragmentManager = activity.fragmentManager;
        fragmentTransaction = activity.currentFragment;
    }

    /**
     * Writes the date as "yyyy-MM-dd HH:mm:ss", takes the Date that DateUtils.parseUtcToLocal
     * returns for that text, and builds a zero-padded "dd/MM" string, e.g. the 5th day of the
     * third month gives "05/03".
     */
    private String formatDate(Date dateReceived) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateeee = simpleDateFormat.format(dateReceived);
        Date date = DateUtils.parseUtcToLocal(dateeee);


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so the +1 turns the third month's value 2 into 3.
        int mes = calendar.get(Calendar.MONTH) + 1;

        int dia = calendar.get(Calendar.DAY_OF_MONTH);

        String dateee = null;
        // Single-digit values get a leading zero: day 7 becomes "07"; day 17 stays "17".
        if (dia < 10)
            dateee = String.valueOf(0) + String.valueOf(dia);
        else
            dateee = String.valueOf(dia);
        if (mes < 10)
            dateee += "/" + String.valueOf(0) + String.valueOf(mes);
        else
            dateee += "/" + String.valueOf(mes);
        return dateee;
    }


    /**
     * The stored notificationHeight must be a Long and textSizeNotification an Integer, since
     * casting an Object to long or int unboxes those wrapper types and throws ClassCastException
     * otherwise.
     */
    void showError(String errorText) {
        AppUtils.showAdBanner(NotificationType.ERROR, context, errorText,
                (long) MyApplication.getInstance().getValue("notificationHeight"),
                ((int) MyApplication.getInstance().getValue("textSizeNotification")), notificationLayout, 2000, 500);
    }

    /**
     * Uses the same parseUtcToLocal round trip as formatDate, then builds a 24-hour "HH:mm"
     * string, e.g. hour 9 and minute 5 give "09:05".
     */
    private String formatTime(Date dateReceived) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateeee = simpleDateFormat.format(dateReceived);
        Date date = DateUtils.parseUtcToLocal(dateeee);


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int mins = calendar.get(Calendar.MINUTE);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String cloak = "";

        // Minutes are padded first and the padded hour is then prefixed, so hour 14 and minute 3
        // give "14:03".
        if (mins < 10)
            cloak = String.valueOf(0) + String.valueOf(mins);
        else
            cloak = String.valueOf(mins);
        if (hour < 10)
            cloak = String.valueOf(0) + String.valueOf(hour) + ":" + cloak;
        else
            cloak = String.valueOf(hour) + ":" + cloak;
        return cloak;
    }

    @Override
    public void onAccepted() {
        setProgressVisibility(View.VISIBLE);
    }

    /**
     * progressBar stays null until showDialog runs, so before then this call does nothing.
     */
    public void setProgressVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    // this method loads the teams' icons
    public void loadTeamIcons(Match match, ImageView teamOneIconView, ImageView teamTwoIconView) {
        // For each team, an empty avatar value loads "" so Glide shows the placeholder drawable.
        // Otherwise the URL is built only when the icon source is "2" or "3". With any other
        // source the URL stays "" and the error drawable appears.
        String hTeamId = match.getHomeTeamId();
        String aTeamId = match.getAwayTeamId();
        try {
            // The result is discarded, but the call dereferences the home profile; if that id is
            // missing from teamInfoMap, the NullPointerException is caught below before either
            // icon is requested.
            teamInfoMap.get(String.valueOf(hTeamId)).getAvatarUrl();


            if (teamInfoMap.get(String.valueOf(hTeamId)).getAvatarUrl().equals("")) {
                DrawableTypeRequest imgLoader = Glide.with(context).load("");
                imgLoader.placeholder(R.drawable.placeholder_clubs_icons);
                imgLoader.error(R.drawable.placeholder_clubs_icons);
                imgLoader.into(teamOneIconView);
            } else {
                String imageURL = "";

                // The URL is the stored teamIconURL base followed by the id, ".png?pic=" and the
                // avatar value; for id 12 and avatar v3 that is base + "12.png?pic=v3".
                if (allLinks.getIconSource().equals("2") || allLinks.getIconSource().equals("3"))
                    imageURL = (String) MyApplication.getInstance().getValue("teamIconURL") + hTeamId + ".png?pic=" + teamInfoMap.get(String.valueOf(hTeamId)).getAvatarUrl();


                DrawableTypeRequest img = Glide.with(context).load(imageURL);
                img.placeholder(R.drawable.placeholder_clubs_icons);
                img.error(R.drawable.placeholder_clubs_icons);

                // The signature puts the avatar value into Glide's cache key, and SOURCE caches
                // the downloaded original, so an unchanged avatar is served from disk.
                img.signature(new StringSignature(teamInfoMap.get(String.valueOf(hTeamId)).getAvatarUrl()));
                img.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                img.into(teamOneIconView);
            }


            // An away id missing from the map throws here and is caught, leaving the home icon
            // loaded but the away view unset.
            if (teamInfoMap.get(String.valueOf(aTeamId)).getAvatarUrl().equals("")) {
                DrawableTypeRequest imgLoader = Glide.with(context).load("");
                imgLoader.placeholder(R.drawable.placeholder_clubs_icons);
                imgLoader.error(R.drawable.placeholder_clubs_icons);
                imgLoader.into(teamTwoIconView);

            } else {
                String imageURL2 = "";

                if (allLinks.getIconSource().equals("2") || allLinks.getIconSource().equals("3"))
                    imageURL2 = (String) MyApplication.getInstance().getValue("teamIconURL") + aTeamId + ".png?pic=" + teamInfoMap.get(String.valueOf(aTeamId)).getAvatarUrl();


                DrawableTypeRequest img = Glide.with(context).load(imageURL2);
                img.placeholder(R.drawable.placeholder_clubs_icons);
                img.error(R.drawable.placeholder_clubs_icons);

                img.signature(new StringSignature(teamInfoMap.get(String.valueOf(aTeamId)).getAvatarUrl()));
                img.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                img.into(teamTwoIconView);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public String lookup(String acceptedRejectedString) {
        progressBar.setVisibility(View.GONE);
        if (acceptedRejectedString.equals("OK"))
        {

            // The stored bet count is a numeric string raised by one, e.g. "4" becomes "5"; a
            // non-numeric value throws NumberFormatException.
            PrefsHelper.setNumberUserBets(context, String.valueOf(Integer.parseInt(PrefsHelper.getNumberUserBets(context)) + 1));
            // Clears the open-dialog flag that showDialog sets to true.
            MyApplication.getInstance().putValue("gameShowed", false);


            // With the sponsor enabled and its date empty or already passed, the follow-up dialog
            // depends on the bet-dialog mode. A sponsor date still ahead, or a disabled sponsor,
            // always leads to the no-confirm dialog with the betPlaced text.
            if (allLinks.getSponsorEnabled().equals("1")) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d2 = new Date();
                Calendar c = Calendar.getInstance();

                Date date3 = new Date();
                try {
                    d2 = sdf.parse(allLinks.getSponsorDate());
                } catch (Exception e) {
                }

                if (allLinks.getSponsorDate().equals("") || date3.after(d2)) {
                    // Mode "1" always opens BetConfirmDialog and "0" always opens
                    // BetNoConfirmDialog. Any other number N opens the no-confirm dialog while N
                    // is at least the count just incremented, and the confirm dialog after that.
                    // Each branch dismisses this dialog before showing the next one.
                    if (allLinks.getBetDialogMode().equals("1")) {

                        dialog.dismiss();
                        BetConfirmDialog betConfirmDialog = new BetConfirmDialog(context, match, betType, betAmountInput.getText().toString(), betNote);
                        betConfirmDialog.showDialog();
                    } else if (allLinks.getBetDialogMode().equals("0")) {
                        dialog.dismiss();

                        String betPlacedMessage;
                        if (appTerms.get("betPlaced") != null)
                            betPlacedMessage = appTerms.get("betPlaced").getText();
                        else
                            betPlacedMessage = "Your bet has been placed!";

                        BetNoConfirmDialog betNoConfirmDialog = new BetNoConfirmDialog(context, betPlacedMessage, match, betType, betAmountInput.getText().toString(), betNote);

                        betNoConfirmDialog.showDialog();
                    } else if (Integer.parseInt(allLinks.getBetDialogMode()) >= Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {

                        if (Integer.parseInt(allLinks.getBetDialogMode()) >= Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {

                            dialog.dismiss();

                            String betPlacedMessage;
                            if (appTerms.get("betPlaced") != null)
                                betPlacedMessage = appTerms.get("betPlaced").getText();
                            else
                                betPlacedMessage = "Your bet has been placed!";

                            BetNoConfirmDialog betNoConfirmDialog = new BetNoConfirmDialog(context, betPlacedMessage, match, betType, betAmountInput.getText().toString(), betNote);
                            betNoConfirmDialog.showDialog();
                        }
                    } else {

                        dialog.dismiss();

                        BetConfirmDialog betConfirmDialog = new BetConfirmDialog(context, match, betType, betAmountInput.getText().toString(), betNote);
                        betConfirmDialog.showDialog();
                    }
                } else {
                    // Reached when the sponsor date lies in the future.
                    dialog.dismiss();
                    String betPlacedMessage;
                    if (appTerms.get("betPlaced") != null)
                        betPlacedMessage = appTerms.get("betPlaced").getText();
                    else
                        betPlacedMessage = "Your bet has been placed!";

                    BetNoConfirmDialog betNoConfirmDialog = new BetNoConfirmDialog(context, betPlacedMessage, match, betType, betAmountInput.getText().toString(), betNote);
                    betNoConfirmDialog.showDialog();
                }
            } else {
                // Reached when the sponsor is disabled.
                dialog.dismiss();
                String betPlacedMessage;
                if (appTerms.get("betPlaced") != null)
                    betPlacedMessage = appTerms.get("betPlaced").getText();
                else
                    betPlacedMessage = "Your bet has been placed!";

                BetNoConfirmDialog betNoConfirmDialog = new BetNoConfirmDialog(context, betPlacedMessage, match, betType, betAmountInput.getText().toString(), betNote);

                betNoConfirmDialog.showDialog();


            }

            LinkedHashMap<String, String> tempMatchIDS = (LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds");
            // Keys and values are both the match id, so betting again on the same match replaces
            // its entry rather than adding a second one.
            tempMatchIDS.put(String.valueOf(match.getId()), String.valueOf(match.getId()));//to save ids of gamese with bet

            // The four checks below are independent ifs, each tested against the same stored
            // "fragment" value.
            if (MyApplication.getInstance().getValue("fragment") instanceof VellaRioFragment)   //if came from liveresults fragment
            {
                ArrayList tempList = (ArrayList) MyApplication.getInstance().getValue("historyGames");
                GameListAdapter mAdapter = (GameListAdapter) MyApplication.getInstance().getValue("vellaRioDetailsAdapter");
                // Resets the stored adapter with the stored historyGames list.
                mAdapter.setGames(tempList);

            }

            if (MyApplication.getInstance().getValue("fragment") instanceof NewsHomeFragment) ///if opened from news home
            {
                NewsHomeFragment tempFrag = (NewsHomeFragment) MyApplication.getInstance().getValue("fragment");
                tempFrag.refresh();
            }

            if (MyApplication.getInstance().getValue("fragment") instanceof SportsRadarFragment) { //make sure the sports radar fragment refreshes on any bets odds
                SportsRadarFragment sportsRadarFragment = (SportsRadarFragment) MyApplication.getInstance().getValue("fragment");

                sportsRadarFragment.lockOddsButtons();
            }

            if (MyApplication.getInstance().getValue("fragment") instanceof OddsFragment) {
                OddsFragment sportsRadarFragment2 = (OddsFragment) MyApplication.getInstance().getValue("fragment");

                sportsRadarFragment2.lockOdds();
            }

            if (match != null) {
                // Generic LinkModel fields carry the bet. alias holds the match id, code the
                // betType and name the league. kind and description hold the team ids, category
                // and detail the team names. meta holds betMode and summary the typed amount.
                // imageUrl and thumbnail hold the chosen odd and its info, and they stay unset
                // when betType is outside 1–3.
                LinkModel betLink = new LinkModel();

                betLink.setAlias(String.valueOf(match.getId()));
                betLink.setCode(String.valueOf(betType));
                betLink.setDate(match.getDate());
                betLink.setLink(String.valueOf(0));
                betLink.setName(leagueName);
                betLink.setKind(match.getHomeTeamId());  //h team
                betLink.setDescription(match.getAwayTeamId());  //a team

                betLink.setCategory(match.getHomeTeamName());
                betLink.setDetail(match.getAwayTeamName());
                betLink.setLevel(0);
                betLink.setMeta(betMode);
                betLink.setSummary(betAmountInput.getText().toString());
                if (betType == 1) {
                    betLink.setImageUrl(String.valueOf(match.getHomeOdd()));
                    betLink.setThumbnail(String.valueOf(match.getHomeOddInfo()));
                } else if (betType == 2) {
                    betLink.setImageUrl(String.valueOf(match.getAwayOdd()));
                    betLink.setThumbnail(String.valueOf(match.getAwayOddInfo()));
                }
                else if (betType == 3) {
                    betLink.setImageUrl(String.valueOf(match.getDrawOdd()));
                    betLink.setThumbnail(String.valueOf(match.getDrawOddInfo()));
                }

                ArrayList<LinkModel> userBetsArrayList = (ArrayList) MyApplication.getInstance().getValue("userBets");
                // Inserted at index 0 so the newest bet comes first in the stored list.
                userBetsArrayList.add(0, betLink);
            }

            try {            //re-calculates the wallet
                // E.g. a wallet of 100.0 and input "25" leave 75.0; an empty input throws
                // NumberFormatException, which is caught and printed, leaving the wallet
                // unchanged.
                float wallet = PrefsHelper.getWallet(context) - Float.parseFloat(betAmountInput.getText().toString());
                PrefsHelper.setWallet(context, wallet);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (acceptedRejectedString.equals("Error! Bet exists.")) {
            // A duplicate bet dismisses this dialog and shows a LoginPromptDialog with the
            // betAlreadyExists term, read afresh from the store, or an English default.
            String betExists;
            dialog.dismiss();
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists") == null) {
                betExists = "This bet already exist!";
            } else {
                betExists = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists").getText();
            }
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context, betExists);
            loginPromptDialog.showDialog();
        } else if (acceptedRejectedString.equals("Error! Wrong parameters.")) {
            // The message is resolved before dismissing, then shown in a LoginPromptDialog, with
            // the basicErrorTxt term or an English default.
            String basicError;
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("basicErrorTxt") == null) {

                basicError = "Something is wrong, please try again later";

            } else {

                basicError = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("basicErrorTxt").getText();
            }


            dialog.dismiss();
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context, basicError);

            loginPromptDialog.showDialog();
        }
        return null;
    }

    @Override
    public void onRejected() {

        setProgressVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        if (dialog != null) {
            dialog.dismiss();

            MyApplication.getInstance().putValue("gameShowed", false);
        }
    }

    /**
     * A new Dialog replaces the field on each call. setCancelable(false) keeps the back key and
     * outside taps from closing it, and key events go to BetFormKeyListener.
     */
    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BetFormKeyListener(this));

        dialog.setContentView(R.layout.place_bet_dialog);
        // The transparent window background removes the default dialog frame so only the layout's
        // own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        notificationLayout = (RelativeLayout) dialog.findViewById(R.id.rlSplashScreenMessageNotification);

        progressBar = (ProgressBar) dialog.findViewById(R.id.animation);
        // Kept hidden until onAccepted shows it.
        progressBar.setVisibility(View.GONE);

        TextView leagueTitle = (TextView) dialog.findViewById(R.id.league_name);
        leagueTitle.setText(leagueName);

        TextView gameDate = (TextView) dialog.findViewById(R.id.game_date);
        TextView gameTime = (TextView) dialog.findViewById(R.id.game_time);

        gameDate.setText(formatDate(match.getDate()));
        gameTime.setText(formatTime(match.getDate()));

        TextView firstClubNameTextView = (TextView) dialog.findViewById(R.id.first_club_name);
        firstClubNameTextView.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        TextView secondClubNameTextView = (TextView) dialog.findViewById(R.id.second_club_name);
        secondClubNameTextView.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));

        ImageView firstClubImageView = (ImageView) dialog.findViewById(R.id.first_club_image);
        ImageView secondClubImageView = (ImageView) dialog.findViewById(R.id.second_club_image);

        firstClubNameTextView.setText(match.getHomeTeamName());
        secondClubNameTextView.setText(match.getAwayTeamName());


        loadTeamIcons(match, firstClubImageView, secondClubImageView);

        TextView betOnTeamTextView = (TextView) dialog.findViewById(R.id.bet_on_team);


        // The draw label needs both betOnTeam and betDraw terms; if either is missing the whole
        // label falls back to "Bet on Draw".
        if (betType == 1) {
            if (appTerms.get("betOnTeam") != null)
                betOnTeamTextView.setText(appTerms.get("betOnTeam").getText() + " " + match.getHomeTeamName());
            else
                betOnTeamTextView.setText("Bet on " + match.getHomeTeamName());
        } else if (betType == 2) {
            if (appTerms.get("betOnTeam") != null)
                betOnTeamTextView.setText(appTerms.get("betOnTeam").getText() + " " + match.getAwayTeamName());
            else
                betOnTeamTextView.setText("Bet on " + match.getAwayTeamName());
        } else if (betType == 3) {
            String betDraw;

            if (appTerms.get("betOnTeam") == null || appTerms.get("betDraw") == null)
                betDraw = "Bet on Draw";
            else
                betDraw = appTerms.get("betOnTeam").getText() + " " + appTerms.get("betDraw").getText();

            betOnTeamTextView.setText(betDraw);

        }
        TextView teamOddsTextView = (TextView) dialog.findViewById(R.id.game_odd);

        String betOdd = "";

        // The same odd appears in game_odd here and again in odd_amount below.
        if (betType == 1) {
            betOdd = match.getHomeOdd();
            teamOddsTextView.setText(betOdd);

        } else if (betType == 2) {
            betOdd = match.getAwayOdd();
            teamOddsTextView.setText(betOdd);
        } else if (betType == 3) {
            betOdd = match.getDrawOdd();
            teamOddsTextView.setText(betOdd);
        }

        TextView walletTextView = (TextView) dialog.findViewById(R.id.wallet_txt);
        walletTextView.setText(appTerms.get("walletTxt") != null ? appTerms.get("walletTxt").getText() : "Wallet:");

        TextView walletAmount = (TextView) dialog.findViewById(R.id.wallet_ammount);
        float wallet = PrefsHelper.getWallet(context);
        if (allLinks != null) {

            // Two decimals are shown, e.g. a wallet of 12.5 gives "12.50", or "$12.50" when
            // showDollarSign is "1"; with no config the layout's own text remains.
            if (allLinks.getShowDollarSign().equals("1"))
                walletAmount.setText("$" + String.format("%.02f", PrefsHelper.getWallet(context))); //just to show wallet amount
            else
                walletAmount.setText(String.format("%.02f", PrefsHelper.getWallet(context))); //just to show wallet amount

        }

        TextView betAmountTextView = (TextView) dialog.findViewById(R.id.bet_amount_txt);
        betAmountTextView.setText(appTerms.get("betAmountTxt") != null ? appTerms.get("betAmountTxt").getText() : "Bet amount:");

        TextView oddTextView = (TextView) dialog.findViewById(R.id.odd_txt);
        oddTextView.setText(appTerms.get("oddTxt") != null ? appTerms.get("oddTxt").getText() : "Odd:");

        TextView oddAmountTextView = (TextView) dialog.findViewById(R.id.odd_amount);

        String odd = "";
        if (betType == 1) {
            odd = match.getHomeOdd();
            oddAmountTextView.setText(odd);

        } else if (betType == 2) {
            odd = match.getAwayOdd();
            oddAmountTextView.setText(odd);
        } else if (betType == 3) {
            odd = match.getDrawOdd();
            oddAmountTextView.setText(odd);
        }

        TextView toWinTextView = (TextView) dialog.findViewById(R.id.to_win_txt);
        toWinTextView.setText(appTerms.get("toWinTxt") != null ? appTerms.get("toWinTxt").getText() : "To win:");
        final TextView winAmount = (TextView) dialog.findViewById(R.id.win_ammount);

        // Starting text before any amount is typed; winAmount is handed to AmountTextWatcher
        // together with this dialog.
        winAmount.setText("$ 0");


        betAmountInput = (EditText) dialog.findViewById(R.id.edit_text);
        // TYPE_CLASS_NUMBER without the decimal flag limits input to whole numbers, which lookup
        // later parses with Float.parseFloat.
        betAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER); //NUMBER ONLY
        // The show listener is registered before dialog.show() below; a listener set after showing
        // would miss that event.
        dialog.setOnShowListener(new InputFocusListener(this));

        betAmountInput.addTextChangedListener(new AmountTextWatcher(this, winAmount));

        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
        cancelButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        cancelButton.setText(appTerms.get("betCancel") != null ? appTerms.get("betCancel").getText() : "CANCEL");

        cancelButton.setOnClickListener(new CloseClickListener(this));
        Button confirmButton = (Button) dialog.findViewById(R.id.confirm_button);
        confirmButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        confirmButton.setText(appTerms.get("betConfirm") != null ? appTerms.get("betConfirm").getText() : "CONFIRM");
        confirmButton.setOnClickListener(new BetSubmitListener(this));

        ImageView sponsorImageView = (ImageView) dialog.findViewById(R.id.sponsor_image);


        // the sponsor image is shown when the sponsor date is empty or has passed
        if (allLinks.getSponsorEnabled().equals("1")) {


            // If the sponsor date fails to parse, the trace is printed and d2 keeps the current
            // time taken just above.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d2 = new Date();
            Calendar c = Calendar.getInstance();

            Date date3 = new Date();
            try {
                d2 = sdf.parse(allLinks.getSponsorDate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (allLinks.getSponsorDate().equals("") || date3.after(d2)) {
                // The URL is the sponsor image URL followed by "?pic=" and the version, and the
                // signature uses the same version, so a new version misses Glide's cache. The
                // click listener is attached only when the image is loaded.
                DrawableTypeRequest img = Glide.with(context).load(allLinks.getSponsorImageUrl() + "?pic=" + allLinks.getSponsorImageVersion());
                img.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                img.signature(new StringSignature(allLinks.getSponsorImageVersion()));
                img.into(sponsorImageView);
                sponsorImageView.setOnClickListener(new ConfirmClickListener(this));
            }
        }


        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.gravity = Gravity.CENTER_VERTICAL;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 85% of the screen width, e.g. 1080 px gives 918 px.
        wmlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);


        dialog.show();
        // The attributes are applied to the window after show(), and the gameShowed flag is set
        // once the dialog is visible.
        dialog.getWindow().setAttributes(wmlp);
        MyApplication.getInstance().putValue("gameShowed", true);

    }



}
