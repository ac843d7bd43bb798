/*
 * On click, asks the OddsFragment to show a notification whose text is the "noOddToBet" entry of
 * the shared "appTerms" map, or the literal "No odds to bet!" when that entry is absent.
 */
package app.club.ui;

import android.view.View;

import app.data.model.AppTerm;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

class NoOddsClickListener implements View.OnClickListener {
    final OddsFragment fragment;

    NoOddsClickListener(OddsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showNotification(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noOddToBet") == null ? "No odds to bet!" : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noOddToBet")).getText());
    }
}
