/*
 * On each drawer close, builds MainActivity's drawer MenuView from its menu config, drawer layout,
 * entries and fragment manager only while pendingOpenCount is below 1, then increments the count.
 * The listener stays registered, so later closes only raise the count.
 */
package com.torsarel.municipal.ui.activities;

import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.menu.MenuView;

class MainDrawerCreateListener implements DrawerLayout.DrawerListener {
	
    final MainActivity activity;

    MainDrawerCreateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {

	    // Example: with a count of 0 the first close builds the menu and leaves the count at 1, so
	    // every later close skips this branch.
	    if(this.activity.pendingOpenCount < 1){
	    	
	    	this.activity.drawerMenuController = new MenuView(this.activity.menuConfig,
                    this.activity, this.activity.drawerLayout, this.activity.menuEntries,
                    this.activity.getSupportFragmentManager(), this.activity);
	    }
	    
	    this.activity.pendingOpenCount++;
	}
}
