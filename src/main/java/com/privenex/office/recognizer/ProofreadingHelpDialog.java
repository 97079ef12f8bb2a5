/*
 * Shows a floating, non-modal help window that lists eight proofreading gestures, each with a name
 * and a still image, and plays an animated demo in place of the still image for the selected
 * gesture. onCreate inflates the layout and sizes the window, then createHelpDialog wires every
 * row through initView and initGestureHelpView, which fill two arrays indexed by GESTURE_TYPE
 * ordinal. enableAniGif moves one shared HelpGIFView into the selected row's image container.
 * showHelpdialog positions the window under the host's action bar and toolbar before showing it,
 * so the host Activity must be a UxDocEditorBase. A checkbox stores a hide flag in shared
 * preferences.
 */
package com.privenex.office.recognizer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.StyleableDialog;
import com.privenex.common.TargetScreenDpi;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.EditorUtil;

import java.io.InputStream;

public class ProofreadingHelpDialog extends StyleableDialog {

    /**
     * Declaration order fixes the array slots, and TRANSPOSE must stay last because the arrays are
     * sized from its ordinal.
     */
    private static enum GESTURE_TYPE {
        SPACE, CONNECT, ENTER, DELETE, NO_PARAGRAPH, LINE_ADD, LINE_REMOVE, TRANSPOSE
    }

    private final Activity mContext;
    private final OnHelpEventListener mOnHelpEventListener;

    /**
     * Holds 8 slots (TRANSPOSE.ordinal() + 1), one image container per gesture row, filled by
     * initGestureHelpView.
     */
    FrameLayout[] mHelpLinearLayout = new FrameLayout[GESTURE_TYPE.TRANSPOSE.ordinal() + 1];
    /**
     * Container that currently holds the GIF view; its child 0 is the still image, which is hidden
     * while the GIF is shown.
     */
    FrameLayout mCurrentHelpLayout;
    /**
     * A single view reused for every row, created lazily on the first enableAniGif call and then
     * only re-pointed at new clips.
     */
    HelpGIFView mHelpGIFView;
    View mView;
    TextView[] mHelpTextView = new TextView[GESTURE_TYPE.TRANSPOSE.ordinal() + 1];

    /**
     * Preference file and key read by isHideHelpDialog and written by HideHelpDialog.
     */
    public static String PROOFREADING_PREFERENCE = "Pref_Proofreading";
    public static String PREF_HELP_HIDE = "Pref_PR_Help_Hide";

    public interface OnHelpEventListener {
        void onSaveEvent();

        void onShapeModeEvent();
    }

    public ProofreadingHelpDialog(Activity aContext, OnHelpEventListener aOnSaveEventListener) {
        super(aContext);
        mContext = aContext;
        mOnHelpEventListener = aOnSaveEventListener;
    }

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        // The view is inflated and the window configured before super.onCreate, and
        // requestWindowFeature comes before it, because Android accepts window features only
        // before content is added.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_correction_help, null);
        // Width is 525dp on MDPI screens and 533dp otherwise, converted to pixels, while the
        // height wraps the content.
        if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.MDPI) {
            getWindow().setLayout((int) EditorUtil.dipToPx(mContext, 525), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout((int) EditorUtil.dipToPx(mContext, 533), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setView(mView);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // NOT_TOUCH_MODAL lets touches outside the dialog reach the document behind it, and
        // clearing DIM_BEHIND keeps that document undimmed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.onCreate(aSavedInstanceState);
        createHelpDialog();
    }

    private void createHelpDialog() {
        initView(mView);
        // Set to the SPACE container before the first enableAniGif so its restore step acts on the
        // same row it is about to hide.
        mCurrentHelpLayout = mHelpLinearLayout[GESTURE_TYPE.SPACE.ordinal()];
        enableAniGif(R.id.help_space);
        ImageButton oCloseButton = (ImageButton) findViewById(R.id.help_close);
        oCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View aView) {
                ProofreadingHelpDialog.this.dismiss();
            }
        });

        // The save button appears only in debuggable builds and forwards clicks to the listener.
        int nAppFlags = mContext.getApplicationInfo().flags;
        if ((nAppFlags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
            ImageButton oSaveButton = (ImageButton) findViewById(R.id.help_save);
            oSaveButton.setVisibility(View.VISIBLE);
            oSaveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnHelpEventListener != null)
                        mOnHelpEventListener.onSaveEvent();
                }
            });
        }

        final CheckBox oCheckBox = (CheckBox) findViewById(R.id.gesture_help_show_check);

        // The checkbox starts from the stored hide flag, and every change is written straight
        // back.
        oCheckBox.setChecked(isHideHelpDialog());

        oCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HideHelpDialog(isChecked);
            }
        });

        // On key-down, Space toggles the box and is consumed; other keys pass through.
        oCheckBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int key, KeyEvent event) {
                boolean consumed = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (key) {
                        case KeyEvent.KEYCODE_SPACE:
                            oCheckBox.setChecked(oCheckBox.isChecked() ? false : true);
                            consumed = true;
                            break;
                    }
                }
                return consumed;
            }
        });

    }

    /**
     * Returns the stored flag, or false when the key was never written; a null preferences object
     * counts as hidden.
     */
    private boolean isHideHelpDialog() {
        SharedPreferences pref = mContext.getSharedPreferences(PROOFREADING_PREFERENCE, 0);
        boolean nHelpHide = true;
        if (pref == null) {
            nHelpHide = true;
        } else {
            nHelpHide = pref.getBoolean(PREF_HELP_HIDE, false);
        }
        return nHelpHide;
    }

    private void HideHelpDialog(boolean aHide) {
        SharedPreferences pref = mContext.getSharedPreferences(PROOFREADING_PREFERENCE, 0);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PREF_HELP_HIDE, aHide);
            // commit writes synchronously; its success result is ignored.
            editor.commit();
        }
    }

    /**
     * Also rerun by onLocale, so it refills both arrays and re-registers click listeners on the
     * same views.
     */
    private void initView(View aParentView) {
        initGestureHelpView(aParentView, R.id.help_space);
        initGestureHelpView(aParentView, R.id.help_connect);
        initGestureHelpView(aParentView, R.id.help_enter);
        initGestureHelpView(aParentView, R.id.help_delete);
        initGestureHelpView(aParentView, R.id.help_no_paragraph);
        initGestureHelpView(aParentView, R.id.help_line_add);
        initGestureHelpView(aParentView, R.id.help_line_remove);
        initGestureHelpView(aParentView, R.id.help_transpose);
    }

    /**
     * aID must be one of the eight row ids, since getGestureType returns null for any other. Each
     * row layout supplies gesture_name, gesture_image, gesture_image_container and
     * gesture_container children.
     */
    private void initGestureHelpView(View aParentView, int aID) {
        View oView = aParentView.findViewById(aID);
        TextView oTextView = (TextView) oView.findViewById(R.id.gesture_name);
        ImageView oImageView = (ImageView) oView.findViewById(R.id.gesture_image);

        int nTextID = 0;
        int nImageID = 0;

        if (aID == R.id.help_space) {
            nTextID = R.string.proofreading_insert_space;
            nImageID = R.drawable.img_proofreading_01;
        }
        if (aID == R.id.help_connect) {
            nTextID = R.string.proofreading_close_up;
            nImageID = R.drawable.img_proofreading_02;
        }
        if (aID == R.id.help_enter) {
            nTextID = R.string.proofreading_start_new_paragraph;
            nImageID = R.drawable.img_proofreading_03;
        }
        if (aID == R.id.help_delete) {
            nTextID = R.string.proofreading_delete_letters;
            nImageID = R.drawable.img_proofreading_04;
        }
        if (aID == R.id.help_no_paragraph) {
            nTextID = R.string.proofreading_connect_line;
            nImageID = R.drawable.img_proofreading_05;
        }
        if (aID == R.id.help_line_add) {
            nTextID = R.string.proofreading_line_add;
            nImageID = R.drawable.img_proofreading_06;
        }
        if (aID == R.id.help_line_remove) {
            nTextID = R.string.proofreading_line_remove;
            nImageID = R.drawable.img_proofreading_07;
        }
        if (aID == R.id.help_transpose) {
            nTextID = R.string.proofreading_transpose;
            nImageID = R.drawable.img_proofreading_08;
        }

        mHelpTextView[getGestureType(aID).ordinal()] = oTextView;

        mHelpLinearLayout[getGestureType(aID).ordinal()] = (FrameLayout) oView.findViewById(R.id.gesture_image_container);

        // A zero resource id means no match, so the view keeps its existing content.
        if (nTextID != 0)
            oTextView.setText(nTextID);
        if (nImageID != 0)
            oImageView.setImageResource(nImageID);

        LinearLayout oLinearLayout = (LinearLayout) oView.findViewById(R.id.gesture_container);
        // The row id is stored as the tag so the listener can pass it to enableAniGif on click.
        oLinearLayout.setTag(aID);
        oLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nHelpID = (Integer) v.getTag();
                enableAniGif(nHelpID);
            }
        });
    }

    /**
     * The position is recomputed on every show, so action bar or toolbar height changes are picked
     * up.
     */
    public void showHelpdialog() {
        ProofHelpDialogCalculate();
        show();
    }

    /**
     * Example: tapping the connect row colours its name blue, picks ani_02_a and ani_02_b, takes
     * the GIF view out of the old container and reshows that row's still image, then hides the
     * connect still image and inserts the GIF view at index 1.
     */
    public void enableAniGif(int aHelpID) {
        changeSeletedTextViewColor(aHelpID);
        int nMainAniGifID = getAniGifID(aHelpID, true);
        int nSecondAniGifID = getAniGifID(aHelpID, false);
        if (mCurrentHelpLayout != null) {
            mCurrentHelpLayout.removeView(mHelpGIFView);
            mCurrentHelpLayout.getChildAt(0).setVisibility(View.VISIBLE);
        }

        FrameLayout oLinearLayout = getHelpLayout(aHelpID);
        if (mHelpGIFView == null) {
            mHelpGIFView = new HelpGIFView(mContext, nMainAniGifID, nSecondAniGifID);
            // Renders the GIF view through a software layer.
            mHelpGIFView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else
            mHelpGIFView.setAniGifID(nMainAniGifID, nSecondAniGifID);

        mCurrentHelpLayout = oLinearLayout;
        mCurrentHelpLayout.getChildAt(0).setVisibility(View.GONE);
        // Index 1 places the GIF view after the now-hidden still image.
        mCurrentHelpLayout.addView(mHelpGIFView, 1);
    }

    /**
     * The selected row's name turns 0xff5998cf and all others black; all eight text views must
     * already be filled by initView.
     */
    private void changeSeletedTextViewColor(int aHelpID) {
        int nSelectedType = getGestureType(aHelpID).ordinal();

        for (int nIndex = 0; nIndex <= GESTURE_TYPE.TRANSPOSE.ordinal(); nIndex++) {
            if (nIndex == nSelectedType)
                mHelpTextView[nIndex].setTextColor(0xff5998cf);
            else
                mHelpTextView[nIndex].setTextColor(0xff000000);
        }
    }

    /**
     * Gestures 1 to 4 have distinct main and second clips. For gestures 5 to 8 both calls return
     * the same drawable, so HelpGIFView still alternates and replays that one clip with pauses. An
     * unknown id yields 0.
     */
    public int getAniGifID(int aID, boolean aMain) {
        return aID == R.id.help_space ? (aMain ? R.drawable.img_proofreading_ani_01_a : R.drawable.img_proofreading_ani_01_b) :
                aID == R.id.help_connect ? (aMain ? R.drawable.img_proofreading_ani_02_a : R.drawable.img_proofreading_ani_02_b) :
                        aID == R.id.help_enter ? (aMain ? R.drawable.img_proofreading_ani_03_a : R.drawable.img_proofreading_ani_03_b) :
                                aID == R.id.help_delete ? (aMain ? R.drawable.img_proofreading_ani_04_a : R.drawable.img_proofreading_ani_04_b) :
                                        aID == R.id.help_no_paragraph ? R.drawable.img_proofreading_ani_05 :
                                                aID == R.id.help_line_add ? R.drawable.img_proofreading_ani_06 :
                                                        aID == R.id.help_line_remove ? R.drawable.img_proofreading_ani_07 :
                                                                aID == R.id.help_transpose ? R.drawable.img_proofreading_ani_08 :
                                                                        0;

    }

    public FrameLayout getHelpLayout(int aID) {
        return mHelpLinearLayout[getGestureType(aID).ordinal()];
    }

    private GESTURE_TYPE getGestureType(int a_nID) {
        return a_nID == R.id.help_space ? GESTURE_TYPE.SPACE :
                a_nID == R.id.help_connect ? GESTURE_TYPE.CONNECT :
                        a_nID == R.id.help_enter ? GESTURE_TYPE.ENTER :
                                a_nID == R.id.help_delete ? GESTURE_TYPE.DELETE :
                                        a_nID == R.id.help_no_paragraph ? GESTURE_TYPE.NO_PARAGRAPH :
                                                a_nID == R.id.help_line_add ? GESTURE_TYPE.LINE_ADD :
                                                        a_nID == R.id.help_line_remove ? GESTURE_TYPE.LINE_REMOVE :
                                                                a_nID == R.id.help_transpose ? GESTURE_TYPE.TRANSPOSE :
                                                                        null;

    }

    /**
     * With RIGHT|TOP gravity, x is an offset from the right edge and y from the top. Example: a y
     * dimension of 10px, action bar 56px and toolbar 48px give y = 114.
     */
    public void ProofHelpDialogCalculate() {
        getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);

        WindowManager.LayoutParams oWindowParam = getWindow().getAttributes();
        int x = mContext.getResources().getDimensionPixelOffset(R.dimen.conrrection_help_popup_location_x);
        int y = mContext.getResources().getDimensionPixelOffset(R.dimen.conrrection_help_popup_location_y);
        oWindowParam.x = x;
        y += ((UxDocEditorBase) mContext).getActionBar().getHeight();
        y += ((UxDocEditorBase) mContext).getToolbarHeight();
        oWindowParam.y = y;
        getWindow().setAttributes(oWindowParam);
    }

    /**
     * Reloads the title and checkbox label, then reruns initView for the row names and images.
     */
    public void onLocale() {
        ((TextView)mView.findViewById(R.id.proofreading_help_title)).setText(R.string.proofreading_help);
        ((TextView)mView.findViewById(R.id.help_show_again)).setText(R.string.proofreading_help_close);
        initView(mView);
    }

    /**
     * Draws the Movie frames of a GIF resource on every frame by invalidating itself. When a
     * second clip id is set, it alternates the two clips with a pause after each.
     */
    private class HelpGIFView extends View {
        Movie mMainMovie;
        Movie mSecondMovie;
        Movie mCurrentMovie;
        int mMainResID;
        int mSecondResID;
        long mMovieStartTime;
        long mIntervalTime;
        boolean mMainMovieVisable;
        /**
         * Pause length in milliseconds, held both after a clip ends and after a switch.
         */
        final long mInterval = 500;
        Context mContext;

        public HelpGIFView(Context context, int aMainResID, int aSecondResID) {
            super(context);
            mContext = context;
            setAniGifID(aMainResID, aSecondResID);
        }

        public void setAniGifID(int aMainResID, int aSecondResID) {
            mMovieStartTime = 0;
            mMainMovieVisable = true;
            mMainResID = aMainResID;
            mSecondResID = aSecondResID;

            InputStream is = mContext.getResources().openRawResource(mMainResID);
            mMainMovie = Movie.decodeStream(is);

            // The second clip is decoded only for a non-zero id.
            if (mSecondResID != 0) {
                is = mContext.getResources().openRawResource(mSecondResID);
                mSecondMovie = Movie.decodeStream(is);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // White is painted first because each frame is redrawn from scratch.
            canvas.drawColor(Color.WHITE);
            super.onDraw(canvas);
            long now = SystemClock.uptimeMillis();
            Movie oMovie;

            // While checkMovieOrder holds, the last movie is drawn again at the time it was last
            // set, freezing its frame; invalidate keeps the draw loop running either way.
            if (!checkMovieOrder(now)) {
                mCurrentMovie.draw(canvas, 0, 0);
                invalidate();
            } else {
                oMovie = mMainMovie;
                if (!mMainMovieVisable)
                    oMovie = mSecondMovie;

                mCurrentMovie = oMovie;
                // Playback position wraps at the clip length; for example, elapsed 1500 ms on a
                // 1200 ms clip gives 300.
                int relTime = (int) ((now - mMovieStartTime) % oMovie.duration());
                oMovie.setTime(relTime);
                oMovie.draw(canvas, 0, 0);
                invalidate();
            }

        }

        // Alternates between the main and second animation with a pause in between;
        // returns false while the last drawn frame should be held.
        private boolean checkMovieOrder(long aNow) {
            Movie oMovie;
            boolean result = true;
            if (mSecondResID != 0) {
                // A non-zero mIntervalTime marks a pause after a switch. Once 500 ms pass, the
                // clock restarts at aNow so the new clip plays from frame 0.
                if (mIntervalTime != 0) {
                    if (aNow - mIntervalTime < mInterval) {
                        result = false;
                        return result;
                    } else
                        mMovieStartTime = aNow;
                }
                mIntervalTime = 0;
                // The first draw after setAniGifID starts the clock, since that method resets it
                // to 0.
                if (mMovieStartTime == 0) {
                    mMovieStartTime = aNow;
                }
                oMovie = mMainMovie;

                if (!mMainMovieVisable) {
                    oMovie = mSecondMovie;
                }

                // Just after the clip's duration, its last frame is held for the 500 ms interval.
                if (aNow - mMovieStartTime > oMovie.duration() && aNow - mMovieStartTime < oMovie.duration() + mInterval) {
                    result = false;
                    return result;
                } else {
                    // Counts whole clip-plus-pause cycles. Example: with a 1000 ms clip, elapsed
                    // 1500 gives 1500 / 1500 = 1, which is odd, so the clip switches and a pause
                    // begins.
                    int relTime = (int) ((aNow - mMovieStartTime) / (oMovie.duration() + mInterval));
                    if ((relTime & 1) == 1) {
                        if (mMainMovieVisable) {
                            mMainMovieVisable = false;
                            mIntervalTime = aNow;
                        } else {
                            mMainMovieVisable = true;
                            mIntervalTime = aNow;
                        }
                        result = false;
                        return result;
                    }
                }
            }
            // Without a second clip id this is always true, so the main clip simply loops.
            return result;
        }
    }
}
