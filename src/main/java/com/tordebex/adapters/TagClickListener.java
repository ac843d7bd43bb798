/*
 * Sends a row's title to the adapter's callback when clicked, but only if the view's tag is the
 * very same object as that title.
 */
package com.tordebex.adapters;

import android.view.View;

import com.tordebex.pojo.MenuRowHolder;

class TagClickListener implements View.OnClickListener {

	final MenuRowHolder	row;
	final SquareMenuAdapter2	adapter;
	
	TagClickListener(SquareMenuAdapter2 adapter, MenuRowHolder row) {
		this.adapter = adapter;
		this.row = row;
	}

    @Override
    public void onClick(View view) {
    	if(this.row.getTitle() == view.getTag()){
    		adapter.callback.onItemClicked(row.getTitle(), view);
    	}
    }
}
