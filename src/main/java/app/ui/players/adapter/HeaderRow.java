/*
 * Row that carries a section title; its type code 0 is what PlayerAdapter treats as a header.
 */
package app.ui.players.adapter;

public class HeaderRow extends Row {

    public HeaderRow(String title) {
        super();
        this.title = title;
    }

    @Override
    public int getType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    private String title;
}
