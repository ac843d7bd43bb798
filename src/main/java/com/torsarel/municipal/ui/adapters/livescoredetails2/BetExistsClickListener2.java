/*
 * Click handler that passes an already-placed-bet message to the prediction adapter's showError,
 * choosing localized text when the term map has betAlreadyExists and English text otherwise.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.view.View;

import app.data.model.AppTerm;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class BetExistsClickListener2 implements View.OnClickListener {

    final PredictionsAdapter outer;

    BetExistsClickListener2(PredictionsAdapter adapter) {
        this.outer = adapter;
    }

    @Override
    public void onClick(View v) {
        // The application map is queried twice, first to test for the key and then to read the
        // AppTerm text, so both reads must see the same map.
        String message = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists") == null
                ? "Bet already placed!"
                : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists").getText();

        outer.showError(message);
    }
}
