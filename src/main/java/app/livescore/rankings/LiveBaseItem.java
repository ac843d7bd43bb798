/*
 * Base for livescore list entries, each of which reports a numeric type code. The package-private
 * constructor keeps subclasses in this package.
 */
package app.livescore.rankings;

abstract public class LiveBaseItem  {

    LiveBaseItem() {
    }

    public abstract int getItemType();
}
