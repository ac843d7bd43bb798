/*
 * Builds the predictions screen: a TabHost whose tabs are kept in step with a ViewPager filled by
 * SchedulePagerAdapter. onCreateView adds an account tab for logged-in users, then matches and
 * ranking tabs, and a sponsor tab when the links configuration enables it and its start date has
 * been reached. Labels come from the shared appTerms map with English fallbacks. Tab taps move the
 * pager through onTabChanged, page swipes move the tabs through onPageSelected, and both restyle
 * the tab indicators so one is highlighted. onResume records a usage statistic keyed by the user's
 * login state.
 */
package app.matches.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import campaign.stats.ImpressionStats;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import androidx.core.content.ContextCompat;
import league.ranking.ui.EmptyTabContentFactory;
import vellario.adapter.SchedulePagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class PredictionsFragment extends androidx.fragment.app.Fragment implements TabHost.OnTabChangeListener {
    TabHost tabHost;
    ViewPager viewPager;
    private Context context;
    SchedulePagerAdapter pagerAdapter;
    /**
     * Specs for the optional account tab, the fixed matches and ranking tabs, and the optional
     * sponsor tab; their add order sets the tab indexes the pager follows.
     */
    private TabHost.TabSpec accountTab,matchesTab,rankingTab,sponsorTab;

    /**
     * Read once when the fragment object is constructed, so a later change to the stored allLinks
     * is not seen by this instance.
     */
    private LinksConfig allLinks = ((LinksConfig) MyApplication.getInstance().getValue("allLinks"));

    /**
     * Drops the fragment's references to the pager and its adapter when it is destroyed.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        viewPager = null;
        pagerAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stat call gets the id from getUserR for locally logged-in users and from getUserD
        // otherwise; the other arguments are the same in both cases.
        if (UserPrefs.isLoggedInLocally(context))
            ImpressionStats.recordUserStat(context, "8", UserPrefs.getUserR(context), "620");
        else
            ImpressionStats.recordUserStat(context, "8", UserPrefs.getUserD(context), "620");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_predictions, container, false);

        // Context is taken from the inflated view and reused for every later lookup, including
        // onResume.
        context = root.getContext();

        TextView header = ((TextView) root.findViewById(R.id.appHeader));
        // Falls back to "PREDICTIONS" when appTerms has no menuBetPredictions entry.
        header.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("menuBetPredictions")==null?"PREDICTIONS":
                (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("menuBetPredictions").getText()));

        tabHost = root.findViewById(R.id.tabHost);
        // setup() must run before any addTab because this TabHost comes from a layout rather than
        // a TabActivity.
        tabHost.setup();

        tabHost.getTabWidget();

        viewPager = root.findViewById(R.id.viewPager);

        View tabView;
        // The account tab exists only for logged-in users, so for guests the matches tab is index
        // 0 and every later tab moves down by one.
        if(UserPrefs.isLoggedInLocally(context)){
            tabView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
            ImageView imageView = tabView.findViewById(R.id.image);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.account_black_x4));
            TextView txtName = tabView.findViewById(R.id.text);
            if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("accountTxt")!=null)
            {
                // The tab tag and the visible label use the same text, from accountTxt or the
                // "Account" fallback.
                accountTab = tabHost.newTabSpec((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("accountTxt").getText()));
                txtName.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("accountTxt").getText()));
            }else {
                accountTab = tabHost.newTabSpec("Account");
                txtName.setText("Account");
            }
            accountTab.setIndicator(tabView);
            accountTab.setContent(new EmptyTabContentFactory(root.getContext()));
            tabHost.addTab(accountTab);
        }
        // The matches and ranking tabs are always added, each from its own inflated tab_layout
        // with a term-based or English fallback label.
        tabView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView imageView2 = tabView.findViewById(R.id.image);
        imageView2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.matches_x4));
        TextView txtName2 = tabView.findViewById(R.id.text);

        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("matchesTxt")!=null){
            matchesTab = tabHost.newTabSpec((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("matchesTxt").getText()));
            txtName2.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("matchesTxt").getText()));
        }else {
            matchesTab = tabHost.newTabSpec("Matches");
            txtName2.setText("Matches");
        }
        matchesTab.setIndicator(tabView);
        matchesTab.setContent(new EmptyTabContentFactory(root.getContext()));
        tabHost.addTab(matchesTab);

        tabView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        ImageView imageView3 = tabView.findViewById(R.id.image);
        imageView3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ranking_black_x3));
        TextView txtName3 = tabView.findViewById(R.id.text);

        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("rankingsTxt")!=null) {
            rankingTab = tabHost.newTabSpec((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("rankingsTxt").getText()));
            txtName3.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("rankingsTxt").getText()));
        }else{
            rankingTab = tabHost.newTabSpec("Rank");
            txtName3.setText("Rank");
        }
        rankingTab.setIndicator(tabView);
        rankingTab.setContent(new EmptyTabContentFactory(root.getContext()));
        tabHost.addTab(rankingTab);
        // Sponsor tab: only when enabled, the user is logged in and the start date is empty or has passed
        if(allLinks.getSponsorEnabled().equals("1") && UserPrefs.isLoggedInLocally(context)){
            // The start date is parsed as yyyy-MM-dd, which gives midnight local time, so the tab
            // shows from the first moment of that day. A parse failure is printed and leaves
            // myDate at the time it was created just above.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = new Date();
            Calendar.getInstance();
            Date today = new Date();
            try {
                myDate = sdf.parse(allLinks.getSponsorStartDate());
            }catch (Exception e){
                e.printStackTrace();
            }

            // An empty start date always shows the tab, whatever the parse produced.
            if(allLinks.getSponsorStartDate().equals("") || today.after(myDate)){
                tabView = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
                ImageView imageView4 = tabView.findViewById(R.id.image);
                imageView4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sponsor_black_x4));
                TextView txtName4 = tabView.findViewById(R.id.text);

                if(allLinks!=null) {
                    // A null sponsor name gives an empty tag and label rather than skipping the
                    // tab.
                    sponsorTab = tabHost.newTabSpec(allLinks.getSponsorName()!=null ?
                            allLinks.getSponsorName() : "");
                    txtName4.setText(allLinks.getSponsorName() != null ?
                            allLinks.getSponsorName() : "");
                }
                sponsorTab.setIndicator(tabView);
                sponsorTab.setContent(new EmptyTabContentFactory(root.getContext()));
                tabHost.addTab(sponsorTab);
            }

        }
        // Registered after all tabs are added, so building the tabs does not call onTabChanged
        // before the pager has an adapter.
        tabHost.setOnTabChangedListener(this);

        // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE: dividers only between tabs, not at the ends.
        tabHost.getTabWidget().setShowDividers(2);

        boolean loggedIn = UserPrefs.isLoggedInLocally(context);

        pagerAdapter = new SchedulePagerAdapter(
                getChildFragmentManager(),
                context);

        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        // Initial styling highlights tab 0 in blue and bold with its arrow, and leaves the rest
        // black and plain. Each indicator is expected to have the arrow in child 0, the image in
        // child 1 and the text in child 2 of tab_layout.
        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
            ViewGroup vg = (ViewGroup) tabHost.getTabWidget().getChildAt(i);
            TextView tv
                    = (TextView) vg.getChildAt(2).findViewById(R.id.text);
            ImageView arrow
                    = (ImageView) vg.getChildAt(0).findViewById(R.id.arrow);
            ImageView icon
                    = (ImageView) vg.getChildAt(1).findViewById(R.id.image);
            if(i == 0){
                arrow.setVisibility(View.VISIBLE);
                tv.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_blue));
                icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color_blue));
            }else{
                arrow.setVisibility(View.INVISIBLE);
                tv.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_black));
                icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color_black));
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving the tab calls onTabChanged, which sets the pager to the same position;
                // since the pager is already there, the two listeners do not keep calling each
                // other.
                tabHost.setCurrentTab(position);
                // Restyles every tab here, including the selected one, because onTabChanged only
                // resets the unselected ones.
                for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
                    ViewGroup vg = (ViewGroup) tabHost.getTabWidget().getChildAt(i);
                    TextView tv
                            = (TextView) vg.getChildAt(2).findViewById(R.id.text);
                    ImageView arrow
                            = (ImageView) vg.getChildAt(0).findViewById(R.id.arrow);
                    ImageView icon
                            = (ImageView) vg.getChildAt(1).findViewById(R.id.image);
                    if(i == position){
                        arrow.setVisibility(View.VISIBLE);
                        tv.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolBold"));
                        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_blue));
                        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color_blue));
                    }else{
                        arrow.setVisibility(View.INVISIBLE);
                        tv.setTypeface((Typeface)MyApplication.getInstance().getValue("BariolDefault"));
                        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_black));
                        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color_black));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return root;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab index is used directly as the pager position, so tabs and pages must share the
        // same order.
        int pos = this.tabHost.getCurrentTab();
        viewPager.setCurrentItem(pos);
        // Only unselected tabs are restyled here; the selected tab is highlighted by
        // onPageSelected when setCurrentItem changes the page.
        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
            if(i!=pos) {
                ViewGroup vg = (ViewGroup) tabHost.getTabWidget().getChildAt(i);
                TextView tv
                        = (TextView) vg.getChildAt(2).findViewById(R.id.text);
                ImageView arrow
                        = (ImageView) vg.getChildAt(0).findViewById(R.id.arrow);
                ImageView icon
                        = (ImageView) vg.getChildAt(1).findViewById(R.id.image);
                arrow.setVisibility(View.INVISIBLE);
                tv.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_black));
                icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.main_color_black));
            }
        }
    }
}
