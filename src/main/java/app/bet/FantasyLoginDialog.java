/*
 * Shows a non-cancellable register prompt on a MainActivity; BetSubmitListener opens it when the
 * stored user value is "0". The message, title and button texts come from the "appTerms" map in
 * MyApplication, with English defaults. The title and the button both use the "Reg1Title" term.
 * The back key and the register button go to GuestDialogKeyListener and GuestDialogClickListener,
 * which both receive this object. Showing the dialog sets the shared "gameShowed" flag to true.
 */
package app.bet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.data.model.AppTerm;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import java.util.LinkedHashMap;

public class FantasyLoginDialog {
	
	MainActivity activity;
	/**
	 * Stays null until showLoginDialog builds the dialog. Each call to showLoginDialog replaces it
	 * with a new one.
	 */
	Dialog dialog = null;
	
	public FantasyLoginDialog(MainActivity activity) {
		this.activity = activity;
		
	}
	
	public void showLoginDialog(){
		dialog = new Dialog(activity);
		
		// The no-title feature must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new GuestDialogKeyListener(this));
		dialog.setContentView(R.layout.fantasy_login_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		
		TextView txtRegister = (TextView) dialog.findViewById(R.id.register);
		TextView titleTxtRegister = (TextView) dialog.findViewById(R.id.register_header);
		txtRegister.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("fantasyRegTxt") == null ? "You need to register first!":((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("fantasyRegTxt").getText());
		
		Button registerButton = (Button) dialog.findViewById(R.id.button_register);
		registerButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
		registerButton.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("Reg1Title") == null ? "REGISTRATE":((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("Reg1Title").getText());
		titleTxtRegister.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("Reg1Title") == null ? "REGISTRATE":((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("Reg1Title").getText());
		registerButton.setOnClickListener(new GuestDialogClickListener(this));
		
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The width is 85% of the screen, for example 918 px on a 1080 px display, and the height
		// wraps the content.
		lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * .85f);
		
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		MyApplication.getInstance().putValue("gameShowed", true);
	}
}
