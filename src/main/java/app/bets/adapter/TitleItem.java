/*
 * List row holding one text string. It reports view type 0, the lowest of the codes that the
 * ListItem subclasses return.
 */
package app.bets.adapter;

public class TitleItem extends ListItem {
    private String text;

    public TitleItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public String getText() {
        return text;
    }
}
