/*
 * Extends the toggle behind the toolbar's hamburger button with effects on MainActivity: opening
 * the drawer hides the soft keyboard, sliding shifts the coordinator layout along with the drawer,
 * and sliding or closing dismisses any open popup window. Each override first or last calls the
 * superclass so the toggle icon keeps its state.
 */
package com.torsarel.municipal.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Класс для слушателя нажатии на бутерброд
 */
class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity mainActivity;

    MainDrawerToggle(MainActivity mainActivity,
    		Activity actb, DrawerLayout dl, Toolbar tb, int opDrRes, int clDrRes) {
    	
        super(actb, dl, tb, opDrRes, clDrRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View view) {

        this.mainActivity.getBaseContext();
        InputMethodManager imm = (InputMethodManager)
        		this.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.mainActivity.contentView.getWindowToken(), 0);
        super.onDrawerOpened(view);
    }

    /**
     * The argument slideOffset means how much is the drawer opened (from open == 1 to close == 0)
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);

        // Shifts the content by the open fraction times the drawer width; a 300-pixel drawer at
        // 0.5 moves it 150 pixels, and at 0 it returns to its place.
        this.mainActivity.coordinatorLayout.setTranslationX(slideOffset * drawerView.getWidth());
        // Keeps the drawer drawn above the shifted content; requestLayout applies the new child
        // order.
        this.mainActivity.drawerLayout.bringChildToFront(drawerView);
        this.mainActivity.drawerLayout.requestLayout();

        if (this.mainActivity.popupWindow != null) {
            this.mainActivity.popupWindow.dismiss();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

        if (this.mainActivity.popupWindow != null) {
            this.mainActivity.popupWindow.dismiss();
        }
    }
}
