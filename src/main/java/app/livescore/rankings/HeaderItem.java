package app.livescore.rankings;

/** An item representing a piece of content. */
public class HeaderItem extends LiveBaseItem {

  /**
   * The title is fixed at construction; type 0 marks a header.
   */
  private String title;

  public HeaderItem(String title) {
    this.title = title;
  }

  @Override public int getItemType() {
    return 0;
  }

  public String getTitle() {
    return title;
  }
}
