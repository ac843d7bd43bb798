/*
 * Turns a parsed menu and its config into pixel sizes for a drawer grid. loadSections, run by the
 * constructor, refills a static section list, so a new calculator replaces what earlier ones
 * return. Widths start from navigation_drawer_width, are divided by the longest section count or
 * the column count, and are scaled by a config multiplier.
 */
package com.tordebex.pojo;

import android.content.Context;
import com.torsarel.municipal.R;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuSizeCalculator {
    private LinkedHashMap<String, MenuCatalog> headerMap;
    private List<MenuItem2> rows = new ArrayList<>();
    private LinkedHashMap<String, List<MenuItem2>> groupedRows = new LinkedHashMap<>();
    private static List<MenuSection> allSections = new ArrayList<>();
    private int maxRowCount = 0;
    private int computedWidth = 0;
    private int columns;
    private MenuData data;
    private Context context;

    public MenuSizeCalculator(MenuData data, Context context) {
        this.data = data;
        this.context = context;
        loadSections();
    }

    private void addSections(ArrayList<MenuSection> arrayToCopy){

        for(int i=0; i < arrayToCopy.size();i++){
            allSections.add( arrayToCopy.get(i) );
        }

    }

    /**
     * Returns the entry count of section j in catalog key i, but never less than the configured
     * column count: with "3", 2 entries give 3 and 5 give 5.
     */
    public int getColumnsFor(int i, int j){

        int itemsSize = this.headerMap.get(String.valueOf(i)).getSections().get(j).getItems().size();

        if (itemsSize <= Integer.parseInt(getConfig().getVisibility())){
            return Integer.parseInt( getConfig().getVisibility() );
        }

        return itemsSize;
    }

    /**
     * s is a percent string; a drawer width of 120 with "25" gives 30. Recomputes the drawer width
     * on each call.
     */
    public int percentOfWidth(String s){
        int width = this.computeDrawerWidth();
        Float decimalPercentage = Float.parseFloat(s);
        return  Math.round( width * (decimalPercentage/ 100f) );
    }

    /**
     * Returns null without a config, and the size methods call through the result directly, so
     * config must be set first.
     */
    public MenuConfig getConfig(){
        if (data.getConfig() != null){
            return data.getConfig();
        }
        Log.d("Display", "NoHeaders");
        return null;
    }

    public int percentOfHeight(){
        int scaledWidths = getScaledWidth();

        Float decimalPercentage = Float.parseFloat( getConfig().getOpacity())  ;

        return (  Math.round( scaledWidths  * (decimalPercentage/ 100f) ) );

    }

    public List<MenuSection> getAllSections(){
        if ( allSections.size() >0 ){
            return allSections;
        }
        Log.d("Display", "ListCellEmpty");
        return null;
    }

    /**
     * Seeds the cached maxRowCount from key "0" only while it is zero, then keeps the largest
     * section count over keys "0" up to size minus one, so the value never shrinks across calls.
     */
    public int getMaxRowCount() {

        for (int i = 0; i < headerMap.size(); i ++){
            String indexKey = String.valueOf(i);

            if(this.maxRowCount == 0){
                this.maxRowCount = headerMap.get("0").getSections().size();
            }

            if (maxRowCount < headerMap.get(indexKey).getSections().size()){
                this.maxRowCount = headerMap.get(indexKey).getSections().size(); 
            }
        }

        return maxRowCount;
    }

    /**
     * Integer division comes first: 300 px over 4 rows is 75, and "0.8" then gives 60; zero rows
     * throw ArithmeticException.
     */
    public int computeDrawerWidth() {

        int baseDP = (int)this.context.getResources().getDimension(R.dimen.navigation_drawer_width);

        Float decimalPercentage = Float.parseFloat( getConfig().getSelectedColor())  ;

        maxRowCount = this.getMaxRowCount();

        computedWidth = ( Math.round( baseDP/maxRowCount * decimalPercentage) ) ;

        return computedWidth;
    }

    /**
     * Like computeDrawerWidth but divides by the configured column count and scales by
     * phoneNumber.
     */
    public int getScaledWidth() {
        int baseDP = (int)context.getResources().getDimension(R.dimen.navigation_drawer_width);

        Log.d("dp", String.valueOf(baseDP));

        Float decimalPercentage = Float.parseFloat( getConfig().getPhoneNumber())  ;

        columns =Integer.parseInt(getConfig().getVisibility()) ;

        int devicedWidth = Math.round( baseDP / columns * decimalPercentage );

        return devicedWidth;
    }

    /**
     * Clearing first keeps sections of a previous MenuData out of the shared list; sections are
     * appended in map order.
     */
    public void loadSections(){
        headerMap = data.getSectionMap();
        allSections.clear();

        for (Map.Entry<String, MenuCatalog> entry : headerMap.entrySet()) {
            addSections( headerMap.get(entry.getKey()).getSections() );
        }
    }

}
