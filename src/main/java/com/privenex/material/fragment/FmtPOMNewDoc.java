/*
 * Shows a full-screen, non-cancelable dialog for creating a new document from a template, for the
 * document type passed in the arguments. onCreate reads the type and builds the template list in
 * mData. onCreateView then styles the toolbar for that type and hands mData to a NewDocController
 * that lays out the template grid. The column count depends on device class, orientation and
 * screen width, so onConfigurationChanged rebuilds the controller. A template click starts the
 * document through FileUtil and, after a short delay, finishes the host activity with RESULT_OK.
 */
package com.privenex.material.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.torvoro.service.data.UINewDocData;
import com.torvoro.service.util.FileUtil;
import com.prilaria.office.reader.team.R;
import com.privenex.common.base.DialogFragmentBase;
import com.privenex.common.util.CMLog;
import com.privenex.material.adapter.NewDocController;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

/**
 * Callers pass KEY_DOC_TYPE in the arguments: 0, 1 and 2 select the .docx, .xlsx and .pptx
 * template sets, and any other value falls back to the .docx set with a generic title.
 */
public class FmtPOMNewDoc extends DialogFragmentBase {

    public static final String TAG = FmtPOMNewDoc.class.getSimpleName();

    public static final String KEY_DOC_TYPE = "KEY_DOC_TYPE";
    public static final String KEY_COL_COUNT = "KEY_COL_COUNT";

    /*
    * Common UI Object
    * */
    Toolbar mToolbar;
    MaterialMenuDrawable mToolbarMenuIcon;
    LinearLayout mLlTemplateContainer;

    /*
     * Class Global Variable
     */
    View mView;
    private ArrayList<UINewDocData> mData;
    /**
     * Stays 0 when there are no arguments, and is -1 when the arguments lack KEY_DOC_TYPE;
     * setupToolbar, setupTemplateController and loadNewDocList all branch on it.
     */
    private int mDocType; // DOC, SHEET, SLIDE
    private int mColCount; // template category column count

    /**
     * Replaced on every configuration change, so any state kept in the previous instance is
     * dropped.
     */
    NewDocController mTemplateController;
    /*****************************************************
     * Override Methods
     *****************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // Must run before loadNewDocList, which picks the resource arrays and file extension
            // from mDocType.
            mDocType = b.getInt(KEY_DOC_TYPE, -1);
        }
        // Runs in onCreate so mData is filled before onCreateView passes it to
        // setupTemplateController.
        loadNewDocList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
                             Bundle savedInstanceState) {
        // No parent is given, so the root view's layout params from the XML are not applied; the
        // dialog window sizes the content.
        mView = inflater.inflate(R.layout.fmt_m_new_doc, null);

        mToolbar = (Toolbar) mView.findViewById(R.id.toolbar_newdoc);
        setupToolbar(mToolbar);

        mLlTemplateContainer = (LinearLayout) mView.findViewById(R.id.llTemplateContainer);
        setupTemplateController(mLlTemplateContainer);
        return mView;
    }

    /*****************************************************
     *
     * DialogFragment Override
     *
     *****************************************************/

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the window content is added, which is why it is called
        // here rather than after the view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither outside touches nor the default back handling dismiss the dialog; back is routed
        // through the key listener below instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                boolean isDialogKeyEventHandled = false;
                // Only the key-up of BACK is consumed, so onBackPressed runs once per press and
                // the matching key-down returns false.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    isDialogKeyEventHandled = true;
                }
                return isDialogKeyEventHandled;
            }
        });
        return dialog;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("KEY_RECREATE", true);
        super.onSaveInstanceState(outState);
        Log.d("KJS", "[FmtPOMNewDoc] onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // template controller 변경
        mLlTemplateContainer.removeAllViews();
        setupTemplateController(mLlTemplateContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*****************************************************
     *
     * newDocument UI init
     *
     *****************************************************/

    private void setupToolbar(Toolbar toolbar) {
        toolbar.setTitleTextColor(Color.WHITE);
        // The three known types get their own title and bar color; every other value, including
        // the -1 default, gets the generic title on the blue bar.
        if (mDocType == 0) {
            toolbar.setTitle(R.string.newFileWord);
            toolbar.setBackgroundResource(R.color.actionbar_bg_blue_m);
        } else if (mDocType == 1) {
            toolbar.setTitle(R.string.newFileSheet);
            toolbar.setBackgroundResource(R.color.actionbar_bg_green_m);
        } else if (mDocType == 2) {
            toolbar.setTitle(R.string.newFileSlide);
            toolbar.setBackgroundResource(R.color.actionbar_bg_orange_m);
        } else {
            toolbar.setTitle(R.string.newFileCreate);
            toolbar.setBackgroundResource(R.color.actionbar_bg_blue_m);
        }

        // The drawable is put in its X state and the navigation click forwards to the activity's
        // back handling, guarded because the fragment may already be detached.
        mToolbarMenuIcon = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        mToolbarMenuIcon.setIconState(MaterialMenuDrawable.IconState.X);
        mToolbar.setNavigationIcon(mToolbarMenuIcon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }


    private void setupTemplateController(LinearLayout llTemplateContainer) {
        // Defaults describe two portrait-thumbnail columns with 118-wide images, 18 between
        // columns and 40 passed as the row spacing.
        boolean isTablet = DeviceUtil.isTablet(getActivity());
        boolean isTemplateLandscape = (mDocType == 2);
        boolean isLandscape = !DeviceUtil.isPortrait(getActivity());
        int colCount = 2;
        int colImageWidth = 118;
        int colDummySize = 18;
        int rowDummySize = 40;

        // Slide templates (type 2) use wider landscape thumbnails with tighter row spacing.
        if (isTemplateLandscape) {
            colImageWidth = 150;
            rowDummySize = 16;
        }

        // Tablets keep two columns with no width check; phones may widen in landscape, and then
        // every phone layout is trimmed to what fits the screen.
        if (!isTablet) {
            if (isLandscape) {
                colCount = isTemplateLandscape ? 3 : 4;
                rowDummySize = isTemplateLandscape ? 47 : 36;

            }
            // rowDummySize is passed as the gap between columns in the width check.
            colCount = recalcColumCount(colCount, colImageWidth, rowDummySize);
        }
        mTemplateController = new NewDocController(getActivity(), llTemplateContainer, colCount, isTemplateLandscape);
        mTemplateController.setColDummySize(colDummySize);
        mTemplateController.setRowDummySize(rowDummySize);
        // Needs mData from loadNewDocList; an empty list would give a grid with no entries.
        mTemplateController.setupTemplateList(mData);
        mTemplateController.setOnNewDocClickListener(new NewDocController.OnNewDocClickListener() {
            @Override
            public void onClickTemplateItem(final UINewDocData newDocData) {
                // Nothing happens for a click unless checkUsage returns true and the item is
                // non-null.
                if (checkUsage()) {
                    if (newDocData != null) {
                        FileUtil.startNewDocument(getActivity(), newDocData);
                        Handler handler = new Handler();
                        // After 500 ms the host activity is given RESULT_OK and finished; the null
                        // check covers the fragment being detached by then.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    /**
     * Recursively drops one column at a time until the columns plus the gaps between them fit the
     * screen width, and never goes below 1.
     */
    private int recalcColumCount(int colCount, int imageWidth, int padding) {

        // recount - column count
        int needWidth = 0;
        int realColCount = colCount;
        if (realColCount == 1) {
            return realColCount;
        }

        Point p = DeviceUtil.getScreenSize(getActivity(), true);
        // Example: 4 columns of 118 with 36 gaps need 4*118+3*36 = 580; if the screen is 580 or
        // narrower, 3 columns need 354+72 = 426, and so on down.
        needWidth = (imageWidth * realColCount) + ((realColCount - 1) * padding);
        Log.d("KJS", "[Template] screen width = " + p.x + ", need width : " + needWidth);
        // Equal width counts as not fitting, so a screen exactly as wide as needWidth still loses
        // a column.
        if (p.x <= needWidth) {
            realColCount = recalcColumCount(realColCount - 1, imageWidth, padding);
        }
        return realColCount;
    }


    /*****************************************************
     *
     * template data control
     *
     *****************************************************/
    private void loadNewDocList() {

        int iconList = R.array.template_doc_images;
        int filenameList = R.array.template_doc_strings;
        int displayNameList = R.array.template_doc_strings_for_locale;
        int baseIcon = R.drawable.newdoc_thumb_p_bg;
        String fileExt = ".docx";

        mData = new ArrayList<UINewDocData>();
        // The initial values above already match case 0, so a type outside 0 to 2 silently gets
        // the .docx arrays and the portrait base icon.
        switch (mDocType) {
            case 0: {
                iconList = R.array.template_doc_images;
                filenameList = R.array.template_doc_strings;
                displayNameList = R.array.template_doc_strings_for_locale;
                baseIcon = R.drawable.newdoc_thumb_p_bg;
                fileExt = ".docx";
            }
            break;
            case 1: {
                iconList = R.array.template_xls_images;
                filenameList = R.array.template_xls_strings;
                displayNameList = R.array.template_xls_strings_for_locale;
                baseIcon = R.drawable.newdoc_thumb_sheet_new;
                fileExt = ".xlsx";
            }
            break;
            case 2: {
                iconList = R.array.template_ppt_images;
                filenameList = R.array.template_ppt_strings;
                displayNameList = R.array.template_ppt_strings_for_locale;
                baseIcon = R.drawable.newdoc_thumb_l_bg;
                fileExt = ".pptx";
            }
            break;
        }

        // 빈문서 만들기 추가
        UINewDocData newDocData = new UINewDocData();
        newDocData.setType(mDocType);
        newDocData.setTemplateId(-1L);
        newDocData.setTemplateDisplayName(getActivity().getString(R.string.newfile));
        newDocData.setTemplateFilePath("NeedToCreateNewFile");
        newDocData.setIconRes(baseIcon);
        mData.add(newDocData);

        // 템플릿 목록 추가
        TypedArray templateImgs = getActivity().getResources().obtainTypedArray(iconList);
        String[] templateNames = getActivity().getResources().getStringArray(filenameList);
        TypedArray templateDisplayStrings = getActivity().getResources().obtainTypedArray(displayNameList);

        // The loop length comes from the image array, so the file-name and display-name arrays
        // must have at least as many entries or indexing fails.
        int count = templateImgs.length();
        for (int i = 0; i < count; i++) {
            newDocData = new UINewDocData();
            newDocData.setType(mDocType);
            newDocData.setIconRes(templateImgs.getResourceId(i, 0));

            String displayName = templateDisplayStrings.getString(i);

            String templateFileName = templateNames[i];
            // An empty file name turns the entry into another create-blank item with no label;
            // otherwise the type's extension is appended, e.g. a name "report" with type 1 becomes
            // "report.xlsx".
            if (TextUtils.isEmpty(templateFileName)) {
                displayName = "";
                templateFileName = "NeedToCreateNewFile";
            } else {
                templateFileName = templateFileName + fileExt;
            }

            newDocData.setTemplateDisplayName(displayName);
            newDocData.setTemplateFilePath(templateFileName);
            mData.add(newDocData);
        }
    }

    private boolean checkUsage() {
        CMLog.trace("BANNER");
        return false;
    }

}
