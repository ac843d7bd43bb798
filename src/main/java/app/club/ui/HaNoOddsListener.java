/*
 * Handles a click on a SportsRadarFragment control when there are no odds, by passing a message to
 * the fragment's showError.
 */
package app.club.ui;

import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

import app.data.model.AppTerm;

class HaNoOddsListener implements View.OnClickListener{
    final SportsRadarFragment fragment;

    HaNoOddsListener(SportsRadarFragment f){
        this.fragment=f;

    }

    @Override
    public void onClick(View v) {
        // Shows the "noOddToBet" term text from the app-wide appTerms map, with a fixed English
        // fallback when the term is missing; a null map makes the lookup throw.
        String text=((LinkedHashMap<String,AppTerm>) MyApplication.getInstance()
                .getValue("appTerms")).get("noOddToBet")==null?"No odds to bet!"
                :((LinkedHashMap<String,AppTerm>) MyApplication.getInstance()
                .getValue("appTerms")).get("noOddToBet").getText();
        fragment.showError(text);
    }
}
