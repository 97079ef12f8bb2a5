/*
 * Bookmark panel for the word editor: a list of the document's bookmarks, plus a name field and an
 * add button. The bookclips themselves live in CoCoreFunctionInterface. The adapter keeps a sorted
 * copy of that list, and the add and delete paths update the copy by hand. The host must call
 * setListener before the view is created, because onCreateView reads the view mode and document
 * type from it. View mode 0 shows the add area, opens the soft keyboard and allows delete by key;
 * mode 1 hides the add area. Tapping a row applies that bookmark and asks the listener to close
 * the panel.
 */
package com.prilaria.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.ListFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiMessageDialog;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.util.EditorUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UiWordBookmarkFragment extends ListFragment implements View.OnClickListener, UiUnitView.OnCommandListener {

    private ImageButton                 mBookmarkAddIb;
    private LinearLayout                mBookmarkLayout;
    private LinearLayout                mBookmarkLayoutNotification;
    /**
     * Built in onViewCreated, so it is null before the view exists. Its item list is the one that
     * the add, delete and apply paths index into.
     */
    private BookmarkAdapter             mBookmarkAdapter;
    /**
     * Non-null only while a delete confirmation is open; removeBookMark uses it as a guard so that
     * only one such dialog is shown at a time.
     */
    private UiMessageDialog             mBookmarkRemoveDlg;
    private View                        mView = null;
    private UiWordBookmarkListener      mLiBookmarkListener;
    private CoCoreFunctionInterface     mCoCoreFunctionInterface;
    private UiMessageDialog             mBookmarkOverwriteWarningDlg = null;

    private EditText                    mEtBookmark;
    private int                         mDocType;

    /**
     * Zero until the first text change, when it is loaded from resources; zero means "not loaded
     * yet".
     */
    private int                         mBookmarkEditMaxLength;
    /**
     * 0 shows the add area and lets the forward-delete key remove rows; 1 hides the add area. Set
     * from the listener in onCreateView and later by modeChange.
     */
    private int                         mViewMode;
    /**
     * A single toast is reused, so a new message replaces the current one instead of queuing
     * behind it.
     */
    private Toast                       mToast = null;

    @Override
    public View onCreateView(LayoutInflater a_inflater, ViewGroup a_container, Bundle a_savedInstanceState) {
        // Not attached here (attachToRoot is false); the fragment framework attaches the returned
        // view.
        mView = a_inflater.inflate( R.layout.frame_panel_word_bookmark, a_container, false );

        mBookmarkAddIb = (ImageButton)mView.findViewById(R.id.frame_bookmark_dialog_add_btn);
        mBookmarkAddIb.setOnClickListener(this);
        // Once the add button loses focus it stops being focusable in touch mode, so a later touch
        // does not leave focus on it.
        mBookmarkAddIb.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View paramView, boolean paramBoolean) {
                if(!paramBoolean)
                {
                    mBookmarkAddIb.setFocusableInTouchMode(false);
                }
            }
        });
        mBookmarkAddIb.setContentDescription("add bookmark");

        mCoCoreFunctionInterface = CoCoreFunctionInterface.getInstance();

        mBookmarkLayout = (LinearLayout)mView.findViewById(R.id.bookmark_layout);
        // Without a listener both values stay 0, so the add area is shown and the document-type
        // check in addBookMark is skipped.
        if (mLiBookmarkListener != null) {
            mViewMode = mLiBookmarkListener.getViewMode();
            mDocType = mLiBookmarkListener.getDocTypd();
        }
        if(mViewMode == 1){
            mBookmarkLayout.setVisibility(View.GONE);
        }

        // Needs mView, so it must run after the inflate above.
        initBookmarkName();

        return mView;
    }

    public void setListener(UiWordBookmarkListener listener) {
        mLiBookmarkListener = listener;
    }

    private void initBookmarkName()
    {
        // With no bookmarks yet, this is the hint text followed by "01".
        String strBookmarkName = getAvailableBookmarkname();

        mEtBookmark = (EditText) mView.findViewById(R.id.edit_common_bookmarkname);
        mEtBookmark.setText(strBookmarkName);
        // Puts the caret after the suggested name.
        mEtBookmark.setSelection(strBookmarkName.length());
        mEtBookmark.setMaxLines(1);
        mEtBookmark.addTextChangedListener(new TextWatcher()
        {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // Loaded lazily here because the watcher only fires once the fragment is
                    // attached and getActivity can supply resources.
                    if( mBookmarkEditMaxLength == 0 )
                    {
                        mBookmarkEditMaxLength = getActivity().getResources().getInteger(R.integer.bookmark_name_max_length);
                    }

                    if(mEtBookmark.getText().toString() == null
                            || mEtBookmark.getText().toString().length() == 0)
                    {
                        // Empty text disables the add button; addBookMark also refuses an empty
                        // field.
                        mBookmarkAddIb.setEnabled(false);
                    }
                    else if(mEtBookmark.getText().toString().equals(" ")
                            && mEtBookmark.getText().toString().length() == 1)
                    {
                        // A lone space is wiped. That fires this watcher again with empty text,
                        // which disables the add button.
                        mEtBookmark.setText("");
                    }
                    else
                    {
                        if(!mBookmarkAddIb.isEnabled())
                            mBookmarkAddIb.setEnabled(true);

                        int nValue = mEtBookmark.getText().length();

                        // With a maximum of 20, typing the 20th character shows the size toast
                        // (formatted with 20) and marks the field activated. Dropping back to 19
                        // characters clears that state.
                        if( nValue >= mBookmarkEditMaxLength )
                        {
                            onToastMessage( String.format( getResources().getString(R.string.string_bookmark_name_size_exceed), mBookmarkEditMaxLength ) );
                            mEtBookmark.setActivated( true );
                        }
                        else
                        {
                            mEtBookmark.setActivated( false );
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                }
        });

        mEtBookmark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action, so the editor's default handling does not
                // run. Nothing here adds a bookmark.
                boolean nReturn = false;

                // actionId value
                //   6 == IME_ACTION_DONE

                // event.getKeyCode() value : KEYCODE_ENTER == 66

                if( v.length() != 0 && event != null )
                {
                    // Only a non-empty field with a key event can be consumed; a null event always
                    // returns false.
                    if( actionId == 6  ) nReturn = true;
                    else if( event.getAction() == KeyEvent.ACTION_DOWN )
                    {
                        switch ( event.getKeyCode() )
                        {
                            case KeyEvent.KEYCODE_ENTER :
                                nReturn = true;
                                break;
                        }
                    }
                    else if( event.getAction() == KeyEvent.ACTION_UP )
                    {
                        switch ( event.getKeyCode() )
                        {
                            case KeyEvent.KEYCODE_ENTER :
                                nReturn = true;
                                break;
                        }
                    }
                }

                return nReturn;
            }
        });
    }

    @Override
    public void onViewCreated(View a_view, Bundle a_savedInstanceState) {
        // The adapter reads the core bookclip list and sorts it. The comparator field is already
        // set at this point, because it is an instance initializer.
        mBookmarkAdapter = new BookmarkAdapter();
        getListView().setAdapter(mBookmarkAdapter);
        getListView().setEmptyView(mBookmarkLayoutNotification);
        getListView().setItemsCanFocus(true);

        mEtBookmark.requestFocus();
        
        if(mEtBookmark.getTextSize() > 0)
        {
            mEtBookmark.selectAll();
        }

        // Posted so the keyboard request runs after the view is laid out. Only view mode 0 opens
        // it.
        mEtBookmark.post(new Runnable() {
            @Override
            public void run() {
                if(mViewMode == 0)
                {
                    showSoftInput();
                }
            }
        });
    }


    @Override
    public void onClick(View a_view) {
        switch (a_view.getId()) {
            case R.id.frame_bookmark_dialog_add_btn :
                addBookMark();
                break;

            default :
                break;
        }
    }

    /**
     * After a locale change, reloads the title string and a fresh suggested name, which uses the
     * hint string of the new locale.
     */
    public void onLocale(){

        ((TextView)mView.findViewById(R.id.title_text)).setText(R.string.string_word_contextmenu_insert_bookmark);

        String strBookmarkName = getAvailableBookmarkname();
        mEtBookmark.setText(strBookmarkName);
    }

    /**
     * Supplied by the host. getViewMode and getDocTypd are read once in onCreateView; close is
     * called after a row is tapped.
     */
    public interface UiWordBookmarkListener {

        public int getViewMode();
        public int getDocTypd();
        public void close();
    }

    public void close() {
        if(mLiBookmarkListener != null) {
            mLiBookmarkListener.close();
        }
    }

    private void addBookMark() {
        Activity activity = getActivity();

        // For document type 1, the core must allow insertion and the caret mode must be 1 or 2.
        // Otherwise a failure toast is shown and nothing is added.
        if(mDocType == 1)
        {
            int nCaretMode = mCoCoreFunctionInterface.getCaretInfo().bCaret;
            if( !mCoCoreFunctionInterface.canInsertBookmark() || (nCaretMode != 2 && nCaretMode != 1) )
            {
                // The message is the add-fail text, a space, then the select prompt formatted with
                // the small-text string.
                String szMessage = activity.getString(R.string.string_common_bookmark_msg_add_fail) + " " + String.format(activity.getString(R.string.string_common_select), activity.getString(R.string.string_common_small_text));
                onToastMessage(szMessage);
                return;
            }
        }

        // The field's raw text is non-empty here, but it may still be all spaces; that case is
        // caught after trimming.
        if( mEtBookmark.length() > 0 && mBookmarkAdapter.mBookmarkItems != null )
        {
            // Trim leading and trailing whitespace of bookmark name.
            String strCurrentBookmarkName = mEtBookmark.getText().toString();
            if( strCurrentBookmarkName == null )
                return;

            String strCompressedString = strCurrentBookmarkName.trim();
            if( strCompressedString == null || strCompressedString.length() <= 0 )
                return;

            // An exact, case-sensitive match of the trimmed name against the adapter's copy, not
            // the core list. For example, "Mark " matches an existing "Mark". A match opens a
            // one-button warning and returns without adding.
            for( int i = 0; i < mBookmarkAdapter.mBookmarkItems.size(); i++ )
            {
                if( strCompressedString.compareTo( mBookmarkAdapter.mBookmarkItems.get(i).m_strName ) == 0 )
                {
                    Resources oResource = activity.getResources();
                    String strDeleteTitle = oResource.getString(R.string.string_common_bookmark_overwrite_title);
                    String strDeleteMessage = oResource.getString(R.string.string_common_bookmark_overwrite_message);

                    mBookmarkOverwriteWarningDlg = new UiMessageDialog( activity, strDeleteTitle, strDeleteMessage, UiEnum.EUnitStyle.eUS_Dialog1Button );
                    mBookmarkOverwriteWarningDlg.createView();
                    mBookmarkOverwriteWarningDlg.show( true );
                    // Its positive dismiss sends eUC_BookclipExist to this fragment's onCommand,
                    // which reopens the keyboard so the user can pick another name.
                    mBookmarkOverwriteWarningDlg.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_BookclipExist, 0x00 );
                    mBookmarkOverwriteWarningDlg.registerCommandListener(this);

                    return;
                }
            }

            // Only a 0 result is treated as success. Every other code shows the add-fail toast,
            // and code 3 also reopens the keyboard.
            int nReturn = mCoCoreFunctionInterface.addBookClip( strCompressedString );
            switch(nReturn)
            {
                case 0:
                    // Appended at the end rather than sorted in, so the new bookmark stays last
                    // until the list is rebuilt. The delayed selection below relies on this to
                    // scroll to it.
                    mBookmarkAdapter.mBookmarkItems.add( new BookmarkItem( strCompressedString ) );
                    mBookmarkAdapter.notifyDataSetChanged();

                    // Delayed 100 ms so the list has handled the data change before the selection
                    // moves.
                    getListView().postDelayed(new Runnable() {
                        public void run() {
                            int nSize = mBookmarkAdapter.mBookmarkItems.size();
                            getListView().setSelection( nSize-1 );
                        }
                    }, 100L);
                    break;
                case 3:
                    Toast.makeText(activity, activity.getResources().getString(R.string.string_common_bookmark_msg_add_fail), 0).show();
                    showSoftInput();
                    break;
                default:
                    Toast.makeText(activity, activity.getResources().getString(R.string.string_common_bookmark_msg_add_fail), 0).show();
                    break;
            }
            // Runs after every result: the field gets the next free name, focus is reset onto it
            // and the keyboard is hidden.
            String strBookmarkName = getAvailableBookmarkname();
            mEtBookmark.setText(strBookmarkName);
            mEtBookmark.setSelection(strBookmarkName.length());
            mEtBookmark.clearFocus();
            mEtBookmark.requestFocus();
            hideSoftInput();
        }
    }
    
    private void showSoftInput()
    {
        // Delegates to showIme, which waits 100 ms and skips the keyboard when the accessory
        // keyboard state is set.
        showIme(mEtBookmark);
    }
    
    private void hideSoftInput()
    {
        EditorUtil.hideIme(getActivity(), mEtBookmark.getWindowToken());
    }

    /**
     * Returns the hint string plus the first number from 1 to 999 that is not already a name in
     * the core list. Numbers 1 to 9 are zero-padded; 10 and up are not. Example: if the list holds
     * hint+"01" and hint+"02", nIndex 0 and 1 match and nIndex 2 gives hint+"03". If all 999 are
     * taken, the loop ends and hint+"999" is returned.
     */
    private String getAvailableBookmarkname()
    {
        // get available bookmark name
        // 1. get Bookclip List
        // 2. check overlap name
        String strBookmarkTitle = getActivity().getString(R.string.string_common_bookmark_hint_bookmark);
        String strBookmarkName = strBookmarkTitle;
        ArrayList<String> oBookclipList = mCoCoreFunctionInterface.getBookClipList();
        int nIndex;
        // With no bookmarks, the first candidate is returned without scanning.
        if ( oBookclipList.size() == 0 )
        {
            strBookmarkName = strBookmarkTitle + "01";
            return strBookmarkName;
        }
        else
        {
            for( nIndex = 0; nIndex < 999; nIndex++)
            {
                String strIndex = String.valueOf(nIndex+1);
                if (nIndex < 9)
                    strBookmarkName = strBookmarkTitle + "0" + strIndex;
                else
                    strBookmarkName = strBookmarkTitle + strIndex;
                int i;
                // A linear scan; i reaches the list size only when no name equals the candidate.
                for(i=0; i < oBookclipList.size(); i++)
                {
                    if( oBookclipList.get(i).compareTo(strBookmarkName) == 0 )
                        break;
                }
                if ( i >= oBookclipList.size() )
                    return strBookmarkName;
            }
        }
        return strBookmarkName;
    }

    /**
     * a_index is a position in the sorted adapter list, not in the core's list; the name at that
     * position is what gets applied.
     */
    private void applyBookmark( int a_index ){
        mCoCoreFunctionInterface.applyBookClip( mBookmarkAdapter.mBookmarkItems.get( a_index ).m_strName );

        String strBookmarkName = getAvailableBookmarkname();
        mEtBookmark.setText(strBookmarkName);
        mEtBookmark.setSelection(strBookmarkName.length());

        // Only the word editor activity exposes showCursor; other hosts skip this step.
        if( getActivity() instanceof UxWordEditorActivity )
        {
            UxWordEditorActivity activity = (UxWordEditorActivity) getActivity();
            activity.showCursor();
        }
    }

    private void removeBookMark( final int a_index )
    {
        // Ignored while a confirmation is already open.
        if( mBookmarkRemoveDlg == null ){
            Resources oResource = getActivity().getResources();
            String strDeleteTitle = oResource.getString(R.string.string_contextmenu_object_delete_bookmark);
            String strMessage = oResource.getString(R.string.string_common_delete_confirm);
            // The confirm format is filled with the bookmark name in single quotes.
            String strDeleteMessage = String.format( strMessage, "'" + mBookmarkAdapter.mBookmarkItems.get( a_index ).m_strName + "'" );

            mBookmarkRemoveDlg = new UiMessageDialog( getActivity(), strDeleteTitle, strDeleteMessage, UiEnum.EUnitStyle.eUS_Dialog2Button );
            // The row index travels with the positive command and comes back as a_aoArgs[0] below,
            // so the listener deletes the row that was asked about.
            mBookmarkRemoveDlg.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_DialogPositiveDismiss, a_index );
            mBookmarkRemoveDlg.createView();
            mBookmarkRemoveDlg.registerCommandListener(new UiUnitView.OnCommandListener() {
                @Override
                public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
                    switch( a_eCommand )
                    {
                        case eUC_DialogPositiveDismiss :
                            if(mBookmarkRemoveDlg != null) {
                                int nDelIndex = Integer.valueOf(((Integer) a_aoArgs[0]).intValue());
                                // Deleted from the core by name first, then from the adapter list
                                // by position, so both stay in step without a full reload.
                                mCoCoreFunctionInterface.deleteBookClip(mBookmarkAdapter.mBookmarkItems.get(nDelIndex).m_strName);
                                mBookmarkAdapter.mBookmarkItems.remove(nDelIndex);
                                mBookmarkAdapter.notifyDataSetChanged();

                                mBookmarkRemoveDlg.show(false);
                                mBookmarkRemoveDlg = null;
                            }
                            break;
                        case eUC_DialogNegativeDismiss :
                            // Clearing the field lets the next delete request open a new dialog.
                            mBookmarkRemoveDlg = null;
                            break;
                        default :
                            break;
                    }
                }
            });
            mBookmarkRemoveDlg.show(true);
        }
    }
    
    private class BookmarkItem{
        public String m_strName;
    
        public BookmarkItem(String a_strName){
            m_strName = a_strName;
        }
    }

    /**
     * Backs the list view with BookmarkItem rows and also serves as the key listener for each row.
     */
    private class BookmarkAdapter extends BaseAdapter implements View.OnKeyListener {
        private ArrayList<BookmarkItem> mBookmarkItems = new ArrayList<BookmarkItem>();

        public BookmarkAdapter(){
            ArrayList<String>bookclips = mCoCoreFunctionInterface.getBookClipList();
            for(String strBookmark : bookclips){
                mBookmarkItems.add(new BookmarkItem(strBookmark));
            }
            Collections.sort( mBookmarkItems, sDisplayNameComparator );
        }

        /**
         * Rebuilds the list from the core and sorts it the same way as the constructor.
         */
        public void updateBookmarkItem(){
            mBookmarkItems.clear();
            ArrayList<String>bookclips = mCoCoreFunctionInterface.getBookClipList();
            for(String strBookmark : bookclips){
                mBookmarkItems.add(new BookmarkItem(strBookmark));
            }
            Collections.sort( mBookmarkItems, sDisplayNameComparator );
        }

        @Override
        public int getCount() {
            return mBookmarkItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mBookmarkItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Recycled rows are reused; the tag and listeners set below are overwritten for each
            // position.
            if(view == null)
                view = LayoutInflater.from(getActivity()).inflate(R.layout.frame_panel_word_bookmark_item, parent, false);

            BookmarkItem oBookmark = mBookmarkItems.get(position);

            {
                TextView nameView = (TextView)view.findViewById(R.id.name);
                nameView.setText(oBookmark.m_strName);

                ViewGroup nameLayout = (ViewGroup)view.findViewById(R.id.namelayout);
                // The position stored as the tag lets the shared click and key listeners find the
                // row.
                nameLayout.setTag( position );
                nameLayout.setOnKeyListener( this );
                nameLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        // Applies the bookmark, then closes the panel through the listener.
                        applyBookmark( ((Integer)arg0.getTag()).intValue() );
                        close();
                    }
                });

                initButton(view, position);
            }

            return view;
        }

        // Forward-delete key on a list item removes that bookmark in edit mode.
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch( keyCode ){
                case KeyEvent.KEYCODE_FORWARD_DEL:
                    if( event.getAction() == KeyEvent.ACTION_UP )
                    {
                        if(mViewMode == 0)
                        {
                        int pos = ((Integer)view.getTag()).intValue();
                        if(  pos != -1 )
                            removeBookMark( pos );
                        }
                    }
                    break;
            }

            // Returns false so the key still reaches other handlers.
            return false;
        }

        private void initButton(View view, int position){

            if(mViewMode == 1) {
            }
        }
    }

    /**
     * Receives commands from dialogs registered to this fragment. eUC_BookclipExist comes from the
     * overwrite warning in addBookMark; eUC_ProgressCancel cancels a pending account operation and
     * login.
     */
    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
        switch( a_eCommand ){
            case eUC_ProgressCancel:
                FmWebStorageAccount.cancelAccountOperation(getActivity());
                FmWebStorageAccount.cancelLogin();
                break;
            case eUC_BookclipExist :
                showSoftInput();
                break;
        }
    }

    /**
     * Before onCreateView the layout is null and the whole call is ignored, including the
     * mViewMode update. Values other than 0 and 1 are stored without changing visibility.
     */
    public void modeChange(int EV_VIEW_MODE){
        if(mBookmarkLayout != null) {
            if(EV_VIEW_MODE == 0)
            {
                mBookmarkLayout.setVisibility(View.VISIBLE);
            }
            else if(EV_VIEW_MODE == 1){
                mBookmarkLayout.setVisibility(View.GONE);
            }
            mViewMode = EV_VIEW_MODE;
        }
    }

    /**
     * Uses a Collator for the default locale, so names sort by locale rules rather than by raw
     * character codes.
     */
    private final Comparator<BookmarkItem> sDisplayNameComparator = new Comparator<BookmarkItem>() {
        private final Collator   collator = Collator.getInstance();

        @Override
        public int compare(BookmarkItem map1, BookmarkItem map2) {
            return collator.compare(map1.m_strName, map2.m_strName);
        }
    };


    private void onToastMessage( String strMsg )
    {
        if( mToast == null )
            mToast = Toast.makeText( getActivity(), strMsg, Toast.LENGTH_LONG );
        else
        {
            // A message still on screen is cancelled before its text is swapped.
            if( mToast.getView().isShown() )
                mToast.cancel();

            mToast.setText( strMsg );
        }

        mToast.show();
    }

    /**
     * Has no effect until onViewCreated has built the adapter.
     */
    public void updateBookmarkItem(){
        if(mBookmarkAdapter!=null)
            mBookmarkAdapter.updateBookmarkItem();
    }
    
    /**
     * The activity is captured at call time. The show runs 100 ms later on the UI thread and is
     * skipped if the activity was null.
     */
    public void showIme( View view )
    {
        final Activity activity = getActivity();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if( activity != null )
                {
                    activity.runOnUiThread( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if( !EditorUtil.isAccessoryKeyboardState( activity ) )
                            {
                                EditorUtil.showIme( activity, view );
                            }
                        }
                    } );
                }
            }
        }, 100 );
    }
}
