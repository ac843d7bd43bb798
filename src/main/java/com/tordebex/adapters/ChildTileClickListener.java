/*
 * Click handler for a tile in a nested grid: when tapped, it looks up the item at childPosition
 * inside the section at groupPosition of the adapter's sections and sends that item's title and
 * the clicked view to the adapter's click listener.
 */
package com.tordebex.adapters;

import android.view.View;

class ChildTileClickListener implements View.OnClickListener {
    final int groupPosition;
    final int childPosition;
    final GridTileAdapter adapter;

    ChildTileClickListener(GridTileAdapter gridTileAdapter, int groupPosition, int childPosition) {
        adapter = gridTileAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onItemClicked(
            adapter.sections.get(groupPosition).getItems().get(childPosition).getTitle(), v
        );
    }
}
