/*
 * Opens the submenu popup for a menu section that has children. One click, guarded by the
 * adapter's expanded flag, builds a square PopupWindow from the adapter's shared popup view, sets
 * the header text, swaps the menu list for the blur overlay, fills the popup's grid with a
 * SquareMenuAdapter over the section's child entries, and wires DismissClickListener and
 * DismissListener so that closing the popup reverses those steps. All of this state lives on the
 * MenuAdapter, so a second popup cannot open while one is showing.
 */
package com.tordebex.adapters;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.R;

class ExpandClickListener implements View.OnClickListener {

	final int	position;
	final View	anchor;
	final MenuAdapter	adapter;
	
	ExpandClickListener(MenuAdapter adapter, View anchor, int position) {
		this.adapter = adapter;
		this.anchor = anchor;
		this.position = position;
	}

    @Override
    public void onClick(View view) {
    	// Clicks while a popup is already showing do nothing; DismissListener clears the flag
    	// again.
    	if (!adapter.expanded) {
	        adapter.expanded = true;
	        // Width and height both use popupWidth, which MenuAdapter reads from the navigation
	        // drawer width dimension when it creates a row, so the popup is square.
	        adapter.popupWindow = new PopupWindow(adapter.popupView, adapter.popupWidth, adapter.popupWidth, false);
	        adapter.popupWindow.setAnimationStyle(R.style.PopUpAnimation);
	        adapter.popupWindow.showAtLocation(anchor, Gravity.LEFT, 0, 0);
	        adapter.popupWindow.setOutsideTouchable(true);
	        adapter.popupWindow.setTouchable(true);
	        
	        String menuString;
	        // The header uses the label table's subtitle for the section's icon name when present,
	        // else the icon name itself, uppercased when the flag is "1" and lowercased otherwise.
	        if(adapter.style.getConfig().getUppercase().equals("1")){
	            if(adapter.labels.get(adapter.items.get(position).getIconName()) != null){
	            	menuString = adapter.labels.get(adapter.items.get(position).getIconName()).getSubtitle().toUpperCase();
	            }else{
	            	menuString = adapter.items.get(position).getIconName().toUpperCase();
	            }
	        }else{
	            if(adapter.labels.get(adapter.items.get(position).getIconName()) != null){
	            	menuString = adapter.labels.get(adapter.items.get(position).getIconName()).getSubtitle().toLowerCase();
	            }else{
	            	menuString = adapter.items.get(position).getIconName().toLowerCase();
	            }
	        }
	        adapter.screenName.setText(menuString);
	        
	        RelativeLayout.LayoutParams nameLP = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
	        nameLP.topMargin=(int)adapter.context.getResources().getDimension(R.dimen.twennty_five_dp);
	        adapter.screenName.setLayoutParams(nameLP);
	        
	        adapter.screenName.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.context.getResources().getDimension(R.dimen.header_text_size));
	        adapter.blurLayout.setVisibility(View.VISIBLE);
	        adapter.blurLayout.startAnimation(adapter.showAnimation);
	        // Tapping the overlay dismisses the popup, which in turn runs DismissListener.
	        adapter.blurLayout.setOnClickListener(new DismissClickListener(this));
	        adapter.recyclerView.startAnimation(adapter.hideAnimation);
	        adapter.recyclerView.setVisibility(View.INVISIBLE);
	
	        RecyclerView list = (RecyclerView)  adapter.popupView.findViewById(R.id.menu_childs);
	        RelativeLayout rndRelativeBackground = (RelativeLayout) adapter.popupView.findViewById(R.id.rounded_relative_background);
	    	
	    	// The popup background is tinted only when a color other than "#" and a non-empty
	    	// alpha are configured; for example "#000000" with alpha "0.5" becomes "#80000000".
	    	if(!adapter.style.getConfig().getPopupColor().equals("#") && !adapter.style.getConfig().getPopupAlpha().equals("")){
	    		String color1 = adapter.applyAlpha(adapter.style.getConfig().getPopupColor(),Double.parseDouble(adapter.style.getConfig().getPopupAlpha()));
	    		rndRelativeBackground.setBackgroundColor(Color.parseColor(color1));
	    	}
	    	
	    	// The column count string must parse as an integer, or this throws
	    	// NumberFormatException.
	    	GridLayoutManager mLayoutManager = new GridLayoutManager(adapter.context, Integer.parseInt(adapter.style.getConfig().getColumnCount()));
	        adapter.childAdapter = new SquareMenuAdapter(adapter.context, adapter.items.get(position).getItems(), adapter.settings, adapter.style, adapter.regularFont, adapter.otherFont,adapter.selectionListener, adapter.popupWindow,adapter.labels);
	        list.setLayoutManager(mLayoutManager);
	        list.setItemAnimator(new DefaultItemAnimator());
	        list.setAdapter(adapter.childAdapter);
	        adapter.popupWindow.setOnDismissListener(new DismissListener(this));
	        adapter.selectionListener.onPopupShown(adapter.popupWindow);
    	}
    }
}
