/*
 * Click handler that resolves the "betAlreadyExists" term and passes the resulting text to the
 * owning fragment's showNotification.
 */
package app.bets.adapter;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class BetExistsClickListener3 implements View.OnClickListener {
    final BetHistoryFragment owner;
    BetExistsClickListener3(BetHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {

        // The map is fetched and searched once for the null check and again for the text. When the
        // key is absent, the English fallback string is shown.
        String text = ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists").getText();
        owner.showNotification(text);
    }
}
