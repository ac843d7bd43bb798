/*
 * Reports a click on a menu section without children to the selection callback, passing that
 * section's title and the clicked view.
 */
package com.tordebex.adapters;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final MenuAdapter	adapter;
	final int position;
	
	ItemClickListener(MenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

    @Override
    public void onClick(View view) {
    	adapter.selectionListener.onItemClicked(adapter.items.get(position).getTitle(), view);
    }
}
