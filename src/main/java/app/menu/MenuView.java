/*
 * Builds the side-menu UI inside an activity from a MenuData configuration. The constructor loads
 * two typefaces from assets and creates both sizing helpers. It then dispatches on menu type and
 * menu style to show at most one of four menu containers, attach the matching adapter and hide the
 * rest. After that it applies the configured background colour and starts a Glide load for the
 * background image. Views are found by id on the activity, so its content view must already hold
 * them when this class is constructed. The item map, fonts, fragment manager and callback are
 * passed by reference to whichever adapter gets built.
 */
package app.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.tordebex.adapters.AnimatedExListViewSquareP;
import com.tordebex.adapters.AnimatedExpandableListView;
import com.tordebex.adapters.MenuAdapter;
import com.tordebex.adapters.SquareMenuAdapter2;
import com.tordebex.adapters.ExpandableGridAdapter;
import com.tordebex.adapters.GridTileAdapter;
import com.tordebex.pojo.FontPair;
import com.tordebex.pojo.MenuCallback;
import com.tordebex.pojo.MenuSizeHelper;
import com.tordebex.pojo.MenuSizeCalculator;
import com.tordebex.pojo.MenuData;
import com.tordebex.pojo.TextPair;

import java.util.LinkedHashMap;

/**
 * Every view and adapter it creates is kept in a field. Which fields get set depends on the
 * configured type and style; the ones a branch does not touch stay null.
 */
public class MenuView {

    private Activity activity;

    private DrawerLayout drawerLayout;
    /**
     * A LinkedHashMap iterates in insertion order, so every adapter sees the menu entries in the
     * order they were put into the map.
     */
    private LinkedHashMap<String, TextPair> menuItems;
    private FragmentManager fragmentManager;
    /**
     * Regular face first, bold second. It goes to the adapters that take a FontPair; the others
     * receive the two typefaces separately.
     */
    private FontPair fontSet;
    /**
     * Feeds the expandable grid, the tile list and the recycler grid, where its getMaxRowCount
     * sets the column count.
     */
    private MenuSizeHelper gridData;
    /**
     * Only the simple-grid branch reads this, and that branch replaces it with a new instance
     * before use.
     */
    private MenuSizeCalculator listData;
    /**
     * Handed unchanged to every adapter created here.
     */
    private MenuCallback menuSettings;

    private AnimatedExpandableListView squareExpandableList;
    private ExpandableListView menuList;
    private RecyclerView recyclerView;
    private MenuAdapter recyclerAdapter;
    private AnimatedExListViewSquareP squareListView;
    private SquareMenuAdapter2 squareAdapter;
    private GridTileAdapter listAdapter;
    /**
     * Every branch that builds a menu sets this to GONE; nothing here makes it visible.
     */
    private RelativeLayout blurScreen;
    private ExpandableGridAdapter expandableAdapter;
    private RelativeLayout menuBackground;
    private ImageView backgroundImage;
    private MenuData menuConfig;

    private Typeface boldFont;
    private Typeface regularFont;

    /**
     * Assignment order matters: setupMenu reads the fonts, fontSet and both sizing helpers, so
     * those lines must stay above the call. The background lookups below run only after the menu
     * is built.
     */
    public MenuView(MenuData menuConfig, Activity activity, DrawerLayout drawerLayout,
                    LinkedHashMap<String, TextPair> menuItems,
                    FragmentManager fragmentManager,
                    MenuCallback menuSettings) {
        this.menuConfig = menuConfig;
        this.menuList = menuList;
        this.drawerLayout = drawerLayout;
        this.activity = activity;
        this.menuItems = menuItems;
        this.fragmentManager = fragmentManager;
        this.boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Bariol_Bold.otf");
        this.regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/Bariol_Regular.otf");
        this.fontSet = new FontPair(regularFont, boldFont);
        this.menuSettings = menuSettings;
        this.gridData = new MenuSizeHelper(menuConfig, activity);
        this.listData = new MenuSizeCalculator(menuConfig, activity);
        setupMenu();
        menuBackground = activity.findViewById(R.id.menu_background);
        backgroundImage = activity.findViewById(R.id.background_image);

        // A value of exactly "#" means "no colour" and leaves the layout's own background. Any
        // other string goes to Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB.
        // This call sits outside the try block below.
        if (!menuConfig.getConfig().getBackgroundColor().equals("#")){
            menuBackground.setBackgroundColor(Color.parseColor(menuConfig.getConfig().getBackgroundColor()));
        }

        // Load the background image; the picture parameter also keys the cached copy.
        try {
            // An image id of abc yields the URL base + "?pic=abc". DiskCacheStrategy.SOURCE stores
            // the downloaded original rather than resized copies. IMMEDIATE ranks this load ahead
            // of other queued Glide requests, and dontAnimate makes the image appear without a
            // fade.
            DrawableTypeRequest<String> load = Glide.with(activity)
                    .load(menuConfig.getConfig().getBackgroundImageUrl() + "?pic=" + menuConfig.getConfig().getBackgroundImageId());
            load.priority(Priority.IMMEDIATE);
            load.signature(new StringSignature(menuConfig.getConfig().getBackgroundImageId()));
            load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            load.dontAnimate();
            load.into(backgroundImage);
        } catch (Exception e) {
            // Failures while building the request are only printed, so the constructor finishes
            // and the menu stays usable without a background image.
            e.printStackTrace();
        }
    }

    /**
     * Handles menu type "2". Style "1" chooses the expandable grid (square style "0") or the
     * simple grid (square style "1"). Style "2" builds the recycler grid. Any other style or
     * square style leaves every container as the layout declares it and creates no adapter.
     */
    private void setupSecondaryMenu() {
        switch (menuConfig.getConfig().getMenuStyle()) {
            case "1": {
                switch (menuConfig.getConfig().getSquareStyle()) {

                    case "0": {
                        //Create and attach expandable grid!

                        menuList = activity.findViewById(R.id.menu_list);
                        // Each branch hides every other container before showing its own, so the
                        // visible menu does not depend on the layout's default visibilities.
                        menuList.setVisibility(View.GONE);
                        squareListView = activity.findViewById(R.id.menu_sqare_p);
                        squareListView.setVisibility(View.GONE);
                        recyclerView = activity.findViewById(R.id.recycleView);
                        recyclerView.setVisibility(View.GONE);
                        blurScreen = activity.findViewById(R.id.blur_screen);
                        blurScreen.setVisibility(View.GONE);
                        squareExpandableList = activity.findViewById(R.id.menu_sqare);
                        squareExpandableList.setVisibility(View.VISIBLE);
                        expandableAdapter = null;
                        // The adapter receives the list view it is attached to, along with the
                        // sizing helper and both typefaces.
                        expandableAdapter = new ExpandableGridAdapter(menuConfig, activity,
                                gridData, squareExpandableList, menuItems, fragmentManager,
                                regularFont, boldFont, menuSettings);
                        squareExpandableList.setAdapter(expandableAdapter);

                        break;
                    }
                    case "1": {
                        //Create and attach simple grid!
                        listData = new MenuSizeCalculator(menuConfig, activity);
                        menuList = activity.findViewById(R.id.menu_list);
                        menuList.setVisibility(View.GONE);
                        squareExpandableList = activity.findViewById(R.id.menu_sqare);
                        squareExpandableList.setVisibility(View.GONE);
                        recyclerView = activity.findViewById(R.id.recycleView);
                        recyclerView.setVisibility(View.GONE);
                        blurScreen = activity.findViewById(R.id.blur_screen);
                        blurScreen.setVisibility(View.GONE);
                        squareListView = activity.findViewById(R.id.menu_sqare_p);
                        squareListView.setVisibility(View.VISIBLE);
                        squareAdapter = new SquareMenuAdapter2(activity, listData,
                                menuConfig, squareListView, drawerLayout, fontSet,
                                menuItems, fragmentManager, menuSettings);
                        squareListView.setAdapter(squareAdapter);
                        break;
                    }
                }
                break;
            }
            case "2": {
                menuList = activity.findViewById(R.id.menu_list);
                menuList.setVisibility(View.GONE);
                squareExpandableList = activity.findViewById(R.id.menu_sqare);
                squareExpandableList.setVisibility(View.GONE);
                blurScreen = activity.findViewById(R.id.blur_screen);
                blurScreen.setVisibility(View.GONE);
                squareListView = activity.findViewById(R.id.menu_sqare_p);
                squareListView.setVisibility(View.GONE);
                recyclerView = activity.findViewById(R.id.recycleView);
                recyclerView.setVisibility(View.VISIBLE);
                // The span count is the column count of a vertical grid. For example,
                // getMaxRowCount returning 3 lays items three per row, wrapping into as many rows
                // as the items need.
                GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(activity.getApplicationContext(),
                                gridData.getMaxRowCount());

                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerAdapter = new MenuAdapter(activity, gridData,
                        menuConfig, activity, recyclerView,
                        regularFont, boldFont, menuSettings, menuItems);
                recyclerView.setAdapter(recyclerAdapter);
                break;
            }
        }

    }

    /**
     * Handles menu type "1". Style "1" shows the plain menu list with a GridTileAdapter. Style
     * "2", or any other value, changes no visibility and attaches nothing.
     */
    private void setupExpandableMenu() {
        switch (menuConfig.getConfig().getMenuStyle()) {

            case "1": {
                menuList = activity.findViewById(R.id.menu_list);
                menuList.setVisibility(View.VISIBLE);
                squareExpandableList = activity.findViewById(R.id.menu_sqare);
                squareExpandableList.setVisibility(View.GONE);
                recyclerView = activity.findViewById(R.id.recycleView);
                recyclerView.setVisibility(View.GONE);
                blurScreen = activity.findViewById(R.id.blur_screen);
                blurScreen.setVisibility(View.GONE);
                squareListView = activity.findViewById(R.id.menu_sqare_p);
                squareListView.setVisibility(View.GONE);
                listAdapter = new GridTileAdapter(activity, gridData,
                        drawerLayout, fontSet, menuConfig, menuItems, menuSettings);
                menuList.setAdapter(listAdapter);
                break;
            }
            case "2": {
                break;
            }
        }
    }

    /**
     * Create the layout for the configured menu type.
     */
    private void setupMenu() {
        // A menu type other than "1" or "2" builds no menu at all; the constructor still applies
        // the background colour and image afterwards.
        switch (menuConfig.getConfig().getMenuType()) {
            case "1": {
                setupExpandableMenu();
                break;
            }
            case "2": {
                setupSecondaryMenu();
                break;
            }
        }
    }

}
