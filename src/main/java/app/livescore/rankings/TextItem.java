package app.livescore.rankings;

/** An item representing a piece of content. */
public class TextItem extends LiveBaseItem {

  /**
   * The title is fixed at construction; item type 7.
   */
  private String title;

  public TextItem(String title) {
    this.title = title;
  }

  @Override public int getItemType() {
    return 7;
  }

  public String getTitle() {
    return title;
  }
}
