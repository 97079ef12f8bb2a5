/*
 * Screen for sorting a sheet. It loads the sort layout and sets up its toolbar with a white title
 * from the sort string and a check-mark navigation icon.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.prilaria.office.reader.team.R;

public class UiSheetSortActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_sort_activity);
        initToolbar();                
    }

    private void initToolbar() {
        // The toolbar id comes from a library's R class, not the app's own. The sort layout must
        // contain a view with that id, or the calls below throw NullPointerException.
        Toolbar toolbar = (Toolbar)findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.string_dialog_sort_title);

        // Icon state CHECK draws the navigation icon as a check mark; no click handling for it is
        // attached here.
        MaterialMenuDrawable toolbarMenuIcon = new MaterialMenuDrawable(UiSheetSortActivity.this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        toolbarMenuIcon.setIconState(MaterialMenuDrawable.IconState.CHECK);
        toolbar.setNavigationIcon(toolbarMenuIcon);
        toolbar.setVisibility(View.VISIBLE);
    }
}
