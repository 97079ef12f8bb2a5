/*
 * Runs the contextual action bar used while annotations are picked for deletion. Menu taps for
 * select-all and delete, and the mode's own destruction, are not handled inline: each becomes a
 * message on a Handler, whose handleMessage calls the matching OnAnnotationEditListener method.
 * setCount updates the bar title and the delete item's enabled state, and finish closes the mode
 * if it is open.
 */
package com.privenex.office.pdf;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.prilaria.office.reader.team.R;
import com.solsanix.office.viewer.UxPdfViewerActivity;

public class UiPDFAnnotationListActionModeCallBack implements ActionMode.Callback {

    private final static String LOG_CAT_TAGS = "AnnotationManager";

    private UxPdfViewerActivity m_oActivity;
    private OnAnnotationEditListener m_oOnAnnotationEditListener;

    private Handler m_oListenerHandler; // posts edit events to the listener
    /**
     * Message codes told apart in handleMessage; they only need to differ from one another.
     */
    private final int LISTENER_MSG_ACTION_MODE_FINISH = 0xFF;
    private final int LISTENER_MSG_SELECT_ALL = 0x01;
    private final int LISTENER_MSG_DELETE = 0x02;

    /**
     * Set in onCreateActionMode; setCount and finish use them, so neither may run before the mode
     * has started.
     */
    private ActionMode m_oMode;
    private Menu m_oMenu;

    /**
     * True from onCreateActionMode until onDestroyActionMode.
     */
    private boolean m_bShowing = false;

    public UiPDFAnnotationListActionModeCallBack(final UxPdfViewerActivity activity, final OnAnnotationEditListener listener) {
        m_oActivity = activity;
        m_oOnAnnotationEditListener = listener;
        // The no-argument Handler binds to the constructing thread's looper, so the callback must
        // be built on a thread that has one, such as the main thread.
        createListenerHandler();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        m_oMode = mode;
        m_oMenu = menu;

        mode.getMenuInflater().inflate(R.menu.menu_annotation_delete_action_mode, menu);
        // A new mode starts with nothing checked: blank title and delete disabled.
        setCount(0);

        m_bShowing = true;

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {


        if (item.getItemId() == R.id.select_all) {
            m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_SELECT_ALL);
        } else if(item.getItemId() == R.id.delete) {
            m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_DELETE);
        }

        return true;
    }

    /**
     * Destruction, whether from finish() or the bar's own close control, is sent as a message, so
     * the listener leaves edit mode on a later pass of the message loop.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_ACTION_MODE_FINISH);
        m_bShowing = false;
    }

    private void createListenerHandler() {
        m_oListenerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // With no listener, messages are dropped.
                if(m_oOnAnnotationEditListener != null) {
                    switch(msg.what) {
                        case LISTENER_MSG_SELECT_ALL:

                            Log.d(LOG_CAT_TAGS, "LISTENER_MSG_SELECT_ALL");
                            m_oOnAnnotationEditListener.onSelectAllEdit();

                            break;
                        case LISTENER_MSG_DELETE:
                            Log.d(LOG_CAT_TAGS, "LISTENER_MSG_DELETE");
                            m_oOnAnnotationEditListener.onDeleteEdit();
                            break;

                        case LISTENER_MSG_ACTION_MODE_FINISH:

                            Log.d(LOG_CAT_TAGS, "LISTENER_MSG_ACTION_MODE_FINISH");

                            m_oOnAnnotationEditListener.onFinishAnnotationEdit();
                            break;
                    }

                    super.handleMessage(msg);

                }

            }
        };
    }

    /**
     * 0 clears the title and disables delete, 1 uses the single-item string, and any other value,
     * e.g. 4, fills the multi-item string with that number; delete is enabled for every nonzero
     * value.
     */
    public void setCount(int a_nCount) {
        switch(a_nCount) {
            case 0:
                m_oMode.setTitle("");
                m_oMenu.findItem(R.id.delete).setEnabled(false);
                break;
            case 1:
                m_oMode.setTitle(m_oActivity.getResources().getString(R.string.menu_annotation_list_one_selected));
                m_oMenu.findItem(R.id.delete).setEnabled(true);
                break;
            default:

                m_oMode.setTitle(String.format(m_oActivity.getResources().getString(R.string.menu_annotation_list_multi_selected), a_nCount));
                m_oMenu.findItem(R.id.delete).setEnabled(true);
        }
    }

    /**
     * Guarded by m_bShowing so a mode that has already been destroyed is not finished again.
     */
    public void finish() {
        if(m_bShowing) {
            m_oMode.finish();
        }
    }

    public boolean isShowing() {
        return m_bShowing;
    }

    /**
     * This class calls these methods only from its handler, after the triggering menu or mode
     * event has returned.
     */
    public interface OnAnnotationEditListener{
        public void onFinishAnnotationEdit();
        public void onSelectAllEdit();
        public void onDeleteEdit();
    }

}
