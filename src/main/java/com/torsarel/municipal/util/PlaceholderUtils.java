/*
 * Replaces an empty feed list with a one-row list holding a "no data" news entry, so the list
 * screen always has a row to draw.
 */
package com.torsarel.municipal.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.data.model.AppTerm;
import app.data.model.FeedEntry;
import com.torsarel.municipal.models.storage.MyApplication;

/**
 * Gives an empty feed one row that tells the user there is nothing to show.
 */
public class PlaceholderUtils {

    /**
     * Returns the list unchanged when it has entries. For an empty list it returns a new list
     * (the stored feed stays empty) with one placeholder entry: a news row titled with the
     * "noData" term, with no date, no picture and no click target (layout "0").
     */
    public static ArrayList<FeedEntry> ensureNotEmpty(ArrayList<FeedEntry> entries) {
        // entries must not be null; only an empty list is replaced.
        if (!entries.isEmpty()) {
            return entries;
        }
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication
                .getInstance().getValue("appTerms");
        FeedEntry placeholder = new FeedEntry();
        placeholder.setKind("1");
        placeholder.setNewsType("0");
        // An empty date makes the date helpers return an empty result, so the row shows no day or
        // month.
        placeholder.setDate("");
        // Falls back to a built-in Spanish text when the terms or the "noData" term are missing.
        placeholder.setTitle(terms != null && terms.get("noData") != null
                ? terms.get("noData").getText() : "Sin datos disponibles.");
        ArrayList<FeedEntry> placeholders = new ArrayList<>();
        placeholders.add(placeholder);
        return placeholders;
    }
}
