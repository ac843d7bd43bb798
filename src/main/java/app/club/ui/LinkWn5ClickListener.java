/*
 * Click handler on the odds screen. It shows the interstitial, plays the fade animation on the
 * tapped view and loads the wn=5 stats page into the screen's web view. It then records stat code
 * "70004" for the user, choosing getUserR when logged in locally and getUserD otherwise.
 */
package app.club.ui;

import android.view.View;

import app.account2.UserPrefs;
import campaign.stats.ImpressionStats;

class LinkWn5ClickListener implements View.OnClickListener {

    final OddsFragment screen;
    final View view;

    LinkWn5ClickListener(OddsFragment screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        screen.showInterstitial();
        v.startAnimation(screen.fadeAnimation);
        // The match value is matchId followed immediately by timeZone, then apid 8 and the
        // language.
        String url = "https://www.sportsdata.example/esports/service/sportsradar.php?key=API_KEY_PLACEHOLDER&wn=5&match="
                + screen.matchId + screen.timeZone + "&apid=" + "8" + "&lang=" + screen.language;
        screen.webView.loadUrl(url);

        // The stat is recorded after the page load is started, whatever its outcome.
        if (UserPrefs.isLoggedInLocally(view.getContext())) {

            ImpressionStats.recordUserStat(view.getContext(), "8", UserPrefs.getUserR(view.getContext()), "70004");
        } else {
            ImpressionStats.recordUserStat(view.getContext(), "8", UserPrefs.getUserD(view.getContext()), "70004");
        }


    }
}
