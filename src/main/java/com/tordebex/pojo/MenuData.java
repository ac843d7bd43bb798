/*
 * Serializable root of a menu: ordered catalogs plus settings. The size helpers fetch catalogs by
 * keys "0", "1" and so on, so keys must be consecutive from zero.
 */
package com.tordebex.pojo;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class MenuData implements Serializable {

    private LinkedHashMap<String, MenuCatalog> sectionMap;
    private MenuConfig config;

    public MenuConfig getConfig() {
        return config;
    }

    public void setConfig(MenuConfig configToSet) {
        config = configToSet;
    }

    public void setSectionMap(LinkedHashMap<String, MenuCatalog> sectionMapToSet) {
        this.sectionMap = sectionMapToSet;
    }

    public LinkedHashMap<String, MenuCatalog> getSectionMap() {
        return sectionMap;
    }

}
