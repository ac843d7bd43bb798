package com.torsarel.municipal.ui.fragments.home_swipe;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import c.a.a.j_2;

import app.data.model.FeedEntry;
import app.data.model.FeedImage;

import com.torsarel.municipal.R;
import com.torsarel.municipal.ui.activities.YouTubeActivity;
import com.torsarel.municipal.util.DateUtils;
import com.torsarel.municipal.util.LayoutUtils;
import com.torsarel.municipal.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The page count is passed in separately from newsList, and pages index newsList by position, so
 * pageCount must not exceed newsList.size().
 */
public class NewsPagerAdapter extends PagerAdapter {
    private int pageCount;
    private Context context;
    ArrayList<FeedEntry> newsList;
    androidx.fragment.app.p supportFragmentManager;
    androidx.fragment.app.i fragmentManager;
    private boolean initialized = false;

    public NewsPagerAdapter(Context context, ArrayList<FeedEntry> newsList, int pageCount, androidx.fragment.app.p fragmentActivity) {
        this.context = context;
        this.newsList = newsList;
        this.pageCount = pageCount;
        this.supportFragmentManager = fragmentActivity;
        // Day and month are precomputed only for entries that pass the type check; entries with a
        // null type are skipped.
        if (newsList.size() >= 0) {
            for (int k = 0; k < newsList.size(); k++) {
                FeedEntry match = newsList.get(k);
                if(match.getType()!=null) {
                    if (match.getType().equals(1)) {
                        match.setDay(getDay(match));
                        match.setMonth(getMonthAbbrev(match));
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * PagerAdapter's default keeps existing pages in place, so notifyDataSetChanged does not
     * rebuild pages already created.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity comparison is enough
     * here.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * Returns the dd field of a yyyy-MM-dd date as a number; for example, day 07 becomes 7.
     */
    public int getDay(FeedEntry matchShort) {
        String playDate = matchShort.getDate();
        SimpleDateFormat sendDate = new SimpleDateFormat("yyyy-MM-dd");
        Date playDateInDate = new Date();
        // If the date is null or not in yyyy-MM-dd form, the exception is swallowed and today's
        // date is used instead.
        try {
            playDateInDate = sendDate.parse(playDate);
        } catch (Exception e) {
        }

        CharSequence day = DateFormat.format("dd", playDateInDate);
        return Integer.parseInt((String) day);
    }

    public String getMonthAbbrev(FeedEntry matchShort) {
        // Tratar data do jogo
        String playDate = matchShort.getDate();
        SimpleDateFormat sendDate = new SimpleDateFormat("yyyy-MM-dd");
        Date playDateInDate = new Date();
        try {
            playDateInDate = sendDate.parse(playDate);
        } catch (Exception e) {
        }
        // MM yields 01 to 12, so monthInNumber is always in the range 1 to 12.
        CharSequence month = DateFormat.format("MM", playDateInDate);
        int monthInNumber = Integer.parseInt((String) month);
        String monthInName = DateUtils.getMonthName(monthInNumber);
        // The first three characters of the month name; getMonthName must return at least three
        // characters or substring throws.
        String monthAbbrev = monthInName.substring(0, 3);
        return monthAbbrev;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater linl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = linl.inflate(R.layout.list_item_home, container, false);
        // Each page view uses its position as its id.
        view.setId(position);

        ImageView bottomView = view.findViewById(R.id.ivHomeBackground);
        TextView newsTitle = view.findViewById(R.id.tvNewsTitleID);
        ImageView link = view.findViewById(R.id.ivNewsIconID);

        // The background image is only requested when the entry has at least one image.
        if (newsList.get(position).getImages().size() >= 1) {
            int closestHeight = LayoutUtils.findClosestWidthIndex(newsList.get(position).getImages());
            // The picId is appended as a query parameter, e.g. img.jpg with picId 42 becomes
            // img.jpg?pic=42.
            String finalUrl = ((FeedImage) newsList.get(position).getImages().get(closestHeight)).getUrl() + "?pic=" + ((FeedImage) newsList.get(position).getImages().get(closestHeight)).getPicId();

            c.a.a.n reqManager = j_2.b(context);
            c.a.a.d_2 reqBuilder = reqManager.a(finalUrl);
            reqBuilder.b_5(R.drawable.placeholder_bg);
            c.a.a.i.c_2 reqOptions = new c.a.a.i.c_2(((FeedImage) newsList.get(position).getImages().get(closestHeight)).getPicId());
            reqBuilder.a_8(reqOptions);
            reqBuilder.f();
            reqBuilder.a(bottomView);
        }

        newsTitle.setText(newsList.get(position).getTitle());

        StringUtils.formatDayMonthYear(newsList.get(position).getDate());

        // getType() must be non-null here because a switch on a null String throws
        // NullPointerException. Types other than "1", "2" and "3" get no click listener and no
        // icon.
        switch (newsList.get(position).getType()) {
            case "1" :
                bottomView.setOnClickListener(new NewsOpenListener(this, position));
                c.a.a.n reqManagerTwo = j_2.b(context);
                reqManagerTwo.a(Integer.valueOf(R.drawable.logo_144)).a(link);
                break;

            case "2" :
                bottomView.setOnClickListener(new NewsDetailListener(this, position));
                c.a.a.n reqManagerTree = j_2.b(context);
                reqManagerTree.a(Integer.valueOf(R.drawable.facebook)).a(link);
                break;

            case "3" :
                bottomView.setOnClickListener(new YouTubeOpenListener(this, position));
                c.a.a.n reqManagerFour = j_2.b(context);
                reqManagerFour.a(Integer.valueOf(R.drawable.youtube)).a(link);
                break;
        }

        // Must be removed again in destroyItem, which receives this same view as its object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    public void openVideo(String videoID) {
        Intent newIntent = new Intent(context, YouTubeActivity.class);
        // YouTubeActivity receives the id under "KEY_VIDEO_ID".
        newIntent.putExtra("KEY_VIDEO_ID", videoID);
        context.startActivity(newIntent);
    }
}
