package com.prilaria.service.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dialog.DialogRateApp;
import com.torvoro.service.component.CustomDrawerLayout;
import com.torvoro.service.component.FolderPathContainer;
import com.torvoro.service.controller.UIHomeController;
import com.prilaria.office.reader.team.R;
import com.prilaria.service.launcher.DocumentLauncher;
import com.privenex.CommonContext;
import com.privenex.common.PermissionManager;
import com.privenex.common.base.ActPOCloudBase;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.material.fragment.FmtPOMNewDoc;
import com.privenex.util.DeviceUtil;

/**
 * The home screen that HomeLauncher opens: the storage navigator beside the file browser of the
 * chosen storage, a tool bar with the folder path under it, and a right panel for file info and
 * the folder chooser. A document handed over by another app (KEY_OUTER_APP_DATA) is opened.
 */
public class ActNHome extends ActPOCloudBase {

    /**
     * Tells the answer to this request apart from those handed on to PermissionManager.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 100;
    /**
     * Tablets only; on a phone the panel is full width. 320 dp is 640 px at density 2.0.
     */
    private static final int RIGHT_PANEL_WIDTH_DP = 320;

    private UIHomeController mUIController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume, since another activity may have been set in between.
        CommonContext.setFmActivity(this);
        // The tool bar made below is the action bar, so the theme's own one is turned off.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window feature above has to be requested before setContentView below.
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_bg_blue_m));
        FrameLayout contentHolder = new FrameLayout(this);
        // A generated id does not clash with resource ids and lets the holder keep its state.
        contentHolder.setId(View.generateViewId());
        setContentView(buildLayout(toolbar, contentHolder));

        // Null when the home is started without a document from another app.
        UIOuterAppData outerAppData = getIntent().getParcelableExtra("KEY_OUTER_APP_DATA");
        mUIController = new UIHomeController(this, toolbar);
        mUIController.createLayout(contentHolder, savedInstanceState, outerAppData);

        // Only on first creation, so a recreated activity does not open the document a second
        // time.
        if (savedInstanceState == null && outerAppData != null && outerAppData.getAction() == UIOuterAppData.ACTION_DOCUMENT_VIEW
                && outerAppData.getDocumentPath() != null) {
            new DocumentLauncher(this).launchDocumentByOtherApp(outerAppData.getDocumentPath());
        }
        requestStoragePermission();
    }

    /**
     * Drawer layout with the content (tool bar, folder path, the pane holder) and the right panel.
     */
    private View buildLayout(Toolbar toolbar, FrameLayout contentHolder) {
        CustomDrawerLayout drawerLayout = new CustomDrawerLayout(this);
        // Fixed resource ids, so other code can find these views by id.
        drawerLayout.setId(R.id.drawer_layout);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FolderPathContainer folderPath = new FolderPathContainer(this, null);
        folderPath.setId(R.id.folderPathContainer);
        content.addView(folderPath, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The floating filter menu (FloatingMenuFilterManager inflates the stub) lies over the file list.
        FrameLayout listFrame = new FrameLayout(this);
        listFrame.addView(contentHolder);
        ViewStub menuStub = new ViewStub(this, R.layout.floating_filter_menu);
        menuStub.setId(R.id.stub_floating_action_menu);
        listFrame.addView(menuStub);
        // Height 0 with weight 1 fills what is left under the tool bar and folder path.
        content.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout rightPanel = new FrameLayout(this);
        rightPanel.setId(R.id.rightPanel);
        rightPanel.setBackgroundColor(0xFFFFFFFF);
        // Clickable so touches on the panel do not reach the content beneath it.
        rightPanel.setClickable(true);
        int width = DeviceUtil.isPhone(this) ? ViewGroup.LayoutParams.MATCH_PARENT : (int) DeviceUtil.convertDpToPixel(RIGHT_PANEL_WIDTH_DP);
        // Gravity.END makes this the drawer that slides in from the end side; the content added
        // first is the main view.
        drawerLayout.addView(rightPanel, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return drawerLayout;
    }

    private void requestStoragePermission() {
        // Runtime permissions exist from API 23; below that they are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionManager.getInstance().hasStorageReadWritePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only the first result, read access, is checked; a cancelled request gives an empty
            // array and no refresh.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                mUIController.refreshCurrentStorage(true);
        } else {
            // Every other request code goes to PermissionManager.
            PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
        }
    }

    /** Answers of activities the home started for a result, e.g. the Google account picker. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUIController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonContext.setFmActivity(this);
        mUIController.onResume();
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the activity itself.
        mUIController.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("KEY_RECREATE", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The new-document screen's close button calls this: that screen closes first.
        FmtPOMNewDoc newDoc = (FmtPOMNewDoc) getSupportFragmentManager().findFragmentByTag(FmtPOMNewDoc.TAG);
        // An open new-document screen takes the back press first.
        if (newDoc != null && newDoc.onBackPressed())
            return;
        // When the controller does not take the back press, the rate dialog shows; the activity is
        // not finished here.
        if (!mUIController.onBackPressed())
            DialogRateApp.showRate(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mUIController.getActionBarMgr().onCreateOptionsMenu(menu);
        // true so the menu the action bar manager built is shown.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mUIController.getActionBarMgr().onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mUIController.getActionBarMgr().onOptionsItemSelected(item);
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
