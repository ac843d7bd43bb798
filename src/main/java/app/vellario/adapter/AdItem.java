/*
 * A list entry marking an ad slot, whose view type code is always 8.
 */
package app.vellario.adapter;

public class AdItem extends ListItem {

    @Override
    public int getType() {
        return 8;
    }
}
