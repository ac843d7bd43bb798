/*
 * Responds to a tap on a group header tile by opening, moving or closing an expanded row of the
 * adapter's list. The tile's tag gives the group number and the constructor gives the row
 * position. All state lives in adapter fields shared with other listeners: currentGroup and
 * spacing describe this tap, selectedGroup and padding the group and row last opened, and
 * selectionEnabled whether a row is open.
 */
package com.tordebex.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class GroupHeaderClickListener implements View.OnClickListener {

    final RelativeLayout groupLayout;
    final int position;
    final LinearLayout childrenLayout;
    final ViewGroup parent;
    final ExpandableGridAdapter adapter;

    GroupHeaderClickListener(ExpandableGridAdapter adapter, RelativeLayout layout, int groupPosition, LinearLayout childLayout, ViewGroup parent) {
        this.adapter = adapter;
        this.groupLayout = layout;
        this.position = groupPosition;
        this.childrenLayout = childLayout;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

        // The tag must be a String holding an integer; any other tag throws ClassCastException or
        // NumberFormatException before any state changes.
        adapter.currentGroup = Integer.parseInt((String) groupLayout.getTag());
        adapter.spacing = position;

        if (adapter.selectionEnabled) {

            // Same group tapped from another row moves the open row: with padding 2 and a tap on
            // row 4, row 2 collapses, row 4 expands and 4 is stored.
            if (adapter.selectedGroup == adapter.currentGroup && adapter.padding != adapter.spacing) {

                adapter.selectionEnabled = true;

                adapter.expandableList.collapseGroup(adapter.padding);
                adapter.expandableList.expandGroup(adapter.spacing);
                adapter.padding = adapter.spacing;
                return;

            }
            if (adapter.padding != adapter.spacing || adapter.selectedGroup == adapter.currentGroup) {

                if (adapter.selectedGroup == adapter.currentGroup || adapter.padding == adapter.spacing) {


                    // A second tap on the open group in the same row closes it; clearing
                    // selectionEnabled sends the next tap down the opening branch below.
                    if (adapter.selectedGroup == adapter.currentGroup && adapter.padding == adapter.spacing) {

                        adapter.expandableList.collapseGroup(position);

                        adapter.selectionEnabled = false;
                    }

                } else {


                    // Another group on another row: close the old row, open this one and record
                    // both as the new selection.
                    adapter.expandableList.collapseGroup(adapter.padding);
                    adapter.expandableList.expandGroup(adapter.spacing);
                    adapter.padding = adapter.spacing;
                    adapter.selectionEnabled = true;
                    adapter.selectedGroup = adapter.currentGroup;

                }

            } else {

                // Reached when another group is tapped in the row already open; the child view is
                // rebuilt for that group instead of collapsing the row.
                adapter.getChildView(position,adapter.currentGroup,true,childrenLayout,parent);
                adapter.notifyDataSetChanged();
                adapter.padding = adapter.spacing;
                adapter.selectedGroup = adapter.currentGroup;
                adapter.selectionEnabled = true;
            }
        } else {

            // Nothing is open yet, so this row becomes the open one and the tapped group becomes
            // the selection.
            adapter.padding = adapter.spacing ;
            if (adapter.padding == adapter.spacing) {
                adapter.selectedGroup = Integer.parseInt((String) groupLayout.getTag());
                adapter.expandableList.expandGroup(position);
                adapter.getChildView(position,adapter.selectedGroup,true,childrenLayout,parent);

            } else {
                adapter.expandableList.collapseGroup(adapter.spacing);

                adapter.expandableList.expandGroup(adapter.padding);

            }

            adapter.selectionEnabled = true;

        }

    }


}
