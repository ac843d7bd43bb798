/*
 * Base row type; the package-private constructor keeps subclasses inside this package.
 */
package app.ui.players.adapter;

public abstract class Row {

    Row() {}

    public abstract int getType();

}
