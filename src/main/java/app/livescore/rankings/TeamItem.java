/*
 * List entry of type 1 that wraps a team record along with the index it was created with. Only the
 * team is exposed, through getTeam.
 */
package app.livescore.rankings;

import app.data.model.Item;

import java.io.Serializable;

/** An item representing a piece of content. */
public class TeamItem extends LiveBaseItem implements Serializable {

  private Item team;
  private int position;

  public TeamItem(Item team, int i) {
    this.team = team;
    this.position = i;
  }

  @Override public int getItemType() {
    return 1;
  }

  public Item getTeam() {
    return team;
  }
}
