/*
 * Click handler with the same body as NoOddsClickListener: it resolves the "noOddToBet" term and
 * shows it through the owning fragment.
 */
package app.bets.adapter;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class NoOddsClickListener2 implements View.OnClickListener {
    final BetHistoryFragment owner;
    NoOddsClickListener2(BetHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {

        // The map is fetched once for the null test and again for the text. A missing entry falls
        // back to the fixed English string, and a missing map throws.
        String text = ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noOddToBet").getText();
        owner.showNotification(text);
    }
}
