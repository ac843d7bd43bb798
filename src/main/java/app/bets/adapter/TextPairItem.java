/*
 * List row holding two strings and reporting view type 1. Only the first string has a getter; the
 * second is stored but never read here.
 */
package app.bets.adapter;

public class TextPairItem extends ListItem {
    private String first;
    private String second;

    public TextPairItem(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public String getFirst() {
        return first;
    }
}
