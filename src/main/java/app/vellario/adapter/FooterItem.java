/*
 * A list entry that holds footer text given at construction, with view type code 0.
 */
package app.vellario.adapter;

public class FooterItem extends ListItem {

    private String text;

    public FooterItem(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 0;
    }

    public String getText() {
        return text;
    }
}
