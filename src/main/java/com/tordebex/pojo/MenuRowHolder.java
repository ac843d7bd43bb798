/*
 * Pairs a row title with the LinearLayout that holds it; both start null until their setters run.
 */
package com.tordebex.pojo;

import android.widget.LinearLayout;

public class MenuRowHolder {
    private String title; 
    private LinearLayout container; 

    public String getTitle() {
        return title;
    } 

    public void setContainer(LinearLayout containerToSet) {
        container = containerToSet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
