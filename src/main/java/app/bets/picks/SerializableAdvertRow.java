/*
 * Serializable promo row that holds one LinkModel advert and reports type code 0, which sets it
 * apart from AdvertRow's 1.
 */
package app.bets.picks;

import app.bet.LinkModel;

import java.io.Serializable;

public class SerializableAdvertRow extends PromoRow implements Serializable {

    private LinkModel advert;

    public SerializableAdvertRow(LinkModel advert) {
        this.advert = advert;
    }

    @Override
    public int getType() {
        return 0;
    }

    public LinkModel getAdvert() {
        return advert;
    }
}
