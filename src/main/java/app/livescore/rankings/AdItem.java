package app.livescore.rankings;

import campaign.model.Banner;

/** An item representing a piece of content. */
public class AdItem extends LiveBaseItem {

  /**
   * The banner is package-visible and has no getter.
   */
  Banner ad;

  public AdItem(Banner ad) {
    this.ad = ad;
  }

  @Override public int getItemType() {
    return 3;
  }
}
