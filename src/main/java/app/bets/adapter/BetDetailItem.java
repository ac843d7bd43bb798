/*
 * List row that wraps one Match and reports view type 3, a code no other ListItem subclass
 * returns.
 */
package app.bets.adapter;

import app.data.model.Match;

public class BetDetailItem extends ListItem {
    private Match bet;


    public BetDetailItem(Match bet) {
        this.bet = bet;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    public Match getBet() {
        return bet;
    }

}
