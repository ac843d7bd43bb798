/*
 * Click handler that builds the "bet already exists" message and passes it to the owning
 * fragment's showNotification. It holds no other state.
 */
package app.bets.adapter;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class BetExistsClickListener implements View.OnClickListener {
    final BetHistoryFragment owner;
    BetExistsClickListener(BetHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {

        // Looks up "betAlreadyExists" in the shared "appTerms" map twice. If there is no entry,
        // the fixed English text is used instead; a missing map itself would fail with a
        // NullPointerException.
        String text = ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists").getText();
        owner.showNotification(text);
    }
}
