/*
 * Table entry of type 1 holding one standing row. RankingsAdapter binds it as a data row and hands
 * it to StandingClickListener on tap.
 */
package app.rankings.table;

import app.data.model.StandingRow;

/** An item representing a piece of content. */
public class StandingItem extends RankingBaseItem {

  private final StandingRow standing;

  public StandingItem(StandingRow standing) {
    this.standing = standing;
  }

  @Override public int getItemType() {
    return 1;
  }

  public StandingRow getStanding() {
    return standing;
  }
}
