/*
 * On tap, shows the OddsFragment's interstitial, fades the tapped view, loads the widget page for
 * the fragment's matchId into its web view, and records a usage stat under the logged-in user
 * value or, if not logged in, the getUserD value.
 */
package app.club.ui;

import android.view.View;

import campaign.stats.ImpressionStats;
import app.account2.UserPrefs;

class LShareClickListener  implements View.OnClickListener{
    final OddsFragment fragment;
    final View anchorView;
    LShareClickListener(OddsFragment f, View v){
        this.fragment=f;this.anchorView=v;
    }

    @Override
    public void onClick(View v) {
        fragment.showInterstitial();

        v.startAnimation(fragment.fadeAnimation);
        // The URL is always built, even for an empty matchId, and timeZone is appended directly
        // after matchId with no separator added here.
        String url = "https://www.sports-widgets.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + fragment.matchId + fragment.timeZone + "&apid=" + "8" + "&lang=" + fragment.language;
        fragment.webView.loadUrl(url);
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
