/*
 * Click handler with the same body as BetExistsClickListener: it resolves the "betAlreadyExists"
 * term and shows it through the owning fragment's notification.
 */
package app.bets.adapter;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class BetExistsClickListener2 implements View.OnClickListener {
    final BetHistoryFragment owner;
    BetExistsClickListener2(BetHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {

        // Uses the term's text when the "appTerms" map has an entry, and "Bet already placed!"
        // otherwise. The unchecked cast expects getValue to return that map type.
        String text = ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists").getText();
        owner.showNotification(text);
    }
}
