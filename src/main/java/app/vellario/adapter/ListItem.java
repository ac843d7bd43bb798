/*
 * The base for every entry in the adapter's list. Each subclass returns its own fixed view type
 * code.
 */
package app.vellario.adapter;

public abstract class ListItem {

    public abstract int getType();

}
