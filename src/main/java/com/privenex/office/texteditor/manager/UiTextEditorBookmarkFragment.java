package com.privenex.office.texteditor.manager;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;

/**
 * The small panel offered when a document reopens with a saved reading position: tapping it
 * moves there.
 */
public class UiTextEditorBookmarkFragment extends Fragment {

    /** Told when the user taps the panel. */
    public interface OnTextBookmarkListener {
        void moveToCursor();
    }

    private OnTextBookmarkListener mListener;

    public void setOnTextBookmarkListener(OnTextBookmarkListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(R.string.string_common_button_move);
        view.setGravity(Gravity.CENTER);
        // This is 12 dp in pixels. For example, it becomes 24 px at density 2.0.
        int pad = (int)(12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without one, the tap only closes the panel.
                if (mListener != null)
                    mListener.moveToCursor();
                // The back stack is popped only while the fragment is still attached. A late tap
                // after removal does nothing more.
                if (isAdded())
                    getFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
