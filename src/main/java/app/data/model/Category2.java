/*
 * Mutable holder for a category's title, code and integer order, each set and read through
 * accessors, which also starts every instance with an empty list of Item objects.
 */
package app.data.model;

import java.util.ArrayList;

public class Category2 {

    private int order;
    private String code;
    private String title;
    private ArrayList<Item> items = new ArrayList<>();

    public String getTitle() { return title; }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) { this.title = title; }

    public int getOrder() { return order; }

    public void setCode(String code) { this.code = code; }

    public String getCode() { return code; }
}
