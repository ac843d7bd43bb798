/*
 * List entry that holds one picture banner and reports view type 3.
 */
package app.vellario.adapter;

import campaign.model.Banner;

public class PictureBannerItem extends ListItem {

    Banner match;

    public PictureBannerItem(Banner match) {
        this.match=match;
    }

    @Override
    public int getType() {
        return 3;
    }
}
