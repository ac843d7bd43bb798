/*
 * Expands or collapses a group of the adapter's expandable list when its header is clicked,
 * locating the item by matching the view's tag against item labels. Clicks within 500 ms of the
 * last expansion are ignored. The adapter's selectedGroup, text, childPosition, ready and
 * lastUpdate fields carry the state from one click to the next.
 */
package com.tordebex.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class GroupClickListener implements View.OnClickListener {
	final int position;
	final boolean collapsible;
	final ViewGroup parentView;
	
	final SquareMenuAdapter2 adapter;
	
	GroupClickListener(SquareMenuAdapter2 adapter, int position, boolean collapsible, ViewGroup parentView) {
		this.adapter = adapter;
		this.position = position;
		this.collapsible = collapsible;
		this.parentView = parentView;
	}

    @Override
    public void onClick(View view) {
    	String.valueOf(position);
        long lastClick = System.currentTimeMillis() - adapter.lastUpdate;
        Log.d("Time",String.valueOf(lastClick));
        // For example, a click 300 ms after an expansion is dropped, while one at 800 ms is
        // handled. Only expanding updates lastUpdate.
        if(lastClick > 500){
        	for(int i=0; i<adapter.items.size(); i++){
        		if(adapter.items.get(i).getLabel().equals(view.getTag())){
        			if(adapter.selectedGroup!=adapter.items.get(i).getSpan()){
        				adapter.listView.collapseGroupWithAnimation(adapter.selectedGroup);
        			}
        			adapter.childPosition = adapter.items.get(i).getPosition();

                    if(adapter.text == ""){
                    	adapter.text = adapter.items.get(i).getLabel();
                    }

                    // Collapsible listeners only collapse an expanded group and non-collapsible
                    // ones only expand a collapsed one; any other case moves on to the next item
                    // without updating text.
                    if(collapsible && adapter.listView.isGroupExpanded(position)){
                        if(adapter.selectedGroup!=adapter.items.get(i).getSpan() || adapter.text.equals(view.getTag())){
                        	view.startAnimation(adapter.fadeAnimation);
                        	adapter.listView.collapseGroupWithAnimation(position);
                        	adapter.ready = true;
                        	break;
                        }else{
                            // Same group clicked again under a different label: the first child
                            // view is rebuilt and the list refreshed instead of collapsing.
                            adapter.getChildView(position, 0, false, adapter.childView, parentView);
                        	adapter.notifyDataSetChanged();
                        }
                    }else{
                        if(!collapsible && !adapter.listView.isGroupExpanded(position)){
                        	adapter.lastUpdate = System.currentTimeMillis();
                        	view.startAnimation(adapter.fadeAnimation);
                        	adapter.listView.expandGroupWithAnimation(position);
                        	adapter.ready = false;
                        	adapter.selectedGroup = position;
                        }else{
                        	continue;
                        }
                    }
                    adapter.text = adapter.items.get(i).getLabel();
                    break;
        		}
        	}
        }
    }
}
