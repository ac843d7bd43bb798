/*
 * On the next drawer close, builds MainActivity's drawer MenuView from its menu config, layout,
 * entries and fragment manager and unregisters itself; the open, slide and state callbacks do
 * nothing.
 */
package com.torsarel.municipal.ui.activities;

import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.menu.MenuView;

class MainDrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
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

		this.activity.drawerMenuController = new MenuView(this.activity.menuConfig, this.activity,
                this.activity.drawerLayout, this.activity.menuEntries, this.activity.getSupportFragmentManager(), this.activity);
        // Removing the listener keeps later closes from replacing drawerMenuController with a
        // fresh MenuView.
        this.activity.drawerLayout.removeDrawerListener(this);
	}
}
