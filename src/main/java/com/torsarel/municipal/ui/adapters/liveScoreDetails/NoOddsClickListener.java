/*
 * Reports, through the adapter's error display, that a game has no odds to bet on, using a
 * localized term or fixed English text.
 */
package com.torsarel.municipal.ui.adapters.liveScoreDetails;

import android.view.View;

import app.data.model.AppTerm;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class NoOddsClickListener implements View.OnClickListener {

    final GameListAdapter outer;

    NoOddsClickListener(GameListAdapter adapter) {
        this.outer = adapter;
    }

    @Override
    public void onClick(View view) {
        // The presence check reads the adapter's appTerms while the text comes from the
        // application-wide map, so both must hold noOddToBet for the localized text to show.
        String message = outer.appTerms.get("noOddToBet") == null
                ? "No odds to bet!"
                : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noOddToBet").getText();

        outer.showErrorMessage(message);
    }
}
