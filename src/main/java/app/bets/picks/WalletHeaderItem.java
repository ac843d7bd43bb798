/*
 * Row that makes the picks list show the wallet header.
 */
package app.bets.picks;

public class WalletHeaderItem extends PromoRow {
    public WalletHeaderItem()  {
        super();
    }

    @Override
    public int getType() {
        return 10;
    }
}
