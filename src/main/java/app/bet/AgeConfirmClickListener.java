/*
 * Handles the confirm tap in the verification dialog. When the links config requires an age check,
 * it compares the picked birth date with a limit 18 years before now, and either shows an over-18
 * message or goes on to submit the stored user name as the nickname. Without that requirement it
 * goes straight to the network check and submission.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.NetworkUtils;

import app.account2.UserPrefs;
import app.data.model.AppTerm;

import java.util.GregorianCalendar;
import java.util.LinkedHashMap;

class AgeConfirmClickListener implements View.OnClickListener {
    final VerificationDialog owner;

    AgeConfirmClickListener(VerificationDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Only the exact string "1" turns the age check on; any other value takes the else branch
        // below.
        if (owner.links.getAgeRequired().equals("1")) {
            // DatePicker months are zero-based like GregorianCalendar's, so they pass through
            // without adjustment.
            GregorianCalendar birthDate = new GregorianCalendar(owner.datePicker.getYear(), owner.datePicker.getMonth(), owner.datePicker.getDayOfMonth());
            GregorianCalendar adultLimit = new GregorianCalendar();
            // Field 1 is Calendar.YEAR, so the limit is the current moment moved back 18 years.
            // The picked date sits at midnight while the limit keeps the time of day, so someone
            // whose 18th birthday is today passes.
            adultLimit.add(1, -18);
            // the picked birth date has to lie at least 18 years back
            if (!birthDate.before(adultLimit)) {
                // Without the app terms map no message is shown, yet the tap still ends here
                // without submitting.
                if ((LinkedHashMap)MyApplication.getInstance().getValue("appTerms") != null) {
                    String message;
                    if (((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("over_18_msg") == null) {
                        message = "You must be over 18 to continue!";
                    } else {
                        message = ((AppTerm)((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("over_18_msg")).getText();
                    }

                    owner.showMessage(message);
                }
                return;
            }

            try {
                // Offline, a no-internet dialog is shown and nothing is sent; any exception is
                // only printed.
                if (NetworkUtils.isNetworkAvailable(owner.activity)) {
                    owner.submitNick(UserPrefs.getUserRName(owner.activity));
                } else {
                    new NoInternetDialog(owner.activity).showDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (NetworkUtils.isNetworkAvailable(owner.activity)) {
                    owner.submitNick(UserPrefs.getUserRName(owner.activity));
                } else {
                    new NoInternetDialog(owner.activity).showDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
