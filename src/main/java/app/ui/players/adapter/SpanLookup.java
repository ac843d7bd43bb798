package app.ui.players.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

class SpanLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Returns the number of span occupied by the item at <code>position</code>.
     *
     * @param position The adapter position of the item
     * @return The number of spans occupied by the item at the provided position
     */
    @Override
    public int getSpanSize(int position) {
        // Headers take two spans and players one, so in a two-column grid a header fills a whole
        // row.
        if(adapter.isHeader(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    final PlayerAdapter adapter;

    SpanLookup(PlayerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
