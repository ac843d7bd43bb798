/*
 * Opens the prediction dialog with option 1 for the adapter position that was fixed when the
 * listener was built.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.view.View;

class OptionOneClickListener2 implements View.OnClickListener {

    final PredictionsAdapter outer;
    /**
     * Final copy of the row position taken at bind time.
     */
    final int position;

    OptionOneClickListener2(PredictionsAdapter adapter, int i) {
        this.outer = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        outer.openPredictionDialog(position, 1);
    }
}
