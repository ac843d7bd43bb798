/*
 * Base for list rows: each subclass returns one fixed integer view type.
 */
package app.bets.adapter;

public abstract class ListItem {
    public abstract int getViewType();
}
