/*
 * One method, so a lambda or the host activity can implement it.
 */
package campaign;

import campaign.model.Banner;

/**
 * Callback of the activity that hosts the banners: opens the target of a clicked banner
 * (MainActivity implements it; BannerClickListener calls it).
 */
public interface ActiveActivityListener {

	void openLink(Banner banner);
}
