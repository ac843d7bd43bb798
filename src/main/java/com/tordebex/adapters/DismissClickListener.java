/*
 * Dismisses the submenu popup when the blur overlay behind it is tapped; the popup's dismiss
 * listener then restores the list.
 */
package com.tordebex.adapters;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ExpandClickListener owner;
	
	DismissClickListener(ExpandClickListener holder) {
		owner = holder;
	}

    @Override
    public void onClick(View view) {
    	owner.adapter.popupWindow.dismiss();
    }
}
