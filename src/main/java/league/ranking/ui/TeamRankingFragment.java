/*
 * Shows the ranking detail for one team: a header with a scaled background and the team logo, then
 * overall, home and away tabs backed by a ViewPager. onCreateView reads the StandingRow under
 * "Standing" and passes the whole argument Bundle to TabsPagerAdapter, so each page reads the same
 * row. Two listeners keep the TabHost and the ViewPager in step: pager scrolls set the current
 * tab, and tab changes set the current page. A tab change also locks the activity drawer on any
 * tab but the first. onResume records a page-74002 impression.
 */
package league.ranking.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import campaign.stats.ImpressionStats;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Profile;
import app.data.model.StandingRow;
import app.account2.UserPrefs;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.content.ContextCompat;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.LinkedHashMap;

public class TeamRankingFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Shared by onCreateView and both listener callbacks; cleared in onDestroy.
     */
    private ViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;
    private TabHost tabHost;
    private LinksConfig links;


    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager = null;
        pagerAdapter = null;
    }




    @Override
    public void onResume() {
        super.onResume();
        if (UserPrefs.isLoggedInLocally(getContext())) {
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserR(getContext()), "74002");
        } else {
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserD(getContext()), "74002");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)

    {
        View teamRankingView;
        TextView headerTextText = null;


        teamRankingView = inflater.inflate(R.layout.fragment_team_ranking_score, container, false);

        Bundle args;
        args = this.getArguments();

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setRankingsScrollAtTop(false);


        viewPager = null;
        ImageView headerImage = teamRankingView.findViewById(R.id.header_image);
        ImageView headerLogo = teamRankingView.findViewById(R.id.header_logo);

        AppTerm headerText = null;

        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms");
        LinkedHashMap<String, Profile> teamTerms = (LinkedHashMap<String, Profile>)MyApplication.getInstance().getValue("teamTerms");


        headerTextText = teamRankingView.findViewById(R.id.header_name);

        // Arguments must hold a StandingRow under "Standing"; it supplies the team id for the
        // logo.
        StandingRow item = (StandingRow)args.getSerializable("Standing");
        headerText = terms.get("rankingDetailTitle");
        // Falls back to a fixed title when there is no "rankingDetailTitle" term.
        headerTextText.setText((headerText == null) ? "RANKING DEL EQUIPO" : headerText.getText());



        Bitmap headerBg = BitmapFactory.decodeResource(this.getResources(), R.drawable.partners_header);

        // Scaled against the stored screen width "sWidth", which must be an Integer.
        headerBg = LayoutUtils.scaleBitmapToFit(headerBg, ((Integer) MyApplication.getInstance().getValue("sWidth")), false);

        headerImage.setImageBitmap(headerBg);

        // The logo is a square of half the screen width, e.g. 540 by 540 for a width of 1080.
        headerLogo.getLayoutParams().height = ((Integer) MyApplication.getInstance().getValue("sWidth")) / 2;
        headerLogo.getLayoutParams().width = ((Integer) MyApplication.getInstance().getValue("sWidth")) / 2;


        String clubID = String.valueOf(item.getTeamId());

        String imageSource = "";

        links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");

        // In icon modes "2" and "3" the source joins the stored base URL, the team id, ".png?pic="
        // and that team's avatar URL; teamTerms must then hold an entry for the id. In any other
        // mode an empty source is passed to Glide.
        if (links.getIconMode().equals("2") || links.getIconMode().equals("3")) {  //Team icon is loaded from the URL only in modes 2 and 3
            imageSource = MyApplication.getInstance().getValue("teamIconURL") + clubID + ".png?" + "pic=" + teamTerms.get(clubID).getAvatarUrl();
        }

        android.util.Log.d("", "");

        DrawableTypeRequest<String> request = Glide.with(getContext()).load(imageSource);

        // Sets the placeholder drawable for the logo and caches the source data on disk.
        request.placeholder(R.drawable.placeholder_clubs_icons);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(headerLogo);


        this.tabHost = (TabHost) teamRankingView.findViewById(R.id.tabHost);
        // setup must run before tabs are added, because this TabHost comes from an inflated
        // layout.
        tabHost.setup();

        final TabWidget tabWidget = tabHost.getTabWidget();
        this.viewPager = (ViewPager) teamRankingView.findViewById(R.id.viewPager);

        // Each tab uses its term text as both tag and label; the order overall, home, away must
        // match the TabsPagerAdapter pages.
        TabHost.TabSpec overall = tabHost.newTabSpec(terms.get("rankOverallT").getText());
        overall.setIndicator(terms.get("rankOverallT").getText());
        overall.setContent(new EmptyTabContentFactory(teamRankingView.getContext()));
        tabHost.addTab(overall);

        TabHost.TabSpec home = tabHost.newTabSpec(terms.get("rankHomeT").getText());
        home.setIndicator(terms.get("rankHomeT").getText());
        home.setContent(new EmptyTabContentFactory(teamRankingView.getContext()));
        tabHost.addTab(home);

        TabHost.TabSpec away = tabHost.newTabSpec(terms.get("rankAwayT").getText());
        away.setIndicator(terms.get("rankAwayT").getText());
        away.setContent(new EmptyTabContentFactory(teamRankingView.getContext()));
        tabHost.addTab(away);

        tabHost.setOnTabChangedListener(this);

        // Styles every tab indicator: background colour and selector drawable, stored typeface,
        // and white centred text at full height.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

            View childView = tabWidget.getChildAt(i);


            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#0F3060"));

            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            tv.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_white));
            tv.setGravity(Gravity.CENTER);
            tv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Text size follows the stored "diagonalInches": 10 or more gives 23, from 6.7 up to
            // 10 gives 22, and smaller gives 14; e.g. 8.0 gives 22.
            tv.setTextSize(((Double) MyApplication.getInstance().getValue("diagonalInches") >= 10) ? 23.0f : ((Double) MyApplication.getInstance().getValue("diagonalInches") >= 6.7) ? 22.0f : 14.0f);




            childView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            childView.setBackgroundResource(R.drawable.tab_selector);
        }

        this.pagerAdapter = null;
        // The child fragment manager owns the pages, and the same arguments Bundle reaches every
        // page.
        viewPager.setAdapter(new TabsPagerAdapter(this.getChildFragmentManager(), args));
        viewPager.addOnPageChangeListener(this);
        return teamRankingView;
    }


    @Override
    public void onPageSelected(int i) {

    }

    /**
     * Called repeatedly during a swipe. Each call copies the pager's current page to the tab host;
     * when the tab actually changes, onTabChanged sets the pager to that same index.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        int index = this.viewPager.getCurrentItem();
        tabHost.setCurrentTab(index);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onTabChanged(String tabID) {
        int selected = tabHost.getCurrentTab();
        // Tab index 0 is the overall tab: the drawer is locked on home and away and unlocked on
        // overall, and the pager follows the selected tab.
        viewPager.setCurrentItem(selected);

        if (selected != 0) {
            ((MainActivity) getActivity()).lockDrawer();
        } else {
            ((MainActivity) getActivity()).unlockDrawer();
        }

    }

}
