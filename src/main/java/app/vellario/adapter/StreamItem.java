/*
 * List entry with no data that reports type 5, bound as the stream banner.
 */
package app.vellario.adapter;

public class StreamItem extends ListItem {

    public StreamItem() {

    }

    @Override
    public int getType() {
        return 5;
    }
}
