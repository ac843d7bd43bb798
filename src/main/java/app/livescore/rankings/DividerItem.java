package app.livescore.rankings;

/** An item representing a piece of content. */
public class DividerItem extends LiveBaseItem {



  /**
   * Carries no data; only its type (8) matters.
   */
  public DividerItem() {

  }

  @Override public int getItemType() {
    return 8;
  }


}
