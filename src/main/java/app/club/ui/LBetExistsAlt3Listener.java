/*
 * Handles a click on an OddsFragment control when a bet is already placed, by passing a message to
 * the fragment's showNotification.
 */
package app.club.ui;

import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

import app.data.model.AppTerm;

class LBetExistsAlt3Listener implements View.OnClickListener{
    final OddsFragment fragment;

    LBetExistsAlt3Listener(OddsFragment f){
        this.fragment=f;

    }

    @Override
    public void onClick(View v) {
        // The message is the "betAlreadyExists" term text from the app-wide appTerms map, with a
        // fixed English fallback when the term is missing; a null appTerms map would make the
        // lookup throw.
        String text=((LinkedHashMap<String,AppTerm>) MyApplication.getInstance()
                .getValue("appTerms")).get("betAlreadyExists")==null?"Bet already placed!"
                :((LinkedHashMap<String,AppTerm>) MyApplication.getInstance()
                .getValue("appTerms")).get("betAlreadyExists").getText();
        fragment.showNotification(text);
    }
}
