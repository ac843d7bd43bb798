/*
 * Promo row with no data, known only by type code 3.
 */
package app.bets.picks;

public class DividerRow extends PromoRow {

    @Override
    public int getType() {
        return 3;
    }
}
