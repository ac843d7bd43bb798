/*
 * Base for ranking table entries, where type 0 means header and any other type means row. The
 * package-private constructor keeps subclasses here.
 */
package app.rankings.table;

abstract public class RankingBaseItem {

  RankingBaseItem() {
  }

  public abstract int getItemType();
}
