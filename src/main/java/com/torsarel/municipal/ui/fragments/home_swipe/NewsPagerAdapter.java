/*
 * Pages a list of feed entries for a ViewPager, one inflated card per page with a background
 * image, a title and a source icon. The constructor uses getDay and getMonthAbbrev to fill day and
 * month fields on type-1 entries. instantiateItem builds a page, adds it to the container and
 * returns the view itself as the page key. A tap on the background image is routed by the entry's
 * news type, and openVideo starts the video activity.
 */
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.StringSignature;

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

public class NewsPagerAdapter extends PagerAdapter {
    /**
     * The page count comes from the caller, not from newsList. It must not exceed newsList.size(),
     * since instantiateItem reads newsList at each position.
     */
    private int pageCount;
    private Context context;
    ArrayList<FeedEntry> newsList;
    androidx.fragment.app.FragmentManager supportFragmentManager;
    androidx.fragment.app.Fragment fragmentManager;
    private boolean initialized = false;

    public NewsPagerAdapter(Context context, ArrayList<FeedEntry> newsList, int pageCount, androidx.fragment.app.FragmentManager fragmentActivity) {
        this.context = context;
        this.newsList = newsList;
        this.pageCount = pageCount;
        this.supportFragmentManager = fragmentActivity;
        if (newsList.size() >= 0) {
            // Entries are changed in place, so the caller's list sees the new day and month. The
            // null check keeps equals from being called on a null type.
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

    @Override
    public int getItemPosition(Object object) {
        // The default answers POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * Parses the date as yyyy-MM-dd and formats it back as a two-digit day; parseInt drops the
     * leading zero, so "07" gives 7. An unparsable date leaves the current date in place, so
     * today's day is returned.
     */
    public int getDay(FeedEntry matchShort) {
        String playDate = matchShort.getDate();
        SimpleDateFormat sendDate = new SimpleDateFormat("yyyy-MM-dd");
        Date playDateInDate = new Date();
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
        // Month "03" becomes 3, and the name DateUtils gives for 3 is cut to its first three
        // characters. A name shorter than three characters makes substring throw. As in getDay, a
        // parse failure falls back to the current month.
        CharSequence month = DateFormat.format("MM", playDateInDate);
        int monthInNumber = Integer.parseInt((String) month);
        String monthInName = DateUtils.getMonthName(monthInNumber);
        String monthAbbrev = monthInName.substring(0, 3);
        return monthAbbrev;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater linl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without attaching it, because it is added to the container by hand
        // below.
        View view = linl.inflate(R.layout.list_item_home, container, false);
        view.setId(position);

        ImageView bottomView = view.findViewById(R.id.ivHomeBackground);
        TextView newsTitle = view.findViewById(R.id.tvNewsTitleID);
        ImageView link = view.findViewById(R.id.ivNewsIconID);

        // Only entries with at least one image load a background; otherwise the layout's own
        // background stays. The chosen image's picId is added as a query parameter and used as the
        // Glide signature, so a new picId is fetched instead of served from the cache.
        if (newsList.get(position).getImages().size() >= 1) {
            int closestHeight = LayoutUtils.findClosestWidthIndex(newsList.get(position).getImages());
            String finalUrl = ((FeedImage) newsList.get(position).getImages().get(closestHeight)).getUrl() + "?pic=" + ((FeedImage) newsList.get(position).getImages().get(closestHeight)).getPicId();

            RequestManager reqManager = Glide.with(context);
            DrawableTypeRequest<String> reqBuilder = reqManager.load(finalUrl);
            reqBuilder.placeholder(R.drawable.placeholder_bg);
            StringSignature reqOptions = new StringSignature(((FeedImage) newsList.get(position).getImages().get(closestHeight)).getPicId());
            reqBuilder.signature(reqOptions);
            reqBuilder.dontAnimate();
            reqBuilder.into(bottomView);
        }

        newsTitle.setText(newsList.get(position).getTitle());

        StringUtils.formatDayMonthYear(newsList.get(position).getDate());

        // getNewsType() must be non-null here because a switch on a null String throws
        // NullPointerException. Types other than "1", "2" and "3" get no click listener and no
        // icon.
        switch (newsList.get(position).getNewsType()) {
            // Each case sends taps on the background image to a listener built with this adapter
            // and the position, and loads a bundled drawable into the icon view.
            case "1" :
                bottomView.setOnClickListener(new NewsOpenListener(this, position));
                RequestManager reqManagerTwo = Glide.with(context);
                reqManagerTwo.load(Integer.valueOf(R.drawable.logo_144)).into(link);
                break;

            case "2" :
                bottomView.setOnClickListener(new NewsDetailListener(this, position));
                RequestManager reqManagerTree = Glide.with(context);
                reqManagerTree.load(Integer.valueOf(R.drawable.facebook)).into(link);
                break;

            case "3" :
                bottomView.setOnClickListener(new YouTubeOpenListener(this, position));
                RequestManager reqManagerFour = Glide.with(context);
                reqManagerFour.load(Integer.valueOf(R.drawable.youtube)).into(link);
                break;
        }

        // The returned view is the key object that the pager later hands to isViewFromObject,
        // which compares by identity, and to destroyItem.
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
        newIntent.putExtra("KEY_VIDEO_ID", videoID);
        context.startActivity(newIntent);
    }
}
