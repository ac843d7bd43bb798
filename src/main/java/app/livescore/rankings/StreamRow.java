/*
 * Marks a row that the adapter binds as a stream banner, item type 5.
 */
package app.livescore.rankings;

public class StreamRow extends LiveBaseItem {

    @Override
    public int getItemType() {
        return 5;
    }
}
