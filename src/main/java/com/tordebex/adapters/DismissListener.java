/*
 * Undoes what the expand click set up once the popup closes: clears the expanded flag so the next
 * click can open a popup again, animates the blur overlay out and the menu list back in, then
 * restores their visibility.
 */
package com.tordebex.adapters;

import android.view.View;
import android.widget.PopupWindow;

/**
 * DismissListener
 * @category Popup Window on dismiss
 *
 */
class DismissListener implements PopupWindow.OnDismissListener {

	final ExpandClickListener owner;
	
	DismissListener(ExpandClickListener expandClickListener) {
		owner = expandClickListener;
	}

    @Override
    public void onDismiss() {
    	owner.adapter.expanded = false;
    	owner.adapter.blurLayout.startAnimation(owner.adapter.hideAnimation);
    	owner.adapter.recyclerView.startAnimation(owner.adapter.showAnimation);
    	owner.adapter.recyclerView.setVisibility(View.VISIBLE);
    	owner.adapter.blurLayout.setVisibility(View.GONE);
    	owner.adapter.popupWindow.dismiss();
    }
}
