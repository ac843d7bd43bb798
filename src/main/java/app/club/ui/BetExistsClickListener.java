/*
 * Click handler that shows the fragment's error banner saying a bet was already placed.
 */
package app.club.ui;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class BetExistsClickListener implements View.OnClickListener {
    final SportsRadarFragment fragment;

    BetExistsClickListener(SportsRadarFragment sportsRadarFragment) {
        this.fragment = sportsRadarFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The text comes from the "betAlreadyExists" entry of the app-wide "appTerms" map, which
        // is looked up twice; when that entry is absent the English default is shown.
        this.fragment.showError(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betAlreadyExists")).getText());
    }
}
