/*
 * Shows a panel that lists a PDF's annotations, filled from an EvAnnotationManager and kept as one
 * shared instance. show(true) binds the views, asks the manager to initialize, registers this
 * object as its list listener and puts up a loading dialog. The manager's onNotify callback then
 * refreshes the adapter, title and empty state, reveals the panel and dismisses the dialog. The
 * delete button opens an edit mode run by a UiPDFAnnotationListActionModeCallBack, whose
 * select-all, delete and finish events come back through the edit listener methods, while row taps
 * toggle checks in the manager. Outside edit mode a tap moves the document to that annotation.
 */
package com.privenex.office.pdf;

import android.app.ProgressDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UiPDFAnnotatioinListview implements View.OnClickListener, AdapterView.OnItemClickListener, EvAnnotationManager.OnAnnotationListListener, UiPDFAnnotationListActionModeCallBack.OnAnnotationEditListener {

    private static final String LOG_CAT_TAGS = "AnnotationManager";
    /**
     * Shared instance handed out by getInstance and cleared only by finish(); it stays set across
     * show(false).
     */
    private static UiPDFAnnotatioinListview m_oThis = null;

    public enum TASKMODE {
        INIT, DELETE_MULTI, DELETE_ITEM, UPDATE_ITEM
    }

    protected UxPdfViewerActivity m_oActivity;
    private View m_oView;

    private ListView m_oListView;
    private AnnotationItemAdapter m_oAnnotationItemAdapter;

    private LinearLayout m_oHolder;

    private TextView m_oTitleText;
    private ImageView m_oDeleteBtn;
    private ImageView m_oCancelBtn;

    private UiPDFAnnotationListActionModeCallBack m_oActionBarCallBack; // with Edit Mode...

    private ProgressDialog m_oAnnotationLoadingProgress;

    private EvAnnotationManager m_oEvAnnotationManager;

    protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();

    protected UxSurfaceView m_oSurfaceView;

    /**
     * True while the action mode is open; only then does getView show checkboxes and onItemClick
     * toggle checks instead of navigating.
     */
    private boolean m_bEidtMode = false;
    private boolean m_bSelectAllDelete = false;

    /**
     * Fixed in the constructor. On phones the action bar is hidden while the panel is open and a
     * jump to an annotation closes the list; on larger screens only the title row is hidden during
     * edit mode.
     */
    private boolean isPhone = false;

    private RelativeLayout m_oTitleHolder;


    private LinearLayout m_oNoAnnotationLayout;
    private TextView m_oNoAnnotationTextView;

    /**
     * Annotation count cached by setChangedTitle and read by init, onLocale and
     * checkAnnotationCount, so init's title shows the last refreshed count, or 0 before any
     * refresh.
     */
    private int m_nCount;

    public UiPDFAnnotatioinListview(UxPdfViewerActivity a_oActivity, EvAnnotationManager a_oEvAnnotationManager) {

        m_oActivity = a_oActivity;

        m_oSurfaceView = m_oActivity.getSurfaceView();

        m_oEvAnnotationManager = a_oEvAnnotationManager;

        Log.d(LOG_CAT_TAGS, "UiPDFAnnotatioinListview");

        isPhone = DeviceUtil.isPhone(m_oActivity);

        // The panel layout is inflated once per instance; view lookups wait for init, which
        // show(true) runs.
        inflateAnnotationView();
    }

    /**
     * The arguments are used only when no instance exists; later calls return the existing one
     * with its first activity and manager until finish() clears it.
     */
    public static UiPDFAnnotatioinListview getInstance(UxPdfViewerActivity a_oActivity, EvAnnotationManager a_oEvAnnotationManager) {
        if(m_oThis == null)
            m_oThis = new UiPDFAnnotatioinListview(a_oActivity, a_oEvAnnotationManager);

        Log.d(LOG_CAT_TAGS, "UiPDFAnnotatioinListview getInstance");

        return m_oThis;
    }

    private void inflateAnnotationView() {

        // The stub is found only before its first inflate, since inflating replaces it in the
        // hierarchy; after that the holder already exists and only its contents are rebuilt.
        ViewStub stub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_pdf_annotation_list);
        if(stub != null)
            stub.inflate();

        m_oHolder = (LinearLayout)m_oActivity.findViewById(R.id.holder_pdf_Annotation_list);
        // Clearing the holder first keeps a second inflation from adding another copy of the list
        // layout.
        m_oHolder.removeAllViews();
        m_oView = View.inflate(m_oActivity, R.layout.pdf_annotation_listview, m_oHolder);

        Log.d(LOG_CAT_TAGS, "inflateAnnotationView");

    }

    /**
     * Runs on each show(true), so the views are looked up again and a fresh adapter is attached
     * every time the panel opens.
     */
    private void init() {

        m_oTitleHolder = (RelativeLayout)m_oView.findViewById(R.id.title_holder);

        if(isPhone)
        {
            // On phones the title row takes the action bar's height, matching the bar that
            // show(true) hides.
            int actionbarHeight = AppCompatUtils.getActionbarSize(m_oActivity);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)m_oTitleHolder.getLayoutParams();
            layoutParams.height = actionbarHeight;
            m_oTitleHolder.setLayoutParams(layoutParams);
        }

        m_oTitleText = (TextView)m_oView.findViewById(com.google.firebase.R.id.title);

        m_oListView = (ListView)m_oView.findViewById(R.id.annotation_list);
        m_oAnnotationItemAdapter = new AnnotationItemAdapter();
        m_oListView.setAdapter(m_oAnnotationItemAdapter);
        // Multiple choice with a transparent selector leaves the visible selection to the row
        // checkboxes, which read the manager's checked state.
        m_oListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        m_oListView.setOnItemClickListener(this);
        m_oListView.setSelector(android.R.color.transparent);

        m_oNoAnnotationLayout = (LinearLayout)m_oView.findViewById(R.id.no_annotation_layout);
        m_oNoAnnotationTextView = (TextView)m_oView.findViewById(R.id.pdf_no_annotation_textview);

        m_oDeleteBtn = (ImageView)m_oView.findViewById(R.id.delete_all);
        m_oDeleteBtn.setOnClickListener(this);

        m_oCancelBtn = (ImageView)m_oView.findViewById(R.id.cancel);
        m_oCancelBtn.setOnClickListener(this);

        m_oTitleText.setText(String.format(m_oActivity.getResources().getString(R.string.string_pdf_annotation_list_dialog_title), m_nCount));

        Log.d(LOG_CAT_TAGS, "init");

    }

    /**
     * Reapplies the localized strings after a language change, using the cached count so the
     * adapter is not consulted.
     */
    public void onLocale()
    {
        m_oTitleText.setText(String.format(m_oActivity.getResources().getString(R.string.string_pdf_annotation_list_dialog_title), m_nCount));
        m_oNoAnnotationTextView.setText(R.string.string_pdf_no_annotation);

    }

    @Override
    public void onClick(View v) {

        int nId = v.getId();

        // The edit flag must be set before notifyDataSetChanged so the redrawn rows show their
        // checkboxes; the callback is kept so later taps can update its count.
        if(nId == R.id.delete_all) {

            Log.d(LOG_CAT_TAGS, "delete_all");
            m_bEidtMode = true;
            m_oActionBarCallBack = new UiPDFAnnotationListActionModeCallBack(m_oActivity, this);
            m_oActivity.startActionMode(m_oActionBarCallBack);
            if(!isPhone)
            {
                m_oTitleHolder.setVisibility(View.GONE);
            }
            m_oAnnotationItemAdapter.notifyDataSetChanged();
        }
        else if(nId == R.id.cancel) {

            show(false);

            Log.d(LOG_CAT_TAGS, "cancel");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // m_oActionBarCallBack is set whenever edit mode is on, because the delete button
            // creates it when it sets the flag.
            if(m_bEidtMode) {

                m_oEvAnnotationManager.setToggleCheckedState(position);

                m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());

            } else {
                // Outside edit mode the core moves the view to the tapped annotation; on phones
                // the list is then closed, which also brings the action bar back.
                m_oCoreInterface.gotoAnnnotation(0, m_oEvAnnotationManager.getAnnotationInfo(position).getAnnotation());

                if(isPhone)
                {
                    show(false);
                }
            }
    }

    /**
     * Opening does not make the holder visible; that waits for onNotify once the manager has
     * loaded, with the progress dialog shown meanwhile. Closing hides the holder at once and
     * unregisters the listener, so later manager updates no longer reach these views.
     */
    public void show(boolean a_bShow) {
        if( a_bShow ) {
            init();
            m_oEvAnnotationManager.initialize();
            m_oEvAnnotationManager.setOnAnnotationListListener(this);
            showLoadingProgress();

            if(isPhone)
            {
                m_oActivity.getSupportActionBar().hide();
            }
        } else {
            m_oHolder.setVisibility(View.GONE);
            m_oActivity.setAnnotationVisible(false);
            m_oEvAnnotationManager.setOnAnnotationListListener(null);

            if(isPhone)
            {
                m_oActivity.getSupportActionBar().show();
            }
        }
    }

    /**
     * A new dialog is built on every opening and stored so onNotify can dismiss it; touches
     * outside it do not close it.
     */
    private void showLoadingProgress() {
        m_oAnnotationLoadingProgress = new ProgressDialog(m_oActivity);
        CharSequence strTitle = m_oActivity.getText(R.string.string_pdf_meue_annotation_list);
        m_oAnnotationLoadingProgress.setTitle(strTitle);
        m_oAnnotationLoadingProgress.setIndeterminate(true);
        m_oAnnotationLoadingProgress.setMessage(m_oActivity.getText(R.string.string_progress_loading));
        m_oAnnotationLoadingProgress.setCanceledOnTouchOutside(false);
        m_oAnnotationLoadingProgress.show();
    }

    public boolean isShowing() {

        if(m_oHolder != null && m_oHolder.getVisibility() == View.VISIBLE) {
            return true;
        }

        return false;
    }

    /**
     * Called when the action mode is destroyed. The flag is cleared and the rows are redrawn
     * without checkboxes, then the manager's checks are reset so the next edit mode starts with
     * none.
     */
    @Override
    public void onFinishAnnotationEdit() {
        m_bEidtMode = false;

        if(!isPhone)
        {
            m_oTitleHolder.setVisibility(View.VISIBLE);
        }
        m_oAnnotationItemAdapter.notifyDataSetChanged();
        m_oEvAnnotationManager.initCheckedState();
    }

    /**
     * Checks every item in the manager, pushes the new count to the action bar title and redraws
     * through onNotify.
     */
    @Override
    public void onSelectAllEdit() {

        m_oEvAnnotationManager.selectAllAnnotation();
        m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
        onNotify();
        m_bSelectAllDelete = true;
    }

    /**
     * Removes the checked items through the manager, then refreshes the action bar count and the
     * list title. When the checked count equals the remaining size, for instance both zero, the
     * action mode is closed, which reaches onFinishAnnotationEdit through the callback's handler.
     */
    @Override
    public void onDeleteEdit() {

        m_oEvAnnotationManager.removeAnnotationItems();
        m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
        setChangedTitle();
        if(m_oEvAnnotationManager.getCheckedCount() == m_oEvAnnotationManager.getSize()) {

            m_oActionBarCallBack.finish();
            m_bSelectAllDelete = false;
        }
    }

    /**
     * Called by the manager when its list changes. It needs show(true) to have run, since it
     * dismisses the dialog made there. setChangedTitle runs before checkAnnotationCount so the
     * empty-state check sees the fresh m_nCount: when the count drops to 0, the placeholder
     * replaces the list.
     */
    @Override
    public void onNotify() {

        m_oAnnotationItemAdapter.notifyDataSetChanged();
        m_oListView.invalidateViews();

        setChangedTitle();
        setChangedDeleteEnable();

        m_oHolder.setVisibility(View.VISIBLE);
        m_oAnnotationLoadingProgress.dismiss();

        checkAnnotationCount();
    }

    /**
     * Holds no data of its own; count, items and row contents are read from the manager on each
     * call, so notifyDataSetChanged is enough to follow its changes, and item ids are just
     * positions.
     */
    private class AnnotationItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return m_oEvAnnotationManager.getSize();
        }

        @Override
        public AnnotationItemInfo getItem(int position) {
            return m_oEvAnnotationManager.getAnnotationInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Android may pass a recycled convertView, so every branch sets every field. The checkbox
         * row is shown only in edit mode, with its state taken from the manager's checked flag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;

            if(convertView != null) {
                view = convertView;
            } else {
                view = LayoutInflater.from(m_oActivity).inflate(R.layout.pdf_annotation_list_item, parent, false);
            }

            Annotation oItemInfo = m_oEvAnnotationManager.getAnnotationInfo(position).getAnnotation();

            ImageView oAnnotatioinStyle = (ImageView)view.findViewById(R.id.annotation_style);
            TextView oAnnotationContents = (TextView)view.findViewById(R.id.annotation_contents);
            TextView oAnnotationTime = (TextView) view.findViewById(R.id.annotation_time);
            TextView oAnnotationPage = (TextView) view.findViewById(R.id.annotation_page);

            LinearLayout oCheckBoxHolder = (LinearLayout)view.findViewById(R.id.checkbox_holder);
            CheckBox oCheckBox = (CheckBox)view.findViewById(R.id.check);

            // A result of -1 means no icon matched and selects the blank-row branch.
            int nResource = setStyleResource(oItemInfo.getStyle(), oItemInfo.getSubType(), oItemInfo.getLineType());

            if(nResource != -1)
            {
                oAnnotatioinStyle.setImageResource(nResource);
                if(oItemInfo.getText() != null)
                    oAnnotationContents.setText(oItemInfo.getText());
                else
                    oAnnotationContents.setText("");
                oAnnotationTime.setText(setTime(m_oEvAnnotationManager.getAnnotationInfo(position).getTime()));
                oAnnotationPage.setText(String.format(m_oActivity.getResources().getString(R.string.pdf_annotation_list_item_page), oItemInfo.getPageNumber()));

                if(m_bEidtMode) {
                    oCheckBoxHolder.setVisibility(View.VISIBLE);
                    oCheckBox.setChecked(m_oEvAnnotationManager.getAnnotationInfo(position).isChecked());
                } else {
                    oCheckBoxHolder.setVisibility(View.GONE);
                }
            }
            else
            {
                // An annotation whose style has no icon yields a blank row, cleared of any
                // content left from a reused view.
                oAnnotatioinStyle.setImageDrawable(null);
                oAnnotationContents.setText("");
                oAnnotationTime.setText("");
                oAnnotationPage.setText("");
                oCheckBoxHolder.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Picks the row icon. A line type of 8 forces case 30 (cloud icon); otherwise a subtype of
         * 65792 forces case 13 (arrow icon); only then is the style used. E.g. style 27 with line
         * type 8 shows the cloud icon, not the line icon, and a style with no case, such as 5,
         * returns -1.
         */
        private int setStyleResource(int a_nStyle, int a_nSubType, int a_nLineType) {

            int nResource = -1;

            switch(a_nLineType == 8?30:a_nSubType == 65792?13:a_nStyle) {
                case 2:
                    nResource = R.drawable.ico_pdf_highlight;
                    break;
                case 3:
                    nResource = R.drawable.ico_pdf_underline;
                    break;
                case 7:
                    nResource = R.drawable.ico_pdf_polygon_n;
                    break;
                case 8:
                    nResource = R.drawable.ico_pdf_connect_n;
                    break;
                case 12:
                    nResource = R.drawable.ico_pdf_strikethrough;
                    break;
                case 13:
                    nResource = R.drawable.ico_pdf_arrow_n; //ARROW
                    break;
                case 15:
                    nResource = R.drawable.ico_pdf_draw;
                    break;
                case 26:
                    nResource = R.drawable.ico_pdf_sticky;
                    break;
                case 27:
                    nResource = R.drawable.ico_pdf_line_n; //LINE
                    break;
                case 28:
                    nResource = R.drawable.ico_pdf_rectangle_n; //RECT
                    break;
                case 29:
                    nResource = R.drawable.ico_pdf_oval_n;
                    break;

                case 30:
                    nResource = R.drawable.ico_pdf_cloud_n;
                    break;
            }

            return nResource;
        }

        /**
         * The stored time is read as seconds and scaled to milliseconds, so 1000 becomes 1,000,000
         * ms, while 0 falls back to the current moment. Only the date is shown, in the device's
         * short date format for its locale settings.
         */
        private String setTime(long a_nTime) {

            SimpleDateFormat dateFormat;
            Calendar cal = Calendar.getInstance();

            long ntime = a_nTime;
            if(ntime != 0) {
                cal.setTimeInMillis(ntime*1000);
            }
            else
            {
                cal.setTimeInMillis(System.currentTimeMillis());
            }

            dateFormat = (SimpleDateFormat) DateFormat.getDateFormat(m_oActivity);

            String time = dateFormat.format(cal.getTime());

            return time;
        }
    }

    /**
     * Caches the adapter count for the title, the empty-state check and onLocale, and enables
     * delete only when there is at least one annotation.
     */
    public void setChangedTitle() {

        m_nCount = m_oAnnotationItemAdapter.getCount();
        m_oDeleteBtn.setEnabled(m_nCount > 0 ? true : false);

        m_oTitleText.setText(String.format(m_oActivity.getResources().getString(R.string.string_pdf_annotation_list_dialog_title), m_nCount));
    }

    /**
     * Same enable rule as setChangedTitle, read straight from the manager and guarded against a
     * null manager.
     */
    private void setChangedDeleteEnable() {

        m_oDeleteBtn.setEnabled((m_oEvAnnotationManager != null && m_oEvAnnotationManager.getSize() > 0) ? true : false);
    }


    /**
     * Swaps between the list and the placeholder by the cached m_nCount, so setChangedTitle must
     * have run first.
     */
    private void checkAnnotationCount()
    {
        if(m_nCount > 0)
        {
            m_oNoAnnotationLayout.setVisibility(View.GONE);
            m_oListView.setVisibility(View.VISIBLE);
        }
        else
        {
            m_oNoAnnotationLayout.setVisibility(View.VISIBLE);
            m_oListView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the shared instance so the next getInstance builds a new one and inflates the layout
     * again for the given activity.
     */
    public static void finish() {
        m_oThis = null;
    }

    public static boolean isFinish() {
        return m_oThis == null ? true : false;
    }

}
