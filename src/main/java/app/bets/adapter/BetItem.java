/*
 * List row that holds one Match and reports view type 2. The bet field is public and is also
 * returned by getBet.
 */
package app.bets.adapter;

import app.data.model.Match;

public class BetItem extends ListItem {
    public Match bet;


    public BetItem(Match bet) {
        this.bet = bet;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    public Match getBet() {
        return bet;
    }

}
