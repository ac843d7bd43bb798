/*
 * Builds and shows a modal, title-less confirmation dialog for a bet on one match. Its texts come
 * from the shared "appTerms" map, with English fallbacks, and its amounts come from the
 * constructor arguments. The instance also serves as the BetCallback for the listeners it hands
 * itself to: onAccepted and onRejected show and hide the spinner, and onFinished closes the
 * dialog. showDialog must run first, because it creates the dialog and finds the spinner. The
 * shared "gameShowed" flag is set true when the dialog appears and reset by onFinished.
 */
package app.bet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class BetConfirmDialog implements BetCallback {

    private Match game;
    /**
     * 1 picks the first club, 2 the second club and 3 a draw; for any other value showDialog
     * leaves the team and odd texts as the layout defines them.
     */
    private int betSelection;
    Context context;
    /**
     * Read once from the application store under "allLinks"; its sponsor settings decide whether
     * the sponsor image is loaded.
     */
    LinksConfig links;
    /**
     * Null until showDialog runs, which is why onFinished checks it before dismissing.
     */
    Dialog dialog;
    FragmentManager fragmentManager;
    Fragment fragment;
    private String betAmountValue;
    private TextView clubNameFirstView, clubNameSecondView, vsTextView, betAmountView, betAmountLabel, winAmountView, toWinLabel;
    /**
     * Taken from the store when the instance is created, so replacing the store's "appTerms" value
     * afterwards does not change this field, although several lookups in showDialog read the store
     * again directly.
     */
    private LinkedHashMap<String,AppTerm> appTerms = (LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms");
    private String winAmountValue="";
    private ProgressBar progressBar;

    RelativeLayout splashLayout;

    /**
     * The context must be a MainActivity, because its fragmentManager is read here; any other
     * context fails the cast.
     */
    public BetConfirmDialog(Context context, Match game, int betSelection, String betAmountValue, String winAmountValue){
        this.context = context;
        this.links = (LinksConfig)MyApplication.getInstance().getValue("allLinks");
        this.fragmentManager = ((MainActivity)context).fragmentManager;
        this.game = game;
        this.betSelection = betSelection;
        this.betAmountValue = betAmountValue;
        this.winAmountValue = winAmountValue;
    }

    @Override
    public void onAccepted() {
        setProgressVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until showDialog has found the spinner, so callbacks that arrive earlier have
     * no visible effect.
     */
    public void setProgressVisibility(int visibility) {
        if(progressBar != null) progressBar.setVisibility(visibility);
    }

    @Override
    public void onRejected() {
        setProgressVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        // The "gameShowed" flag is only cleared when there is a dialog to close, so calling this
        // before showDialog leaves the flag untouched.
        if(dialog != null) {
            dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", false);
        }
    }

    public void showDialog() {

        // A new Dialog is created on every call, replacing the reference that the callbacks
        // dismiss.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so touching outside does not close it; the back key is left to the key
        // listener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.setContentView(R.layout.bet_response_confirm_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressBar = dialog.findViewById(R.id.animation);
        // Starts hidden; onAccepted makes it visible.
        progressBar.setVisibility(View.GONE);

        splashLayout = dialog.findViewById(R.id.rlSplashScreenMessageNotification);

        TextView title = dialog.findViewById(R.id.placed_bet);
        // Like the other labels below, this uses the term's text when the key exists and a fixed
        // English text otherwise.
        title.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betPlaced") == null ?
                "BET PLACED" : ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms"))
                .get("betPlaced").getText());

        ImageView cancelView = dialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new FadeDismissClickListener(this));

        splashLayout = dialog.findViewById(R.id.rlSplashScreenMessageNotification);

        TextView betOnTeamView = dialog.findViewById(R.id.bet_on_team);

        // The team line is the "betOnTeam" text plus a space and the chosen club, e.g. the term
        // "Bet on" and first club "Lions" give "Bet on Lions".
        if(betSelection == 1) {
            String whichTeam = appTerms.get("betOnTeam") != null ? appTerms.get("betOnTeam").getText()+ " " : "Bet on ";
            betOnTeamView.setText(whichTeam+game.getFirstClubName());

        } else if(betSelection == 2) {
            String whichTeam = appTerms.get("betOnTeam") != null ? appTerms.get("betOnTeam").getText()+ " " : "Bet on ";
            betOnTeamView.setText(whichTeam+game.getSecondClubName());

        } else if(betSelection == 3) {
            // For a draw, a missing "betOnTeam" term yields "Bet on Draw" whatever "betDraw"
            // holds; otherwise the term is joined with the "betDraw" text or "Draw".
            String whichTeam = appTerms.get("betOnTeam")== null ? "Bet on Draw" : appTerms.get("betOnTeam").getText()+ " "+ (appTerms.get("betDraw") != null ? appTerms.get("betDraw").getText() : "Draw");
            betOnTeamView.setText(whichTeam);
        }

        Button myBets = dialog.findViewById(R.id.button_bets);
        myBets.setTypeface(((Typeface)MyApplication.getInstance().getValue("BariolDefault")));
        myBets.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("allMyBets") == null ?
                "MY BETS" : ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms"))
                .get("allMyBets").getText());
        // Each listener is handed this instance as its owner, giving it access to the
        // package-visible fields.
        myBets.setOnClickListener(new OpenFragmentClickListener(this));

        Button betButton = dialog.findViewById(R.id.button_bet);
        betButton.setTypeface(((Typeface)MyApplication.getInstance().getValue("BariolDefault")));
        betButton.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betDlgBtnReal") == null ?
                "BET" : ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms"))
                .get("betDlgBtnReal").getText());
        betButton.setOnClickListener(new VerifyClickListener(this));

        TextView gameOdd = dialog.findViewById(R.id.game_odd);

        // The odd shown follows the same selection codes as the team line.
        if(betSelection == 1) {
            gameOdd.setText(game.getFirstOdd());
        }else if(betSelection == 2) {
            gameOdd.setText(game.getSecondOdd());
        }else if(betSelection == 3) {
            gameOdd.setText(game.getDrawOdd());
        }

        clubNameFirstView = dialog.findViewById(R.id.club_name_first);
        clubNameSecondView = dialog.findViewById(R.id.club_name_second);
        vsTextView = dialog.findViewById(R.id.vs_txt);
        vsTextView.setText(appTerms.get("betVSTxt") != null ? appTerms.get("betVSTxt").getText() : "vs");
        clubNameFirstView.setText(game.getFirstClubName());
        clubNameSecondView.setText(game.getSecondClubName());

        betAmountLabel = dialog.findViewById(R.id.bet_amount_txt);
        betAmountLabel.setText(appTerms.get("betAmountTxt") != null ? appTerms.get("betAmountTxt").getText() : "Bet amount:");

        betAmountView = dialog.findViewById(R.id.bet_amount);
        betAmountView.setText(betAmountValue);

        toWinLabel = dialog.findViewById(R.id.to_win_txt);
        toWinLabel.setText(appTerms.get("toWinTxt") != null ? appTerms.get("toWinTxt").getText() : "To win:");

        winAmountView = dialog.findViewById(R.id.win_ammount);
        winAmountView.setText(winAmountValue);

        ImageView sponsor = dialog.findViewById(R.id.sponsor_image);

        // The sponsor block runs only when the enabled flag is exactly "1".
        if(links.getSponsorEnabled().equals("1")){
            Date now, end;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            end = new Date();
            Calendar c = Calendar.getInstance();
            now = new Date();
            try {
                // If parsing fails, the error is printed and end keeps the Date created above.
                end =  sdf.parse(links.getSponsorDate());
            }   catch (Exception ex) {
                ex.printStackTrace();
            }
            // The sponsor image is shown when no date is set or once the date has passed
            if(links.getSponsorDate().equals("") || now.after(end)) {
                // The picture name is appended as the "pic" query value and also used as the cache
                // signature, so a new name forces a fresh load instead of the cached image; SOURCE
                // keeps the original download on disk.
                DrawableTypeRequest request = Glide.with(context).load(links.getSponsorImageUrl() + "?pic=" + links.getSponsorPic());
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.signature(new StringSignature(links.getSponsorPic()));
                request.into(sponsor);
                // The click listener is attached only when the image is requested.
                sponsor.setOnClickListener(new VerifyRetryListener(this));
            }
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 85% of the screen, e.g. 1080 px gives (int) 918.0 = 918 px, while the
        // height wraps the content.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.85f);

        dialog.show();
        // Applied after show so that the window now on screen takes the computed size.
        dialog.getWindow().setAttributes(lp);
        // Set once the dialog is visible; onFinished resets it.
        MyApplication.getInstance().putValue("gameShowed", true);
    }

}
