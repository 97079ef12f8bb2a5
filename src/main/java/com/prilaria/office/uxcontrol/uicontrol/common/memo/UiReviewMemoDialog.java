/*
 * Shows and edits the memo tied to the current object or sheet selection, either as a floating
 * Dialog or inside an in-layout panel, chosen once at construction by
 * RibbonProvider.isUiTypePhone(). The constructor runs init, which builds the buttons in initView,
 * attaches mMemoView to the panel (initPanel) or dialog (initDialog) and reads pixel sizes
 * (initSizeValue). show loads text, author and time from the engine through onShowMemoDialog, and
 * in the dialog case places the window next to the cell rect. setMemo writes the edited text back
 * only when it changed and the memo was not deleted; it runs before prev/next navigation, on Done,
 * and when the dialog is dismissed. In the panel case, changeEditModeforPhone switches between
 * reading and editing and records the state in mIsEditing.
 */
package com.prilaria.office.uxcontrol.uicontrol.common.memo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.DoubleTapEditText;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiSheetBarInterface;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.EditorUtil;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UiReviewMemoDialog extends Memo implements View.OnClickListener,
   UxSurfaceView.OnSurfaceChangedListener, DoubleTapEditText.EditGestureListner,
   DoubleTapEditText.OnSizeChangedListener {

   /**
    * Pattern of the timestamps returned by getMemoDate; getMemoTime parses with it in UTC because
    * the trailing 'Z' is matched only as literal text.
    */
   final String ENGINE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
   protected LinearLayout mMemoPanel;
   /**
    * Set by delete just before hide so that the setMemo run during dismissal does not write the
    * old text back; cleared once the panel is hidden or the dialog is dismissed.
    */
   protected boolean bWasDeleted;
   private LinearLayout mMemoInfo;
   private TextView mMemoAuthorField;
   private TextView mMemoTimeField;
   private ImageButton mDeleteBtn;
   private ImageButton mBtnMemoPrev;
   private ImageButton mBtnMemoNext;
   private ImageButton mBtnMemoClose;
   private ImageButton mBtnMemoDone;
   private InputMethodManager mImm;

   protected LinearLayout mLayoutMemoContents;
   protected WindowManager.LayoutParams mMemoLayoutParams;
   protected Dialog mMemoDialog;
   protected Window mMemoDialogWindow;

   protected int mMarginBetweenMemoAndCell;
   protected int mMemoContentTopBottomMargin;
   protected int mMarginTopWhenPositioning;
   protected int mMarginBottomWhenPositioning;
   protected int mColumnLettersHeight;
   protected int mMemoTitleHeight;
   protected int mMemoViewWidth;

   private boolean mContentModified = false; // keep the content modified
   // information
   protected String mFirstMemoText; // keep the first memo text
   /**
    * Snapshot of the edit field taken by setMemo and compared against mFirstMemoText.
    */
   protected String mLastMemoText; // keep the last memo text

   /**
    * The dialog window's soft input mode saved before onShowMemoDialog forces ADJUST_RESIZE;
    * onDismissMemoDialog restores it.
    */
   protected int mPrevSoftInputMode;

   protected EvObjectProc mObjectHandler;
   protected UxDocEditorBase mActivity;

   /**
    * Fixed at construction and decides between the panel path and the dialog path in init, show,
    * hide and onShowMemoDialog.
    */
   private Boolean mIsPhone = false;
   /**
    * True only between changeEditModeforPhone(true) and changeEditModeforPhone(false);
    * onSingleTapConfirmed and onBackPressed branch on it.
    */
   private Boolean mIsEditing = false;

   /**
    * The activity, object handler and doc type are set only when the context is a UxDocViewerBase;
    * mIsPhone must be read before init, because init branches on it.
    */
   public UiReviewMemoDialog(Context context, int layoutResID) {
      super(context, layoutResID);
      if (context instanceof UxDocViewerBase) {
         mActivity = (UxDocEditorBase) context;
         mObjectHandler = mActivity.getObjectHandler();
         setDocEditType(mActivity.getDocType());
      }

      mIsPhone = RibbonProvider.isUiTypePhone();
      init();
   }

   /** memo dialog 초기화 */
   @Override
   protected void init() {
      // initView runs first because initPanel and initDialog both attach mMemoView and use the
      // child views it looks up.
      initView();

      if (mIsPhone) {
         initPanel();
      } else {
         initDialog();
      }
      initSizeValue();
   }

   /**
    * 메모 다이얼로그 View 초기화
    */
   protected void initView() {
      // memo content layout content
      mMemoContent = (DoubleTapEditText) mMemoView.findViewById(R.id.et_memo_content);
      // Growth of the edit field calls back into onSizeChanged, which re-runs setMemoPosition so
      // the dialog stays inside the surface as the text gets longer.
      mMemoContent.setOnSizeChangedListener(this);

      mDeleteBtn = (ImageButton) mMemoView.findViewById(R.id.ib_memo_delete);
      mDeleteBtn.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, R.drawable.p7_pop_ico_title_delete));
      mDeleteBtn.setOnClickListener(this);

      mBtnMemoPrev = (ImageButton) mMemoView.findViewById(R.id.ib_memo_prev);
      mBtnMemoPrev.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, R.drawable.p7_pop_ico_title_back));
      mBtnMemoPrev.setOnClickListener(this);

      mBtnMemoNext = (ImageButton) mMemoView.findViewById(R.id.ib_memo_next);
      mBtnMemoNext.setOnClickListener(this);

      // The next button reuses the back icon mirrored horizontally: scale (-1, 1) flips x, and
      // createBitmap maps the result back into positive coordinates, so the new bitmap has the
      // same size as the original.
      Matrix sideInversion = new Matrix();
      sideInversion.setScale(-1, 1);
      Bitmap originalImg = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.p7_pop_ico_title_back);
      Bitmap sideInversionImg = Bitmap.createBitmap(originalImg, 0, 0,
         originalImg.getWidth(), originalImg.getHeight(), sideInversion, false);
      mBtnMemoNext.setImageDrawable(CommonControl.getEnableStateBitmap(mActivity, sideInversionImg));

      mBtnMemoClose = (ImageButton) mMemoView.findViewById(R.id.ib_memo_close);
      mBtnMemoClose.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, R.drawable.p7_ed_btn_close));
      mBtnMemoClose.setOnClickListener(this);
      mBtnMemoDone = (ImageButton) mMemoView.findViewById(R.id.ib_memo_done);
      mBtnMemoDone.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, R.drawable.p7_ed_btn_done));
      mBtnMemoDone.setOnClickListener(this);

      mMemoInfo = (LinearLayout) mMemoView.findViewById(R.id.memo_info);
      mMemoAuthorField = (TextView) mMemoView.findViewById(R.id.memo_author);
      mMemoTimeField = (TextView) mMemoView.findViewById(R.id.memo_time);
      // The author and time row is hidden when mDocEditType is 2; onShowMemoDialog likewise fills
      // those fields only when the type is not 2.
      if (mDocEditType == 2) {
         mMemoInfo.setVisibility(View.GONE);
      } else {
         mMemoInfo.setVisibility(View.VISIBLE);
      }

      mLayoutMemoContents = (LinearLayout) mMemoView.findViewById(R.id.ll_memo_contents);
      mLayoutMemoContents.setFocusable(true);
      mLayoutMemoContents.setNextFocusDownId(R.id.et_memo_content);
      // Releasing forward-delete while the contents layout has focus deletes the memo; key-down
      // events and every other key return false, so normal handling still runs.
      mLayoutMemoContents.setOnKeyListener(new View.OnKeyListener() {

         @Override
         public boolean onKey(View a_oView, int a_nKeyCode, KeyEvent a_oEvent) {

            boolean result = true;

            if (a_oEvent.getAction() == KeyEvent.ACTION_UP) {
               switch (a_nKeyCode) {
                  case KeyEvent.KEYCODE_FORWARD_DEL:
                     a_oView.playSoundEffect(SoundEffectConstants.CLICK);
                     delete();
                     break;

                  default:
                     result = false;
                     break;
               }
            } else {
               result = false;
            }

            return result;
         }
      });

      // Focus leaving the edit field in any direction returns to the contents layout, whose
      // down-focus points back at the field, so d-pad focus moves only between these two views.
      mMemoContent.setNextFocusUpId(R.id.ll_memo_contents);
      mMemoContent.setNextFocusRightId(R.id.ll_memo_contents);
      mMemoContent.setNextFocusLeftId(R.id.ll_memo_contents);
      mMemoContent.setNextFocusDownId(R.id.ll_memo_contents);

      if (mIsPhone) {
         mBtnMemoClose.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Panel variant: the edit field fills the panel's height and width, double-tap mode switching
    * is turned off, and mMemoView is added into the activity's panel_memo. A click on the panel
    * reaches onClick, which matches no button id but still refreshes the ribbon state.
    */
   private void initPanel() {
      // Panel일 경우 height를 fill parent로 설정(reflect of content height)
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoContent.getLayoutParams();
      params.height = LinearLayout.LayoutParams.MATCH_PARENT;
      mMemoContent.setLayoutParams(params);
      mMemoContent.requestFocus();
      mMemoContent.setUseDoubleTapChangeMode(false);
      // width를 fill parent로 설정
      LinearLayout.LayoutParams paramContents = (LinearLayout.LayoutParams) mLayoutMemoContents.getLayoutParams();
      paramContents.width = LinearLayout.LayoutParams.MATCH_PARENT;
      mLayoutMemoContents.setLayoutParams(paramContents);
      // panel에 view 추가
      mMemoPanel = (LinearLayout) mActivity.findViewById(R.id.panel_memo);
      mMemoPanel.addView(mMemoView);
      mMemoPanel.setOnClickListener(this);
      mMemoContent.setEditGestureListner(this);
   }

   @Override
   public boolean onDoubleTapConfirmed(View view, MotionEvent event) {
      return false;
   }

   /**
    * A single tap in view mode 0 while not editing switches the panel into edit mode. The switch
    * is posted to the activity handler, so it runs after this callback returns. The tap is always
    * consumed.
    */
   @Override
   public boolean onSingleTapConfirmed(View view, MotionEvent event) {
      if (mActivity.getViewMode() == 0) {
         if (!mIsEditing) {
            mActivity.m_oHandler.post(new Runnable() {
               @Override
               public void run() {
                  changeEditModeforPhone(true);
               }
            });
         }
      }

      return true;
   }

   /**
    * memo dialog의 window를 초기화
    */
   protected void initDialog() {
      // The dialog is created only once. Gravity TOP|LEFT makes the x and y values written later
      // by setMemoPosition offsets from the screen's top-left corner.
      if (mMemoDialog == null) {
         mMemoDialog = new Dialog(mActivity, R.style.review_memo_dialog);
         mMemoDialogWindow = mMemoDialog.getWindow();
         mMemoLayoutParams = mMemoDialogWindow.getAttributes();
         mMemoLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
         mMemoDialogWindow.setAttributes(mMemoLayoutParams);
      }
      // On key down the d-pad moves focus between the delete button and the edit field: from
      // delete, right/left/down go to the field; from the field, up goes to delete; from anywhere
      // else, up goes to the field and the other directions go to delete. Handled keys return true
      // to consume them.
      mMemoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
         @Override
         public boolean onKey(DialogInterface dlgInterface, int keycode, KeyEvent keyevent) {
            boolean result = true;

            if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
               if (mDeleteBtn.hasFocus()) {
                  switch (keycode) {
                     case KeyEvent.KEYCODE_DPAD_RIGHT:
                     case KeyEvent.KEYCODE_DPAD_LEFT:
                     case KeyEvent.KEYCODE_DPAD_DOWN:
                        mMemoContent.requestFocus();
                        break;
                     default:
                        result = false;
                        break;
                  }
               } else if (mMemoContent.hasFocus()) {
                  switch (keycode) {
                     case KeyEvent.KEYCODE_DPAD_UP:
                        mDeleteBtn.requestFocus();
                        break;
                     default:
                        result = false;
                        break;
                  }
               } else {
                  switch (keycode) {
                     case KeyEvent.KEYCODE_DPAD_UP:
                        mMemoContent.requestFocus();
                        break;

                     case KeyEvent.KEYCODE_DPAD_RIGHT:
                     case KeyEvent.KEYCODE_DPAD_LEFT:
                     case KeyEvent.KEYCODE_DPAD_DOWN:
                        mDeleteBtn.requestFocus();
                        break;
                     default:
                        result = false;
                        break;
                  }
               }
            } else {
               result = false;
            }

            return result;
         }
      });
      // Every dismissal, whether through hide or the system, goes through onDismissMemoDialog,
      // which saves the text and resets the flags.
      mMemoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            UiReviewMemoDialog.this.onDismissMemoDialog();
         }
      });
      mMemoDialog.setContentView(mMemoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
   }

   /**
    * memo control 동작
    *
    * @param a_oView view
    */
   @Override
   public void onClick(View a_oView) {
      // Prev and next call setMemo first, so the edits are written to the memo that is still
      // current before navigation changes the target. Done saves, leaves edit mode and locks the
      // field.
      if (a_oView.getId() == R.id.ib_memo_delete) {
         delete();
      } else if (a_oView.getId() == R.id.ib_memo_prev) {
         setMemo();

         movePrev();
      } else if (a_oView.getId() == R.id.ib_memo_next) {
         setMemo();

         moveNext();
      } else if (a_oView.getId() == R.id.ib_memo_close) {
         hide();
      } else if (a_oView.getId() == R.id.ib_memo_done) {
         setMemo();
         changeEditModeforPhone(false);
         mMemoContent.setEditable(false);
      }

      mActivity.getRibbonProvider().updateRibbonUnitState();
   }

   /**
    * Pixel sizes are read once here and reused by setMemoPosition and setMemoMaxHeight on every
    * layout pass.
    */
   protected void initSizeValue() {
      Resources resource = mContext.getResources();

      mMarginBetweenMemoAndCell = resource.getDimensionPixelSize(R.dimen.margin_between_memo_and_cell);
      mMarginTopWhenPositioning = resource.getDimensionPixelSize(R.dimen.margin_top_when_memo_positioning);
      mMarginBottomWhenPositioning = resource.getDimensionPixelSize(R.dimen.margin_bottom_when_memo_positioning);
      mColumnLettersHeight = resource.getDimensionPixelSize(R.dimen.sheet_column_letters_height);
      mMemoTitleHeight = resource.getDimensionPixelSize(R.dimen.memo_title_height);
      mMemoContentTopBottomMargin = resource.getDimensionPixelSize(R.dimen.margin_top_bottom_of_memo_content);
      mMemoViewWidth = resource.getDimensionPixelSize(R.dimen.memo_view_width);
   }

   /**
    * panel or dialog를 표시한다.
    */
   @Override
   public void show(boolean bStartEditing) {
      // The dialog path runs only when the dialog exists and is not already showing, and it always
      // passes false for bStartEditing. The panel path hides the ribbon layout and, when the type
      // is 2 in view mode 1, the sheet bar.
      if (mMemoDialog != null && !mMemoDialog.isShowing()) {
         mMemoDialog.show();
         onShowMemoDialog(false);
      } else if (mMemoPanel != null) {
         mActivity.getRibbonProvider().showLayout(false);

         if (mDocEditType == 2 && mActivity.getViewMode() == 1) {
            UiSheetBarInterface sBar = ((UxSheetEditorActivity) mActivity).getSheetBar();
            if (sBar != null) {
               ((UxSheetEditorActivity) mActivity).getSheetBar().show(false);
            }
         }

         mMemoPanel.setVisibility(View.VISIBLE);
         onShowMemoDialog(bStartEditing);
         if (bStartEditing) {
            // Edit mode is entered from a posted runnable, so it runs after show returns and
            // onShowMemoDialog has filled the field.
            mActivity.m_oHandler.post(new Runnable() {
               @Override
               public void run() {
                  changeEditModeforPhone(true);
               }
            });
         }
      }
   }

   /**
    * memo dialog가 show 되었을 때 처리하는 정보
    */
   protected void onShowMemoDialog(boolean bStartEditing) {

      // The engine text is reloaded on every show and every navigation, which resets the baseline
      // that wasModified compares against.
      mFirstMemoText = getMemoTextFromEngine();
      mMemoContent.setText(mFirstMemoText);
      mMemoContent.setIsViewerMode(!isEditableDocument());
      mMemoContent.setEnabled(true);

      if (!mIsPhone) {
         mMemoContent.setEditable(isEditableDocument());
         // The current mode is saved before it is overwritten so that dismissal can restore it;
         // ADJUST_RESIZE lets the keyboard shrink the dialog window.
         mPrevSoftInputMode = mMemoLayoutParams.softInputMode;
         mMemoDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      } else {
         mMemoContent.setEditable(isEditableDocument());

      }

      // The input method service is looked up lazily and kept for later keyboard calls here and in
      // changeEditModeforPhone.
      if (mImm == null) {
         mImm = (InputMethodManager) mMemoContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      }

      // Panel: the keyboard is hidden unless editing starts right away. Dialog: in view mode 0 the
      // keyboard is shown for editable documents when no accessory keyboard is attached, and
      // hidden when one is attached.
      if (mIsPhone) {
         if (!bStartEditing) {
            mImm.hideSoftInputFromWindow(mMemoContent.getWindowToken(), 0);
         }
      } else {
         if (mActivity.getViewMode() != 0) {
            // do not show SoftInput
         } else {
            if (!EditorUtil.isAccessoryKeyboardState(mActivity)) {
               if (isEditableDocument()) {
                  mImm.showSoftInput(mActivity.getCurrentFocus(), 0);
               }
            } else {
               mImm.hideSoftInputFromWindow(mMemoContent.getWindowToken(), 0);
            }
         }
      }

      if (mDocEditType != 2) {
         String strAuthor = getMemoAuthor();
         String strDate = getMemoDate();
         // Converts the engine timestamp into a relative label such as minutes or hours ago, a
         // weekday, or a full date.
         String strUserData = getMemoTime(strDate, ENGINE_DATE_FORMAT);

         mMemoAuthorField.setText(strAuthor);
         mMemoTimeField.setText(strUserData);
      }

      // Only the dialog is positioned and height-limited here; the panel gets its height from
      // setMemoMaxHeight's posted runnable.
      if (!mIsPhone) {
         setMemoPosition();
         setMemoMaxHeight(mActivity.getSurfaceRect().height());
      }
      // for resize rect of reflects of content height.
      mActivity.getSurfaceView().setOnSurfaceChangedListener(this);

      // Visibility is set only when not starting to edit, because entering edit mode hides the
      // delete button anyway.
      if (!bStartEditing) {
         // 삭제 버튼 안보이기 처리.
         if (!isEditableDocument())
            mDeleteBtn.setVisibility(View.INVISIBLE);
         else
            mDeleteBtn.setVisibility(View.VISIBLE);
      }
   }

   /**
    * memo panel or dialog를 숨긴다.
    */
   @Override
   public void hide() {
      // Dismissing the dialog triggers onDismissMemoDialog. The panel path leaves edit mode and
      // restores the ribbon, and it brings back the sheet bar only when the support action bar
      // exists and is showing. For types other than 2 the engine's active memo is then reset with
      // -1.
      if (mMemoDialog != null && mMemoDialog.isShowing()) {
         mMemoDialog.dismiss();
      } else if (mMemoPanel != null && mMemoPanel.isShown()) {
         changeEditModeforPhone(false);
         mMemoContent.onBackPressed();
         mMemoPanel.setVisibility(View.GONE);
         bWasDeleted = false;
         mActivity.getRibbonProvider().showLayout(true);

         if (mDocEditType == 2 && mActivity.getViewMode() == 1) {
            UiSheetBarInterface sheetbar = ((UxSheetEditorActivity) mActivity).getSheetBar();
            if (sheetbar != null) {
               if (mActivity.getSupportActionBar() != null) {
                  if (mActivity.getSupportActionBar().isShowing()) {
                     sheetbar.show(true);
                  }
               }
            }
         }

      }
      if (mDocEditType != 2)
         m_oCoreInterface.setMemoActivated(-1);
   }

   /**
    * memo dailog가 removed된 후 처리할 정보들
    */
   protected void onDismissMemoDialog() {
      // The window's soft input mode is restored first. setMemo must run while bWasDeleted still
      // holds its value; resetting the flag before it would write a deleted memo's text back.
      mMemoDialogWindow.setSoftInputMode(mPrevSoftInputMode);

      mMemoContent.onBackPressed();
      mActivity.getSurfaceView().removeOnSurfaceChangedListener(this);
      setMemo();
      mActivity.getSurfaceView().removeOnSurfaceChangedListener(this);
      bWasDeleted = false;

      if (mDocEditType != 2)
         m_oCoreInterface.setMemoActivated(-1);
      mActivity.getRibbonProvider().updateRibbonUnitState();
   }

   /**
    * 메모내용 변경 여부
    */
   protected boolean wasModified() {
      // Returns true when the two texts differ, including when only one of them is null. Example:
      // first "a", last "a" gives false; first null, last "" passes the first test and gives true;
      // both null gives false.
      boolean result = true;
      if (mLastMemoText != null && !mLastMemoText.equals(mFirstMemoText)) {
         result = true;
      } else if (mFirstMemoText != null && !mFirstMemoText.equals(mLastMemoText)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * 메모를 삭제한다.
    */
   @Override
   public void delete() {
      // The flag is set after the engine delete and before hide, so the save done during dismissal
      // is skipped.
      super.delete();

      // 메모를 삭제 후 다이얼로그를 닫기만 함.
      bWasDeleted = true;
      hide();
   }

   @Override
   public boolean isShowing() {
      // The panel counts as showing only if isShown is true, which also requires every ancestor to
      // be visible.
      return (mMemoDialog != null && mMemoDialog.isShowing())
         || (mMemoPanel != null && mMemoPanel.isShown());
   }

   /**
    * The author is the modified-by name unless it is null or equals the localized unknown string,
    * in which case getAuthor is used; a null result becomes an empty author. For type 2 no memo is
    * added and the panel or dialog just opens in editing mode.
    */
   public void addNewMemo() {
      if (mDocEditType != 2) {
         // 메모 작성자로 사용자 이름을 넣는다
         String memoauthor = CoCoreFunctionInterface.getInstance().getModifiedBy();
         if (memoauthor == null || memoauthor.equals(mActivity.getResources().getString(R.string.string_file_info_Unknown))) {
            memoauthor = CoCoreFunctionInterface.getInstance().getAuthor();
         }

         if (memoauthor == null)
            add("", "");
         else
            add("", memoauthor);
      }
      show(true);
   }

   /**
    * memo 시작 위치 설정
    */
   protected void setMemoPosition() {
      // The anchor rect is the selection for type 2 and the object rect otherwise; both are offset
      // by the surface rect into screen coordinates.
      if (mIsPhone) {
         return;
      }

      Rect cellRect = null;
      if (mDocEditType == 2)
         cellRect = mObjectHandler.getSelectionRect();
      else
         cellRect = mObjectHandler.getActuallObjectRect();
      Rect docViewRect = mActivity.getSurfaceRect();

      if (docViewRect != null && cellRect != null) {
         // screen 절대 좌표 기준으로 셀 위치를 구함.
         Rect absoluteCellRect = new Rect(
            docViewRect.left + cellRect.left,
            docViewRect.top + cellRect.top,
            docViewRect.left + cellRect.right,
            docViewRect.top + cellRect.bottom
         );

         Point startPoint = new Point();
         // 메모 다이얼로그 크기 얻기
         mMemoView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

         // 메모 다이얼로그 left right 위치 설정
         // 셀의 right 위치에서 셀과 메모간 여백 픽셀을 더한 위치에서 메모 다이얼로그 너비를 더한 위치가 문서 view Rect보다 크면
         int nHorizontalEndPosition = absoluteCellRect.right + mMarginBetweenMemoAndCell + mMemoView.getWidth();
         // The memo goes to the right of the cell unless it would pass the surface's right edge.
         // Example: surface right 1000, cell right 800, margin 10, width 300 gives 1110 > 1000, so
         // x = cell left - 300 - 10. This test uses the last laid-out width, while the vertical
         // checks use the measured height.
         if (nHorizontalEndPosition > docViewRect.right) {
            // 셀의 left 위치에서 메모 다이얼로그 크기를 빼고 셀과 메모 다이얼로그간의 여백 픽셀을 뺀 위치를 메모의 left 위치로 설정 함.
            startPoint.x = absoluteCellRect.left - mMemoView.getWidth() - mMarginBetweenMemoAndCell;
         } else {
            //그 외에는 셀의 right 위치에서 메모와 셀간의 여백 값을 더한 위치를 메모 다이얼로그 left 위치로 설정
            startPoint.x = absoluteCellRect.right + mMarginBetweenMemoAndCell;
         }

         // 메모 다이얼로그 top, bottom 위치 설정
         // 문서 view 좌측 상단 위치에서 column 문자열 높이와 top 여백 위치를 더한 값을 셀 기준 최소 위치로 설정
         int minTop = docViewRect.top + mColumnLettersHeight + mMarginTopWhenPositioning;
         // 셀 top 위치에 메모 다이얼로그 높이를 더한 값이 문서 view bottom보다 크면
         if (mMemoView.getMeasuredHeight() + absoluteCellRect.top > docViewRect.bottom) {
            // 문서 view bottom 위치에서 메모의 높이를 빼고, 하단 여백을 뺀 위치
            startPoint.y = docViewRect.bottom - mMemoView.getMeasuredHeight() - mMarginBottomWhenPositioning;
            // 계산된 위치가 셀의 최소 위치보다 값이 작으면 최소 위치로 top 위치를 설정한다.
            if (startPoint.y < minTop) {
               // When the memo is moved up to fit above the surface bottom, it is not allowed to
               // rise past the column letters and top margin.
               startPoint.y = minTop;
            }
         } else {
            // 그 외에는 셀의 top 위치로 설정
            startPoint.y = absoluteCellRect.top;
         }

         // final adjust
         if (startPoint.y + mMemoView.getMeasuredHeight() > mActivity.getSurfaceRect().bottom) {
            // Shifts the memo up so its bottom meets the surface bottom. This runs after the
            // minTop clamp and overrides it. Example: y 700, height 400, bottom 1000 gives 1100,
            // so y becomes 600.
            startPoint.y -= startPoint.y + mMemoView.getMeasuredHeight() - mActivity.getSurfaceRect().bottom;
         }

         // On the panel path mMemoDialog is null, so only the computed point is discarded.
         if (mMemoDialog != null) {
            mMemoLayoutParams.x = startPoint.x;
            mMemoLayoutParams.y = startPoint.y;
            mMemoDialogWindow.setAttributes(mMemoLayoutParams);
         }
      }
   }

   /**
    * 메모 다이얼로그 panel 높이 설정
    *
    * @param a_nDocViewHeight 문서 view 높이
    */
   protected void setMemoMaxHeight(int a_nDocViewHeight) {
      // Panel: on a posted runnable the panel height is reset to panel_memo_height, and the
      // content gets a fixed height equal to that minus title, content margin, column letters and
      // the top and bottom margins; a_nDocViewHeight is not used. Dialog: the same subtraction
      // from the document height becomes a max height, e.g. 800 - 48 - 16 - 30 - 10 - 10 = 686.
      if (mIsPhone) {
         new Handler().post(new Runnable() {
            @Override
            public void run() {
               LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel.getLayoutParams();
               params.height = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_memo_height);
               mMemoPanel.setLayoutParams(params);
               int maxContentHeight = params.height
                  - mMemoTitleHeight
                  - mMemoContentTopBottomMargin
                  - mColumnLettersHeight
                  - mMarginTopWhenPositioning
                  - mMarginBottomWhenPositioning;
               mMemoContent.setHeight(maxContentHeight);
            }
         });
      } else {
         // 메모 내용 최대 크기를 계산하고 해당 값으로 설정
         int maxContentHeight = a_nDocViewHeight
            - mMemoTitleHeight
            - mMemoContentTopBottomMargin
            - mColumnLettersHeight
            - mMarginTopWhenPositioning
            - mMarginBottomWhenPositioning;
         mMemoContent.setMaxHeight(maxContentHeight);
      }
   }

   /**
    * 문서 크기 변경 Callback Method
    *
    * @param a_bHorizontal 가로모드 여부
    * @param a_nWidth      넓이
    * @param a_nHeight     높이
    */
   @Override
   public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight) {
      // The height cap is applied before positioning, because setMemoPosition measures the view.
      setMemoMaxHeight(a_nHeight);
      setMemoPosition();
   }

   @Override
   public void onSizeChanged(int a_nWidth, int a_nHeight, int a_nOldWidth, int a_nOldHeight) {
      setMemoPosition();
   }

   @Override
   public void movePrev() {
      // The posted refresh reloads text, author and time for the memo the move landed on, and
      // repositions the dialog, with editing not started.
      super.movePrev();
      // memo 이동이 끝난 다음에 메모 내용을 갱신
      new Handler().post(new Runnable() {
         @Override
         public void run() {
            onShowMemoDialog(false);
         }

      });
   }

   @Override
   public void moveNext() {
      super.moveNext();
      // memo 이동이 끝난 다음에 메모 내용을 갱신
      new Handler().post(new Runnable() {
         @Override
         public void run() {
            onShowMemoDialog(false);
         }
      });
   }

   @Override
   public void moveSheetMoveFirst() {
      super.moveSheetMoveFirst();

      new Handler().post(new Runnable() {
         @Override
         public void run() {
            onShowMemoDialog(false);
         }
      });
   }

   @Override
   public void moveSheetMoveLast() {
      super.moveSheetMoveLast();
      new Handler().post(new Runnable() {
         @Override
         public void run() {
            onShowMemoDialog(false);
         }
      });
   }

   /**
    * 메모 정보 설정
    */
   public void setMemo() {

      // The baseline is advanced after each write, so calling setMemo again with unchanged text
      // makes no second engine write.
      mLastMemoText = mMemoContent.getText().toString();

      if (!bWasDeleted && wasModified()) {
         setMemoTextToEngine(mLastMemoText);
         mFirstMemoText = mLastMemoText;
      }

   }

   /**
    * Returns "" for null or empty input and null when parsing fails. Otherwise it takes
    * field-by-field differences between now and the memo time in default-zone calendars and picks
    * a label. Example: memo at 10:50, now 11:05 on the same day gives Hour 1 and Minute -45, so
    * afterMinute = 59 - 50 + 5 + 1 = 15 minutes ago. Three hours earlier on the same day gives the
    * hour label with "3".
    */
   private synchronized String getMemoTime(String szMemoDateString,
                                           String dateFormat) {

      String strReturn = null;
      if (szMemoDateString == null || szMemoDateString.length() == 0)
         return "";
      // The literal 'Z' in the pattern is matched as text, so the parser's time zone is set to
      // UTC explicitly.
      SimpleDateFormat oEngineDateFormat = new SimpleDateFormat(dateFormat);
      oEngineDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date oMemoDate = null;
      try {
         oMemoDate = oEngineDateFormat.parse(szMemoDateString);
      } catch (ParseException e) {
         return strReturn;
      }

      Calendar oEngineCalendar = Calendar.getInstance();
      Calendar oCurrentCalendar = Calendar.getInstance();

      oEngineCalendar.setTime(oMemoDate);
      oCurrentCalendar.setTime(new Date(System.currentTimeMillis()));

      int Year = oCurrentCalendar.get(Calendar.YEAR)
         - oEngineCalendar.get(Calendar.YEAR);
      int Month = oCurrentCalendar.get(Calendar.MONTH)
         - oEngineCalendar.get(Calendar.MONTH);
      int Day = oCurrentCalendar.get(Calendar.DAY_OF_MONTH)
         - oEngineCalendar.get(Calendar.DAY_OF_MONTH);
      int Hour = oCurrentCalendar.get(Calendar.HOUR_OF_DAY)
         - oEngineCalendar.get(Calendar.HOUR_OF_DAY);
      int Minute = oCurrentCalendar.get(Calendar.MINUTE)
         - oEngineCalendar.get(Calendar.MINUTE);

      DateFormat oLocaleFormat = DateFormat.getDateInstance(
         DateFormat.LONG, Locale.getDefault());

      // A full long date is used when the year or month differs, or when the day gap exceeds the
      // calendar's maximum week-of-month value. The exception is one month back with a negative
      // day difference: the gap is then counted across the month end and, if small, gives the
      // weekday name in parentheses.
      if (Year > 0
         || Month > 0
         || Day > oEngineCalendar.getMaximum(Calendar.WEEK_OF_MONTH)) {
         if (Month == 1
            && Day < 0) {
            int nBeforeDay = oEngineCalendar
               .getMaximum(Calendar.DAY_OF_MONTH)
               - oEngineCalendar
               .get(Calendar.DAY_OF_MONTH);
            nBeforeDay += oCurrentCalendar.get(Calendar.DAY_OF_MONTH);

            if (nBeforeDay <= oEngineCalendar
               .getMaximum(Calendar.WEEK_OF_MONTH)) {
               DateFormatSymbols oSymbols = ((SimpleDateFormat) oLocaleFormat)
                  .getDateFormatSymbols();
               // The weekdays array is indexed by Calendar DAY_OF_WEEK values, which start at 1;
               // entry 0 is not used.
               return "("
                  + oSymbols.getWeekdays()[oEngineCalendar
                  .get(Calendar.DAY_OF_WEEK)] + ")";
            }
         }
         strReturn = oLocaleFormat.format(oMemoDate);
      } else {
         // On the same month and year, a gap of one day uses the before-yesterday string, a larger
         // gap up to the limit uses the weekday name, and otherwise hours, then minutes, then the
         // seconds string are used.
         if (Day > 0) {
            if (Day == 1) {
               strReturn = UiNavigationController.getInstance().getActivity().getString(R.string.common_memo_before_yesterday);
            } else {
               DateFormatSymbols oSymbols = ((SimpleDateFormat) oLocaleFormat).getDateFormatSymbols();
               strReturn = oSymbols.getWeekdays()[oEngineCalendar.get(Calendar.DAY_OF_WEEK)];
            }
         } else if (Hour > 0) {
            if (Hour == 1
               && Minute < 0) {
               int afterMinute = 0;
               afterMinute = oEngineCalendar.getMaximum(Calendar.MINUTE) - oEngineCalendar.get(Calendar.MINUTE);
               afterMinute += oCurrentCalendar.get(Calendar.MINUTE) + 1;

               strReturn = UiNavigationController.getInstance().getActivity().getString(R.string.common_memo_before_minute, String.valueOf(afterMinute));
            } else {
               strReturn = UiNavigationController.getInstance().getActivity().getString(R.string.common_memo_before_hour, String.valueOf(Hour));
            }
         } else {
            if (Minute > 0) {
               strReturn = UiNavigationController.getInstance().getActivity().getString(R.string.common_memo_before_minute, String.valueOf(Minute));
            } else {
               strReturn = UiNavigationController.getInstance().getActivity().getString(R.string.common_memo_before_second);
            }
         }
      }
      return strReturn;
   }

   /**
    * Entering edit mode grows the panel by the document holder's height, hides delete, prev, next
    * and close, and shows Done. Focus and the keyboard are requested from a posted runnable, after
    * the layout change. Leaving restores panel_memo_height and the buttons and hides the keyboard.
    * The grow step adds to the current height, so callers check mIsEditing first.
    */
   private void changeEditModeforPhone(boolean bEdit) {
      mIsEditing = bEdit;
      if (bEdit) {
         RelativeLayout oSurfaceLayout = (RelativeLayout) mActivity
            .findViewById(R.id.holder_layout_word_document_view);
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel
            .getLayoutParams();
         params.height = params.height + oSurfaceLayout.getHeight();
         mMemoPanel.setLayoutParams(params);
         mDeleteBtn.setVisibility(View.GONE);
         mBtnMemoPrev.setVisibility(View.GONE);
         mBtnMemoNext.setVisibility(View.GONE);
         mBtnMemoClose.setVisibility(View.GONE);
         mBtnMemoDone.setVisibility(View.VISIBLE);
         mActivity.m_oHandler.post(new Runnable() {
            @Override
            public void run() {
               mMemoContent.requestFocus();
               if (mImm != null) {
                  mImm.showSoftInput(mMemoContent, 0);
               }
            }
         });
      } else {
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel
            .getLayoutParams();
         params.height = mActivity.getResources().getDimensionPixelSize(
            R.dimen.panel_memo_height);
         mMemoPanel.setLayoutParams(params);
         mDeleteBtn.setVisibility(View.VISIBLE);
         mBtnMemoPrev.setVisibility(View.VISIBLE);
         mBtnMemoNext.setVisibility(View.VISIBLE);
         mBtnMemoClose.setVisibility(View.VISIBLE);
         mBtnMemoDone.setVisibility(View.GONE);
         if (mImm != null) {
            mImm.hideSoftInputFromWindow(mMemoContent.getWindowToken(), 0);
         }
      }
   }

   /**
    * While editing, back saves the text and returns to read mode without closing the panel;
    * otherwise it closes the panel or dialog and refreshes the ribbon.
    */
   public void onBackPressed() {
      if (mIsEditing) {
         setMemo();
         changeEditModeforPhone(false);
         mMemoContent.setEditable(false);
      } else {
         hide();
         mActivity.getRibbonProvider().updateRibbonUnitState();
      }
   }

   /**
    * 문서가 Edit 가능한지 판단한다.
    */
   private boolean isEditableDocument() {
      // Editing needs a non-viewer activity and, for type 2, a current sheet that is not
      // protected.
      return !mActivity.isViewerMode()
         && !(mDocEditType == 2 && m_oCoreInterface.isCurrentSheetProtected());
   }

   public boolean isEditing() {
      return mIsEditing;
   }
}
