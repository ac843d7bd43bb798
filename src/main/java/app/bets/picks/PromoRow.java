/*
 * Base of the promo list rows; each subclass returns one fixed type code.
 */
package app.bets.picks;

public abstract class PromoRow {
    public abstract int getType();

}
