/*
 * Forwards a click to the adapter's callback by matching the view's tag against item labels.
 */
package com.tordebex.adapters;

import android.view.View;

class ChildClickListener implements View.OnClickListener {

	final int	position;
	final SquareMenuAdapter2	adapter;
	
	ChildClickListener(SquareMenuAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

    @Override
    public void onClick(View view) {
    	String.valueOf(position);
        
        // The loop does not stop at a match, so duplicate labels fire the callback repeatedly.
        for(int i=0;i<adapter.items.size();i++){
        	if(adapter.items.get(i).getLabel().equals(view.getTag())){
        		adapter.callback.onItemClicked(adapter.items.get(i).getLabel(), view);
        	}
        }
    }
}
