/*
 * A list entry that carries a campaign Banner, with view type code 2.
 */
package app.vellario.adapter;

import campaign.model.Banner;

public class BannerItem extends ListItem {

    /**
     * The banner this row shows, set directly by whoever builds the list.
     */
    public Banner payload;

    @Override
    public int getType() {
        return 2;
    }
}
