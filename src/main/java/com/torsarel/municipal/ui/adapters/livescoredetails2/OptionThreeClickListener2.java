/*
 * Opens the prediction dialog with option 3 for the row position that was stored at construction.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.view.View;

class OptionThreeClickListener2 implements View.OnClickListener {

    final PredictionsAdapter outer;
    /**
     * Fixed when the listener is built, so later list changes are not reflected.
     */
    final int position;

    OptionThreeClickListener2(PredictionsAdapter adapter, int i) {
        this.outer = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        outer.openPredictionDialog(position, 3);
    }
}
