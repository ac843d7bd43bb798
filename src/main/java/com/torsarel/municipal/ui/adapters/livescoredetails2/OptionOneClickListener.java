/*
 * Opens the prediction dialog with option 1 for the adapter position captured at construction.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.view.View;

class OptionOneClickListener implements View.OnClickListener {

    final PredictionsAdapter outer;
    /**
     * Stored once, so the dialog opens for the bind-time position.
     */
    final int position;

    OptionOneClickListener(PredictionsAdapter adapter, int i) {
        this.outer = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        outer.openPredictionDialog(position, 1);
    }
}
