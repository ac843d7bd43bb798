/*
 * Click handler on the sports radar screen. It calls checkAndShowAd, blinks the tapped view, loads
 * the wn=5 stats page for the current match or program game id, and then records stat code "70004"
 * through getUserR when the user is logged in locally and getUserD otherwise.
 */
package app.club.ui;

import android.view.View;

import app.account2.UserPrefs;
import campaign.stats.ImpressionStats;

class StatsLinkWn5ClickListener implements View.OnClickListener {

    final SportsRadarFragment screen;
    final View view;

    StatsLinkWn5ClickListener(SportsRadarFragment screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        screen.checkAndShowAd();
        v.startAnimation(screen.blinkAnimation);
        // Without a match and without a game id the web view gets an empty URL
        String url = "";
        // The match branch is checked first, so a non-empty progGameId is ignored while match is
        // set.
        if (screen.match != null) {
            url = "https://www.sportsdata.example/esports/service/sportsradar.php?key=API_KEY_PLACEHOLDER&wn=5&match="
                    + screen.match.getMatchId() + screen.apiKey + "&apid=" + "8" + "&lang=" + screen.language;
        } else if (!screen.progGameId.isEmpty()) {
            // With a null match and progGameId "55", the id "55" is joined directly to apiKey
            // before apid 8 and the language.
            url = "https://www.sportsdata.example/esports/service/sportsradar.php?key=API_KEY_PLACEHOLDER&wn=5&match="
                    + screen.progGameId + screen.apiKey + "&apid=" + "8" + "&lang=" + screen.language;
        }

        screen.webView.loadUrl(url);
        // Recording happens even when the URL stayed empty because neither id was available.
        if (UserPrefs.isLoggedInLocally(view.getContext())) {

            ImpressionStats.recordUserStat(view.getContext(), "8", UserPrefs.getUserR(view.getContext()), "70004");
        } else {
            ImpressionStats.recordUserStat(view.getContext(), "8", UserPrefs.getUserD(view.getContext()), "70004");
        }
    }
}
