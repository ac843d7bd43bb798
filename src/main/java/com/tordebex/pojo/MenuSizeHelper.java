/*
 * Computes drawer and cell sizes from a parsed menu in the same way as MenuSizeCalculator, but
 * keeps its own static section list, which loadSections clears and refills at construction. Widths
 * derive from navigation_drawer_width and from config strings parsed on each call. getMaxRowCount
 * and computeWidthByRows both update one cached maxRowCount that only grows.
 */
package com.tordebex.pojo;

import android.content.Context;
import com.torsarel.municipal.R;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuSizeHelper {
    private LinkedHashMap<String, MenuCatalog> headerMap;
    private List<MenuItem2> rows = new ArrayList<>();
    private LinkedHashMap<String, List<MenuItem2>> groupedRows = new LinkedHashMap<>();
    private static List<MenuSection> allSections = new ArrayList<>();
    private int maxRowCount = 0;
    private int computedWidth = 0;
    private MenuData data;
    private Context context;

    public MenuSizeHelper(MenuData data, Context context) {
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
     * Uses the passed context, not the stored one. Two five_dp margins come off first: if five_dp
     * is 5 px, 300 becomes 290; over 2 columns that is 145, and "0.8" gives 116.
     */
    public int getCellWidth(Context context){
        int baseDP = (int)context.getResources().getDimension(R.dimen.navigation_drawer_width)-(int)context.getResources().getDimension(R.dimen.five_dp)*2;
        Float decimalPercentage = Float.parseFloat( getConfig().getPhoneNumber())  ;
        int devicedWidth = Math.round( baseDP / Integer.parseInt(data.getConfig().getVisibility()) * decimalPercentage );
        return devicedWidth;
    }

    /**
     * Takes a percent of computeWidthByRows, e.g. 60 with "50" gives 30.
     */
    public int percentOfWidth(String s){
        int width = this.computeWidthByRows();
        Float decimalPercentage = Float.parseFloat(s);
        return  Math.round( width * (decimalPercentage/ 100f) );
    }

    public MenuConfig getConfig(){
        if (data.getConfig() != null){
            return data.getConfig();
        }
        Log.d("Display", "NoHeaders");
        return null;
    }

    /**
     * Percent of the single-column scaled width, e.g. 270 with "50" gives 135.
     */
    public int percentOfHeight(){
        int scaledWidths = getScaledWidth();

        Float decimalPercentage = Float.parseFloat( getConfig().getOpacity())  ;

        return (  Math.round( scaledWidths  * (decimalPercentage/ 100f) ) );

    }

    /**
     * Returns 0 when empty, whereas getAllSections returns null.
     */
    public int getSectionCount(){
        if ( allSections.size() >0 ){
            return allSections.size();
        }
        return 0;
    }

    public List<MenuSection> getAllSections(){
        if ( allSections.size() >0 ){
            return allSections;
        }
        Log.d("Display", "ListCellEmpty");
        return null;
    }

    /**
     * Same scan as computeWidthByRows; keys must run "0" to size minus one or the lookup returns
     * null and throws.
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
     * No row division here: 300 px times "0.5" gives 150.
     */
    public int computeDrawerWidth() {

        int baseDP = (int)context.getResources().getDimension(R.dimen.navigation_drawer_width);

        Float decimalPercentage = Float.parseFloat( getConfig().getSelectedColor())  ;

        computedWidth = ( Math.round(baseDP * decimalPercentage) ) ;

        return computedWidth;
    }

    /**
     * Repeats the max-row scan inline, then divides as integers: 300 over 4 rows is 75, times
     * "0.8" is 60; zero rows throw ArithmeticException.
     */
    public int computeWidthByRows() {

        int baseDP = (int)context.getResources().getDimension(R.dimen.navigation_drawer_width);

        Float decimalPercentage = Float.parseFloat( getConfig().getSelectedColor())  ;

        for (int i = 0; i < headerMap.size(); i ++){
            String indexKey = String.valueOf(i);

            if(this.maxRowCount == 0){
                this.maxRowCount = headerMap.get("0").getSections().size();
            }

            if (maxRowCount < headerMap.get(indexKey).getSections().size()){
                this.maxRowCount = headerMap.get(indexKey).getSections().size();
            }
        }

        computedWidth = ( Math.round( baseDP/maxRowCount * decimalPercentage) ) ;


        return computedWidth;
    }

    /**
     * columns is fixed at 1, so the result is the drawer width times phoneNumber: 300 with "0.9"
     * gives 270.
     */
    public int getScaledWidth() {

        int baseDP = (int)context.getResources().getDimension(R.dimen.navigation_drawer_width);

        Log.d("dp", String.valueOf(baseDP));

        Float decimalPercentage = Float.parseFloat( getConfig().getPhoneNumber())  ;

        int columns =1 ;

        int devicedWidth = Math.round( baseDP / columns * decimalPercentage );

        return devicedWidth;
    }

    /**
     * Clears before reading the map, so a null section map leaves the shared list empty and then
     * throws.
     */
    public void loadSections(){

        allSections.clear();

        headerMap = data.getSectionMap();

        for (Map.Entry<String, MenuCatalog> entry : headerMap.entrySet()) {
            addSections( headerMap.get(entry.getKey()).getSections() );
        }

    }


}
