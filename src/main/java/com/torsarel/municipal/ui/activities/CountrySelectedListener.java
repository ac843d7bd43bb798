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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The selected row must contain R.id.country. Its text becomes selectedCountry, and nothing
        // is cleared when the selection is lost.
        TextView country = (TextView) view.findViewById(R.id.country);
        this.activity.selectedCountry = country.getText().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
