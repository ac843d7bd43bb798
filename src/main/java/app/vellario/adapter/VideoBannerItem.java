/*
 * List entry that holds one video banner and reports view type 4.
 */
package app.vellario.adapter;

import campaign.model.Banner;

public class VideoBannerItem extends ListItem {

    Banner match;

    public VideoBannerItem(Banner match) {
        this.match=match;
    }

    @Override
    public int getType() {
        return 4;
    }
}
