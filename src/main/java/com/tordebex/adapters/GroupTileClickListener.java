/*
 * Click handler that sends the title of the section at a fixed position in the adapter's sections
 * list, along with the clicked view, to the adapter's click listener.
 */
package com.tordebex.adapters;

import android.view.View;

class GroupTileClickListener implements View.OnClickListener {
    final int position;
    final GridTileAdapter adapter;

    GroupTileClickListener(GridTileAdapter gridTileAdapter, int position) {
        adapter = gridTileAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClicked(adapter.sections.get(position).getTitle(), v);
    }
}
