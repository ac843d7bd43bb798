/*
 * Click handler for a grid tile: it sends the title of the entry at the bound position in the
 * adapter's items list, with the clicked view, to the adapter's click listener.
 */
package com.tordebex.adapters;

import android.view.View;

class TileClickListener implements View.OnClickListener {
    final int position;
    final TileAdapter adapter;

    TileClickListener(TileAdapter tileAdapter, int position) {
        this.adapter = tileAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClicked(adapter.items.get(position).getTitle(), v);
    }
}
