/*
 * List row carrying one text string. It reports view type 4, the highest of these codes.
 */
package app.bets.adapter;

public class MessageItem extends ListItem {
    private String text;


    public MessageItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    public String getText() {
        return text;
    }

}
