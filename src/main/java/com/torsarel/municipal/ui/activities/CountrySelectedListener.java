package com.torsarel.municipal.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torsarel.municipal.R;

/**
 * Устанавливает соответствующий функционал на выбор страны
 */
class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    final RegisterSecondActivity activity;

    CountrySelectedListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // The selected row must contain R.id.country. Its text becomes emptyText, and nothing is
        // cleared when the selection is lost.
        TextView country = (TextView) arg1.findViewById(R.id.country);
        this.activity.emptyText = country.getText().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
