/*
 * Click handler that shows the fragment's error banner saying there are no odds to bet on.
 */
package app.club.ui;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class NoOddsClickListener2 implements View.OnClickListener {
    final SportsRadarFragment fragment;

    NoOddsClickListener2(SportsRadarFragment sportsRadarFragment) {
        this.fragment = sportsRadarFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Reads the "noOddToBet" entry of the shared "appTerms" map and falls back to English text
        // when it is absent.
        this.fragment.showError(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noOddToBet")).getText());
    }
}
