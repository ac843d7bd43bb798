/*
 * Creates each page on demand as an ImageView loaded by Glide and moves between pages by changing
 * the owning dialog's viewPager, which must be set before the first tap.
 */
package app.matches.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.data.model.LinksConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torsarel.municipal.models.storage.MyApplication;

/**
 * The four tutorial pages, one per indicator button. Page i shows the configured tutorial image
 * number i + 1, e.g. "{gameTutorialImg}2.png?ts={gameTutorialTs}" for the second page. A tap moves
 * to the next page; a tap on the last page closes the tutorial.
 */
class TutorialPagerAdapter extends PagerAdapter {
    private final Context context;
    private final TutorialDialogFragment dialog;

    TutorialPagerAdapter(Context context, TutorialDialogFragment dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Fixed; must match the number of indicator buttons, and images 1 to 4 must exist at the
        // configured base.
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinksConfig links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        // The ts value is both in the URL and in the Glide signature, so changing it makes Glide
        // fetch again instead of reusing the cached image.
        Glide.with(context).load(links.getGameTutorialImg() + (position + 1) + ".png?ts=" + links.getGameTutorialTs())
                .signature(new StringSignature(links.getGameTutorialTs())).into(page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 4 pages, taps on positions 0 to 2 advance; a tap on position 3 closes the
                // dialog.
                if (position < getCount() - 1) {
                    dialog.viewPager.setCurrentItem(position + 1);
                } else {
                    dialog.dismiss();
                }
            }
        });
        // Adding to the container and returning the same view is what isViewFromObject and
        // destroyItem expect.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
