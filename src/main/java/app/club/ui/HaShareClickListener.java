/*
 * Handles a tap on a SportsRadarFragment control. It lets the fragment decide on an ad, blinks the
 * tapped view, loads a widget page into the fragment's web view and records a usage stat. The page
 * is chosen by the fragment's match, or by progGameId when no match is set; this variant sends
 * wn=0 and stat code "700".
 */
package app.club.ui;

import android.view.View;

import campaign.stats.ImpressionStats;
import app.account2.UserPrefs;

class HaShareClickListener implements View.OnClickListener{
    final SportsRadarFragment fragment;
    final View anchorView;
    HaShareClickListener(SportsRadarFragment f,View v){
        this.fragment=f; this.anchorView=v;
    }

    @Override
    public void onClick(View v) {
        fragment.checkAndShowAd();
        v.startAnimation(fragment.blinkAnimation);
        String url ;
        // The match id, or else progGameId, is followed directly by apiKey, with no separator
        // added here.
        if(fragment.match!=null)
            url = "https://www.sports-widgets.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + fragment.match.getId() + fragment.apiKey + "&apid=" +
                    "8" + "&lang=" + fragment.language;
        else{
            // With no match and an empty progGameId, the web view is given an empty URL instead of
            // a widget page.
            if(fragment.progGameId.isEmpty())
                url = "";
            else
                url = "https://www.sports-widgets.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + fragment.progGameId + fragment.apiKey + "&apid=" +
                        "8" + "&lang=" + fragment.language;
        }
        fragment.webView.loadUrl(url);
        // Logged-in users are recorded under the getUserR value and all others under getUserD;
        // both branches send the same fixed codes.
        if(UserPrefs.isLoggedInLocally(anchorView.getContext())) {
            ImpressionStats.recordUserStat(anchorView.getContext(),
                    "8",
                    UserPrefs.getUserR(anchorView.getContext()),"700");
        }
        else {
            ImpressionStats.recordUserStat(anchorView.getContext(),
                    "8",
                    UserPrefs.getUserD(anchorView.getContext()),"700");
        }
    }
}
