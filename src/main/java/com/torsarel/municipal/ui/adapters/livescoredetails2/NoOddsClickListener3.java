/*
 * Reports through the prediction adapter that there are no odds to bet on, with wording taken from
 * the noOddToBet term or from the fixed English default.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.view.View;

import app.data.model.AppTerm;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class NoOddsClickListener3 implements View.OnClickListener {

    final PredictionsAdapter outer;

    NoOddsClickListener3(PredictionsAdapter adapter) {
        this.outer = adapter;
    }

    @Override
    public void onClick(View v) {
        // Requires the application to hold appTerms as a LinkedHashMap keyed by term name; only a
        // missing or null entry yields the default.
        String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noOddToBet") == null
                ? "No odds to bet!"
                : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noOddToBet").getText();

        outer.showError(message);
    }
}
