/*
 * A list entry that holds header text given at construction, with view type code 7.
 */
package app.vellario.adapter;

public class HeaderItem extends ListItem {

    private String text;

    public HeaderItem(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 7;
    }

    public String getText() {
        return text;
    }
}
