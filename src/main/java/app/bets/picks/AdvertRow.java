/*
 * Promo row that wraps one LinkModel advert, marked by type code 1.
 */
package app.bets.picks;

import app.bet.LinkModel;

public class AdvertRow extends PromoRow {
    private LinkModel advert;

    public AdvertRow(LinkModel advert) {
        this.advert = advert;
    }

    @Override
    public int getType() {
        return 1;
    }

    public LinkModel getAdvert() {
        return advert;
    }
}
