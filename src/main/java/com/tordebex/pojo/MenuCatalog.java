/*
 * Serializable wrapper for a list of menu sections; getSections returns the list itself, which
 * callers fill.
 */
package com.tordebex.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuCatalog implements Serializable {

    private ArrayList<MenuSection> sections = new ArrayList<>();

    public ArrayList<MenuSection> getSections() {
        return sections;
    }

}
