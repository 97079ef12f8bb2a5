/*
 * Opens and closes the word bookmark panel, choosing by device type. Tablets host one
 * UiWordBookmarkFragment in a panel of the current activity; phones start UiWordBookmarkActivity
 * with the view mode and document type as extras. The manager keeps the mode and type and hands
 * them to the fragment through a listener, whose close hides the panel again. On a phone no
 * fragment is created, so the methods that forward to the fragment do nothing there.
 */
package com.prilaria.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.ViewStub;

import com.prilaria.office.reader.team.R;
import com.privenex.util.DeviceUtil;

public class UiWordBookmarkManager {

    private Context mContext;
    private UiWordBookmarkFragment mBookmarkFragment;
    private FragmentManager mFragmentManager;

    private int mViewMode;
    private int mDocType;

    public UiWordBookmarkManager(FragmentManager fragmentManager, Context context){
        mContext = context;

        // The fragment exists only on tablets. mListener is already set here because field
        // initializers run before the constructor body.
        if(DeviceUtil.isTablet(mContext)){
            mFragmentManager = fragmentManager;
            mBookmarkFragment = new UiWordBookmarkFragment();
            mBookmarkFragment.setListener(mListener);
        }
    }

    /**
     * Lets the fragment read the current mode and document type, and close itself, which removes
     * the tablet fragment.
     */
    private UiWordBookmarkFragment.UiWordBookmarkListener mListener = new UiWordBookmarkFragment.UiWordBookmarkListener(){
        @Override
        public int getViewMode() {
            return mViewMode;
        }
        @Override
        public int getDocTypd() {
            return mDocType;
        }
        @Override
        public void close() {
            showBookmark(false);
        }
    };

    public void setDocType(int docType)
    {
        mDocType = docType;
    }

    private void initMemo() {

    }

    public void hideMemo(){
        if(mBookmarkFragment == null){

        }
    }

    public void showBookmark(boolean isShow) {
        if(DeviceUtil.isTablet(mContext))
            showBookmarkForTablet(isShow);
        else
            showBookmarkForPhone(isShow);
    }

    /**
     * Only opening is handled for phones; a false argument does nothing.
     */
    public void showBookmarkForPhone(boolean isShow){
        if(isShow) {
            Intent intent = new Intent(mContext, UiWordBookmarkActivity.class);
            intent.putExtra("viewMode", mViewMode);
            intent.putExtra("docType", mDocType);
            mContext.startActivity(intent);
        }
    }

    public void showBookmarkForTablet(boolean isShow) {
        if(isShow) {
            initMemo();

            // Casts mContext to an Activity. The stub is found only on first use: inflating
            // replaces it, so later lookups return null and it is not inflated twice.
            ViewStub viewStub = (ViewStub)(((Activity)mContext).findViewById(R.id.stub_panel_holder));

            // Attach the stub if needed
            if(viewStub != null){
                viewStub.inflate();
            }

            FragmentManager fragmentManager = mFragmentManager;
            // Runs earlier commits first, so that isAdded below reflects them.
            fragmentManager.executePendingTransactions();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // A fragment that is already added is replaced in the panel; otherwise it is added.
            if(mBookmarkFragment != null && mBookmarkFragment.isAdded()){
                fragmentTransaction.replace(com.privenex.akaribbon.R.id.panel, mBookmarkFragment, UiWordBookmarkFragment.class.getSimpleName());
            } else {
                fragmentTransaction.add(com.privenex.akaribbon.R.id.panel, mBookmarkFragment, UiWordBookmarkFragment.class.getSimpleName());
            }
            fragmentTransaction.commit();
        } else {
            // Removed only while visible; a fragment that is not visible is left as it is.
            if(mBookmarkFragment != null && mBookmarkFragment.isVisible()){
                FragmentManager fragmentManager = mFragmentManager;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.remove(mBookmarkFragment);
                fragmentTransaction.commit();
            }
        }
    }

    public boolean isVisible() {
        return mBookmarkFragment!=null?mBookmarkFragment.isVisible():false;
    }

    /**
     * The stored mode is also what the fragment reads when its view is next created.
     */
    public void modeChange(int EV_VIEW_MODE) {
        mViewMode = EV_VIEW_MODE;
        if(mBookmarkFragment != null){
            mBookmarkFragment.modeChange(EV_VIEW_MODE);
        }
    }

    public void updateBookmarkItem(){
        if(mBookmarkFragment != null)
            mBookmarkFragment.updateBookmarkItem();
    }

    public void onLocale(){
        if(mBookmarkFragment != null)
            mBookmarkFragment.onLocale();
    }

    public void close(){
        showBookmark(false);
    }

}
