/*
 * Mutable record for one menu row: label, span, position, expanded flag and the RelativeLayout
 * shown for it. Expanded starts false; label and container stay null and span and position zero
 * until set. Nothing links these fields, so callers keep them consistent.
 */
package com.tordebex.pojo;

import android.widget.RelativeLayout;

public class MenuItem2 {
    private String label;
    private int span;
    private int position;
    private boolean expanded = false;
    private RelativeLayout container;

    public void setPosition(int posToSet) {
        position = posToSet;
    }

    public void setContainer(RelativeLayout containerToSet) {
        container = containerToSet;
    }

    public void setLabel(String labelToSet) {
        label = labelToSet;
    }

    public void setExpanded(boolean toSet) {
        expanded = toSet;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getPosition() {
        return position;
    }

    public void setSpan(int totalSpan) {
        span = totalSpan;
    }

    public String getLabel() {
        return label;
    }

    public int getSpan() {
        return span;
    }

    public RelativeLayout getContainer() { return container; }


}
