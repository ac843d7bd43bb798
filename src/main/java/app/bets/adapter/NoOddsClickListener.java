/*
 * Click handler that builds the "no odds to bet" message and passes it to the owning fragment's
 * showNotification.
 */
package app.bets.adapter;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class NoOddsClickListener implements View.OnClickListener {
    final BetHistoryFragment owner;
    NoOddsClickListener(BetHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {

        // Reads the "noOddToBet" term from the shared "appTerms" map twice. If there is no entry,
        // "No odds to bet!" is shown instead; the cast assumes that map type.
        String text = ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noOddToBet").getText();
        owner.showNotification(text);
    }
}
