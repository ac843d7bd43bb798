/*
 * Click handler that resolves the "noOddToBet" term and passes the resulting text to the owning
 * fragment's showNotification.
 */
package app.bets.adapter;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class NoOddsClickListener3 implements View.OnClickListener {
    final BetHistoryFragment owner;
    NoOddsClickListener3(BetHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {

        // Uses the term's text when "appTerms" has a "noOddToBet" entry, and otherwise the English
        // default. Both lookups go through the application singleton.
        String text = ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noOddToBet").getText();
        owner.showNotification(text);
    }
}
