/*
 * Supplies spinner rows for a list of country strings and builds the closed view and the drop-down
 * rows the same way. The first position always shows the default_country resource string in place
 * of its item. Each row uses a typeface kept in the MyApplication instance under "BariolDefault".
 */
package app.ui.adapter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.RegisterSecondActivity;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final ArrayList items;
    private final Resources mResources;

    public CountrySpinnerAdapter(RegisterSecondActivity context, int textViewResourceId, ArrayList items, Resources resources) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.mResources = resources;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    private View getRowView(int position, ViewGroup parent) {
        // convertView is not passed in, so every call inflates a new row.
        View row = inflater.inflate(R.layout.country_spinner_rows, parent, false);
        String item = (String) items.get(position);
        TextView tv = (TextView) row.findViewById(R.id.country);
        Typeface typeface = (Typeface)MyApplication.getInstance().getValue("BariolDefault");
        tv.setTypeface(typeface);
        // The item at position 0 is still read above, so the list needs at least one element even
        // though that text is replaced.
        if (position == 0) {
            tv.setText(mResources.getString(R.string.default_country));
        } else {
            tv.setText(item);
        }
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, parent);
    }
}
