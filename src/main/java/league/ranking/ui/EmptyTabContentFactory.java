/*
 * Supplies every TabHost tab with a new empty View built from the stored context, whatever the tab
 * tag.
 */
package league.ranking.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class EmptyTabContentFactory implements TabHost.TabContentFactory {

    private final Context context;

    public EmptyTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
