package com.torvoro.service.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvoro.service.component.CustomDrawerLayout;
import com.torvoro.service.search.adapter.SearchKeyAdapter;
import com.prilaria.office.reader.team.R;
import com.privenex.common.base.ActPOCloudBase;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.util.DeviceUtil;

/**
 * Search screen that the home screen's search button opens: a search field in the tool bar, the
 * results of UISearchController below it and its right panel for file info and the folder chooser.
 */
public class ActPOSearch extends ActPOCloudBase {

    /**
     * Right panel width on tablets, converted from dp to pixels; on phones the panel fills the
     * width.
     */
    private static final int RIGHT_PANEL_WIDTH_DP = 320;

    private UISearchController mUIController;
    private POSearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tool bar made below is the action bar, so the theme's own one is turned off.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        CustomDrawerLayout drawerLayout = new CustomDrawerLayout(this);
        drawerLayout.setId(R.id.drawer_layout);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_bg_blue_m));
        POSearchView searchView = new POSearchView(this);
        // Not iconified, so the field opens expanded and ready for typing.
        searchView.setIconified(false);
        toolbar.addView(searchView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout fragmentContainer = new RelativeLayout(this);
        fragmentContainer.setId(R.id.rlFragmentContainer);
        // Height 0 with weight 1 lets the container take all space below the tool bar.
        content.addView(fragmentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout rightPanel = new FrameLayout(this);
        rightPanel.setId(R.id.rightPanel);
        // Opaque and clickable, so taps on the panel do not fall through to the results behind it.
        rightPanel.setBackgroundColor(0xFFFFFFFF);
        rightPanel.setClickable(true);
        int width = DeviceUtil.isPhone(this) ? ViewGroup.LayoutParams.MATCH_PARENT : (int) DeviceUtil.convertDpToPixel(RIGHT_PANEL_WIDTH_DP);
        drawerLayout.addView(rightPanel, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        // Locked closed: the user cannot swipe the panel open; only the controller's code opens
        // it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightPanel);
        setContentView(drawerLayout);

        // The controller must exist before any fragment binds, since onFragmentBinded passes
        // straight to it.
        mUIController = new UISearchController(this);
        mSearchView = searchView;
        searchView.init();
        // stored search words are offered as the user types; picking one searches it
        final SearchKeyAdapter keyAdapter = new SearchKeyAdapter(this);
        searchView.setSuggestionsAdapter(keyAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // False keeps the SearchView's default handling of a highlighted suggestion.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Passing true submits the query, so picking a stored word runs the search at
                // once.
                mSearchView.setQuery(keyAdapter.getSearchKey(position), true);
                return true;
            }
        });
        searchView.setOnCloseButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button leaves the screen rather than only clearing the field.
                finish();
            }
        });
    }

    /**
     * The result fragment binds to the controller once the activity is created (onStart), so the
     * search field gets its listener here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mUIController.setSearchView(mSearchView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUIController.onResume();
    }

    @Override
    protected void onDestroy() {
        mUIController.onDestroy();
        // onFinished runs only when the activity really ends, not when it is recreated.
        if (isFinishing())
            mUIController.onFinished();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The controller handles back first, for example to close its panel.
        if (!mUIController.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUIController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public UIControllerChannel onFragmentBinded(String fragmentTag, FmtPOCloudBase fragment) {
        return mUIController.onFragmentBinded(fragmentTag, fragment);
    }

    @Override
    public void onFragmentUnbinded(String fragmentTag, FmtPOCloudBase fragment) {
        mUIController.onFragmentUnbinded(fragmentTag, fragment);
    }
}
