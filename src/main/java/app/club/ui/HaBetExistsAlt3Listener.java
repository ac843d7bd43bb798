/*
 * Handles a click on a SportsRadarFragment control when a bet is already placed, by passing a
 * message to the fragment's showError.
 */
package app.club.ui;

import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

import app.data.model.AppTerm;

class HaBetExistsAlt3Listener implements View.OnClickListener{
    final SportsRadarFragment fragment;

    HaBetExistsAlt3Listener(SportsRadarFragment f){
        this.fragment=f;

    }

    @Override
    public void onClick(View v) {
        // The message is the "betAlreadyExists" term text from the shared appTerms map, with a
        // fixed English fallback when the term is missing; a null appTerms map would make the
        // lookup throw.
        String text=((LinkedHashMap<String,AppTerm>) MyApplication.getInstance()
                .getValue("appTerms")).get("betAlreadyExists")==null?"Bet already placed!"
                :((LinkedHashMap<String,AppTerm>) MyApplication.getInstance()
                .getValue("appTerms")).get("betAlreadyExists").getText();
        fragment.showError(text);
    }
}
