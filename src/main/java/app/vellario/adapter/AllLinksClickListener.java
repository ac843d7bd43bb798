/*
 * A click handler that reads the LinksConfig stored under "allLinks" in the application's shared
 * values and has the adapter open that link with its own context.
 */
package app.vellario.adapter;

import android.view.View;

import app.data.model.LinksConfig;
import com.torsarel.municipal.models.storage.MyApplication;

class AllLinksClickListener implements View.OnClickListener {
    final VellaRioAdapter adapter;

    AllLinksClickListener(VellaRioAdapter vellaRioAdapter) {
        this.adapter = vellaRioAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The stored value is cast straight to LinksConfig, so anything else stored under that key
        // throws here.
        this.adapter.openLink(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLink(), this.adapter.context);
    }
}
