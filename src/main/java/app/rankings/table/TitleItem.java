package app.rankings.table;

/** An item representing a piece of content. */
public class TitleItem extends RankingBaseItem {

  private String title;

  public TitleItem(String title) {
    this.title = title;
  }

  /**
   * Type 0 marks a header in RankingsAdapter.
   */
  @Override public int getItemType() {
    return 0;
  }
}
