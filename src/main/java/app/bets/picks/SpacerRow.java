/*
 * Promo row with no data, known only by type code 2.
 */
package app.bets.picks;

public class SpacerRow extends PromoRow {

    @Override
    public int getType() {
        return 2;
    }
}
