/*
 * Shows a notification on the odds screen when a bet already exists. The text comes from the
 * "betAlreadyExists" entry of the application-wide "appTerms" map, and a built-in default is kept
 * when that entry is missing.
 */
package app.club.ui;

import android.view.View;

import app.data.model.AppTerm;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class BetAlreadyExistsClickListener implements View.OnClickListener {

    /**
     * The odds screen whose showNotification receives the message.
     */
    final OddsFragment screen;

    BetAlreadyExistsClickListener(OddsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {

        // Prefer the localized text from the app terms, fall back to the default message
        String message = "Bet already placed!";
        // The map is fetched anew for this check and again for the read below, and a missing entry
        // leaves the default untouched.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists") != null) {
            message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists").getText();

        }

        // Runs on every tap, so repeated taps show the notification each time.
        screen.showNotification(message);


    }
}
