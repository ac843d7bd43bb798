/*
 * Menu callbacks: layout built, popup shown, refresh requested, and an item clicked with its label
 * and view.
 */
package com.tordebex.pojo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public interface MenuCallback {
    void onLayoutReady(LinearLayout layout);
    void onPopupShown(PopupWindow popup);
    void onRefresh();
    void onItemClicked(String label, View view);
}
