/*
 * Builds and shows a title-less summary dialog for a bet on one match, offering a link to the
 * user's bets instead of a bet button. Texts come from the shared "appTerms" map with English
 * fallbacks, and amounts come from the constructor. The instance doubles as the BetCallback for
 * the listeners it creates: onAccepted and onRejected toggle the spinner, and onFinished closes
 * the dialog. Unlike the confirm dialog, it never touches the "gameShowed" flag.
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

public class BetNoConfirmDialog implements BetCallback {

    private Match game;
    /**
     * Selection code: 1 is the first club, 2 the second club and 3 a draw; any other value leaves
     * the odd and team texts unset.
     */
    private int betSelection;
    Context context;
    /**
     * Loaded from the "allLinks" store entry in the constructor; it drives the sponsor image and
     * is passed on by SponsorClickListener.
     */
    LinksConfig links;
    /**
     * Created by showDialog; until then onFinished does nothing.
     */
    Dialog dialog;
    /**
     * Used by MyBetsClickListener to replace the main fragment.
     */
    FragmentManager fragmentManager;
    /**
     * Filled by MyBetsClickListener with the predictions screen it opens.
     */
    Fragment fragment;
    private String betAmountValue;
    private TextView clubNameFirstView, clubNameSecondView, vsTextView, betAmountView, betAmountLabel, toWinView, winAmountView;
    /**
     * A snapshot of the store's terms map, taken at construction time.
     */
    private LinkedHashMap<String,AppTerm> appTerms = (LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms");
    private String winAmountValue="";
    private ProgressBar progressBar;

    private String message;

    /**
     * Handed to BetChecker by SponsorClickListener.
     */
    RelativeLayout splashLayout;

    /**
     * Fails with a cast error unless the context is a MainActivity.
     */
    public BetNoConfirmDialog(Context context, String message, Match game, int betSelection, String betAmountValue, String winAmountValue){
        this.context = context;
        this.message = message;
        this.game = game;
        this.betSelection = betSelection;
        this.betAmountValue = betAmountValue;
        this.winAmountValue = winAmountValue;
        this.fragmentManager = ((MainActivity)context).fragmentManager;
        this.links = (LinksConfig)MyApplication.getInstance().getValue("allLinks");
    }

    @Override
    public void onAccepted() {
        setProgressVisibility(View.VISIBLE);
    }

    /**
     * Guards against calls made before showDialog has looked up the spinner.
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
        // Unlike BetConfirmDialog.onFinished, this does not reset any shared flag.
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog() {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches cannot cancel it; the back key is handled by NoConfirmKeyListener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new NoConfirmKeyListener(this));
        dialog.setContentView(R.layout.bet_response_noconfrim_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        splashLayout = dialog.findViewById(R.id.rlSplashScreenMessageNotification);

        progressBar = dialog.findViewById(R.id.animation);
        // Starts hidden; onAccepted reveals it.
        progressBar.setVisibility(View.GONE);

        TextView title = dialog.findViewById(R.id.placed_bet);
        // Each label takes its term's text when the key exists, and the fixed English default
        // otherwise.
        title.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betPlaced") == null ?
                "BET PLACED" : ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms"))
                .get("betPlaced").getText());

        ImageView cancelView = dialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new NoConfirmCancelListener(this));

        TextView gameOdd = dialog.findViewById(R.id.game_odd);

        // Codes 1, 2 and 3 pick the first, second or draw odd.
        if(betSelection == 1) {
            gameOdd.setText(game.getFirstOdd());
        }else if(betSelection == 2) {
            gameOdd.setText(game.getSecondOdd());
        }else if(betSelection == 3) {
            gameOdd.setText(game.getDrawOdd());
        }

        TextView betOnTeamView = dialog.findViewById(R.id.bet_on_team);

        // The team line is the "betOnTeam" text plus a space and the club name, e.g. "Bet on" and
        // "Lions" give "Bet on Lions".
        if(betSelection == 1) {
            String whichTeam = appTerms.get("betOnTeam") != null ? appTerms.get("betOnTeam").getText()+ " " : "Bet on ";
            betOnTeamView.setText(whichTeam+game.getFirstClubName());

        } else if(betSelection == 2) {
            String whichTeam = appTerms.get("betOnTeam") != null ? appTerms.get("betOnTeam").getText()+ " " : "Bet on ";
            betOnTeamView.setText(whichTeam+game.getSecondClubName());

        } else if(betSelection == 3) {
            // Without "betOnTeam" the draw line is always "Bet on Draw"; with it, the term is
            // followed by the "betDraw" text or "Draw".
            String whichTeam = appTerms.get("betOnTeam")== null ? "Bet on Draw" : appTerms.get("betOnTeam").getText()+ " "+ (appTerms.get("betDraw") != null ? appTerms.get("betDraw").getText() : "Draw");
            betOnTeamView.setText(whichTeam);
        }

        clubNameFirstView = dialog.findViewById(R.id.club_name_first);
        clubNameSecondView = dialog.findViewById(R.id.club_name_second);
        vsTextView = dialog.findViewById(R.id.vs_txt);
        vsTextView.setText(appTerms.get("betVSTxt") != null ? appTerms.get("betVSTxt").getText() : "vs");
        clubNameFirstView.setText(game.getFirstClubName());
        clubNameSecondView.setText(game.getSecondClubName());

        betAmountLabel = dialog.findViewById(R.id.bet_amount_txt);
        betAmountLabel.setText(appTerms.get("betAmountTxt") != null ? appTerms.get("betAmountTxt").getText() : "Bet amount:");

        toWinView = dialog.findViewById(R.id.to_win_txt);
        toWinView.setText(appTerms.get("toWinTxt") != null ? appTerms.get("toWinTxt").getText() : "To win:");

        winAmountView = dialog.findViewById(R.id.win_ammount);
        winAmountView.setText(winAmountValue);

        betAmountView = dialog.findViewById(R.id.bet_amount);
        betAmountView.setText(betAmountValue);

        Button myBets = dialog.findViewById(R.id.button_bets);
        myBets.setTypeface(((Typeface)MyApplication.getInstance().getValue("BariolDefault")));
        myBets.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("allMyBets") == null ?
                "MY BETS" : ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms"))
                .get("allMyBets").getText());
        // The listener closes this dialog, then opens the predictions screen or shows a network
        // error.
        myBets.setOnClickListener(new MyBetsClickListener(this));

        ImageView sponsor = dialog.findViewById(R.id.sponsor_image);
        // Sponsor handling only runs when the enabled flag equals "1" exactly.
        if(links.getSponsorEnabled().equals("1")){
            Date now, end;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            end = new Date();
            Calendar c = Calendar.getInstance();
            now = new Date();
            try {
                // A parse failure is printed and leaves end at the Date created just above.
                end =  sdf.parse(links.getSponsorDate());
            }   catch (Exception ex) {
                ex.printStackTrace();
            }
            // The sponsor image is shown when no date is set or once the date has passed
            if(links.getSponsorDate().equals("") || now.after(end)) {
                // The picture name is both the "pic" query value and the cache signature, so
                // changing it bypasses the cached image; SOURCE keeps the original download on
                // disk.
                DrawableTypeRequest request = Glide.with(context).load(links.getSponsorImageUrl() + "?pic=" + links.getSponsorPic());
                request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                request.signature(new StringSignature(links.getSponsorPic()));
                request.into(sponsor);
                // Only a requested sponsor image gets the click handler that starts the access
                // check.
                sponsor.setOnClickListener(new SponsorClickListener(this));
            }
        }
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 85% of the display, e.g. 720 px gives 612 px.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);

            dialog.show();
            // Set after show so the size applies to the visible window.
            dialog.getWindow().setAttributes(lp);
        }

}
