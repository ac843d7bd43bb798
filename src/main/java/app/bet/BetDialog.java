/*
 * Builds and shows the first betting pop-up, which has a game button and a real-money bet button.
 * It also acts as the BetCallback that shows or hides its spinner while an access check runs.
 * Texts come from the "appTerms" map in MyApplication, each with a fixed fallback, and link
 * settings from its "allLinks" value. The game button closes this dialog and opens a
 * BetPlacementDialog built from the same match, options, game and URL values; the bet button runs
 * BetChecker. Showing sets the shared "gameShowed" flag to true, and onFinished or the back key
 * sets it to false.
 */
package app.bet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import java.util.LinkedHashMap;

public class BetDialog implements BetCallback {
    /**
     * Set by GameButtonListener to the placement dialog that it opens.
     */
    BetPlacementDialog form;
    int gameId;
    String gameName;
    Context context;
    private Dialog dialog;
    LinksConfig appLinks;
    RelativeLayout splashMessageLayout;
    /**
     * This value, and the options map, game id, game name and bet URL, are passed unchanged to the
     * BetPlacementDialog that the game button opens.
     */
    Match options;
    LinkedHashMap<String, Profile> optionsMap;
    private ProgressBar progressBar;
    private androidx.fragment.app.FragmentManager fragmentManager;
    String betUrl;

    public BetDialog(Context context, Match options, LinkedHashMap<String, Profile> optionsMap, int gameId, String gameName, String betUrl) {
        this.context = context;
        this.options = options;
        this.optionsMap = optionsMap;
        this.gameId = gameId;
        this.gameName = gameName;
        this.betUrl = betUrl;
        this.appLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        // The context must be a MainActivity, because any other Context fails this cast with a
        // ClassCastException.
        this.fragmentManager = ((MainActivity) context).fragmentManager;
    }

    @Override
    public void onAccepted() {
        setProgressVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until showDialog has created the spinner, so callbacks that arrive before then
     * have no visible effect.
     */
    public void setProgressVisibility(int visible) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(visible);
        }
    }

    @Override
    public void onRejected() {
        setProgressVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        // gameShowed is cleared only when a dialog was created; calling this before showDialog
        // does nothing.
        if (this.dialog != null) {
            this.dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }
    }

    public void showDialog() {
        this.dialog = new Dialog(this.context);
        // 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        this.dialog.requestWindowFeature(1);
        // The dialog is not cancellable, so it closes only through the key listener or the
        // buttons.
        this.dialog.setCancelable(false);
        this.dialog.setOnKeyListener(new DismissOnBackListener(this));
        this.dialog.setContentView(R.layout.game_bet_dialog);
        this.progressBar = (ProgressBar) this.dialog.findViewById(R.id.animation);
        this.progressBar.setVisibility(View.GONE);
        // Transparent, so only the layout's own background is drawn.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView infoText = (TextView) this.dialog.findViewById(R.id.info_text);
        this.splashMessageLayout = (RelativeLayout) this.dialog.findViewById(R.id.rlSplashScreenMessageNotification);
        // The "appTerms" map must already be stored in MyApplication. Each term lookup falls back
        // to an English default when its key is missing.
        infoText.setText(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("realMoneyPopupText") == null ? "Wanna earn some real money?" : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("realMoneyPopupText")).getText());
        TextView gameBetTxt = (TextView) this.dialog.findViewById(R.id.game_bet);
        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betDlgTitle") != null) {
            gameBetTxt.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betDlgTitle")).getText());
        } else {
            gameBetTxt.setText("BET");
        }
        Button gameButton = (Button) this.dialog.findViewById(R.id.button_game);
        gameButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        Button betButton = (Button) this.dialog.findViewById(R.id.button_bet);
        betButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        gameButton.setText(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betDlgBtnGame") == null ? "GAME" : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betDlgBtnGame")).getText());
        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betDlgBtnReal") != null) {
            betButton.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betDlgBtnReal")).getText());
        } else {
            betButton.setText("BET");
        }
        gameButton.setOnClickListener(new GameButtonListener(this));
        betButton.setOnClickListener(new BetButtonListener(this));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(this.dialog.getWindow().getAttributes());
        // 16 is Gravity.CENTER_VERTICAL and -2 is WRAP_CONTENT. The width is 85% of the screen,
        // for example 918 px on a 1080 px wide display.
        params.gravity = 16;
        params.height = -2;
        params.width = (int) (0.85f * ((float) this.context.getResources().getDisplayMetrics().widthPixels));
        this.dialog.show();
        this.dialog.getWindow().setAttributes(params);
        // Marks in shared storage that a pop-up is open; onFinished and the back key reset it.
        MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(true));
    }
}
