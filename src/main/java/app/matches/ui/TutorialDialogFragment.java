/*
 * Shows a tutorial in a title-less dialog: a ViewPager backed by TutorialPagerAdapter, with a row
 * of four disabled radio buttons below it, and a TutorialPageChangeListener registered on the
 * pager with this fragment.
 */
package app.matches.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.torsarel.municipal.R;

public class TutorialDialogFragment extends DialogFragment {
    private TutorialPagerAdapter pagerAdapter;
    ViewPager viewPager;
    RadioGroup radioGroup;

    /**
     * getDimension already returns the resource in pixels, and applyDimension scales that by the
     * screen density again before the cast truncates, so a resource worth 2 px on a density-2
     * screen gives 4.
     */
    public int dpToPixels(Context context) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, context.getResources().getDimension(R.dimen._1dp), context.getResources().getDisplayMetrics());
        return px;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial_dialog, container);

        pagerAdapter = new TutorialPagerAdapter(view.getContext(),  this);

        viewPager = (ViewPager) view.findViewById(R.id.turtorial);
        viewPager.setAdapter(pagerAdapter);

        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        // The group is emptied and refilled with four buttons whose ids are 0 to 3, so check(0)
        // selects the first; that count is fixed and does not follow the pager adapter.
        radioGroup.removeAllViews();
        for (int i = 0; i < 4; i++) {
            RadioButton rbtn = new RadioButton(view.getContext());
            rbtn.setButtonDrawable(R.drawable.grey_circle_swipe);
            int paddingPix = (int) (dpToPixels(view.getContext()));
            rbtn.setPadding(paddingPix, 0, paddingPix, 0);
            rbtn.setId(i);
            // Disabled, so taps do not change the selection; the first button gets a different
            // drawable from the other three.
            rbtn.setEnabled(false);
            radioGroup.addView(rbtn, i);
            if (i==0)
                rbtn.setButtonDrawable(R.drawable.orange_circle_swipe);
        }
        radioGroup.check(0);

        viewPager.addOnPageChangeListener(new TutorialPageChangeListener(this));

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.turtorialDialog);
    }

}
