/*
 * Forwards a tap on a tile to the adapter's click callback, passing the tapped view and the title
 * of the section whose list index is stored as the layout's tag.
 */
package com.tordebex.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import com.tordebex.pojo.MenuSection;

import java.util.List;

class ItemClickListener2 implements View.OnClickListener {

    final RelativeLayout layout;
    final List groups;
    final ExpandableGridAdapter adapter;

    ItemClickListener2(ExpandableGridAdapter adapter, List groups, RelativeLayout layout) {
        this.adapter = adapter;
        this.groups = groups;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
       // The tag must be a String index within groups; elements are cast to MenuSection, so any
       // other element type throws ClassCastException.
       adapter.clickListener.onItemClicked(((MenuSection)groups.get(Integer.parseInt((String) this.layout.getTag()))).getTitle(),v);
    }
}
