/*
 * Routes touch, mouse, key and scale gestures on the slide editor surface, using the selected
 * object type from EvObjectProc to decide whether to act here or pass the event to
 * UxEditorGestureDetector. Taps on a video object ask the core engine for slide video info, and
 * the engine answers later through OnPPTSlideVideoInfo, the VideoListener callback registered in
 * the constructor. A loading dialog may be shown between the request and the answer; the callback
 * closes it before it plays, pauses, resumes or removes the video in the activity. mSelectedObject
 * carries the object type from one single tap to the next, so playback needs a second tap on the
 * play button of a video that is already selected. Arrow, page, Home and End keys that the base
 * class leaves unhandled go to one of two key routines, chosen by whether an object is selected.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.ALog;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.slide.UxSlideEditorActivity;

public class UxSlideGestureDetector extends UxEditorGestureDetector implements UDM.USER_DEFINE_MESSAGE, EvListener.VideoListener {

	/**
	 * Set only when the edit mode passed in is 3, by casting the context to the slide editor
	 * activity. Only onKeyUp checks it for null; the other handlers that use it assume mode 3.
	 */
	private UxSlideEditorActivity m_oSlideActivity	= null;
	/**
	 * Default 3, always overwritten by the constructor argument.
	 */
	private int m_nEditMode = 3;

	/**
	 * Loading dialog shown while video info is pending. It is null when no dialog is up, which is
	 * how showLoadingProgress avoids opening a second one. OnPPTSlideVideoInfo, or a tap on a
	 * non-video object, dismisses it and sets it back to null.
	 */
	private AppCompatProgressDialog mProgressDialog = null;

	/**
	 * Object type from the previous single tap. The play button acts only when this was already
	 * 16, meaning an earlier tap selected the video.
	 */
	private int mSelectedObject;

	public UxSlideGestureDetector(final Context context, final View view, final EvCaretTask a_oCaretHandler,  final EvObjectProc a_oObjectHandler, final int nEditModeType, final OnGestureDetectEventListener listener) {
		super(context, view, a_oCaretHandler, a_oObjectHandler, listener);
		m_nEditMode = nEditModeType;
		if (m_nEditMode == 3)
			m_oSlideActivity = (UxSlideEditorActivity)context;

		// Registers this detector as the engine's video listener, so the answer to
		// getSlideVideoInfo comes back to OnPPTSlideVideoInfo here.
		CoCoreFunctionInterface.getInstance().setVideoListener(this);
	}

	/**
	 * Creates and shows a non-cancelable loading dialog unless one already exists. It needs
	 * m_oSlideActivity, which supplies the dialog's owner, style and message string.
	 */
	private void showLoadingProgress() {
		if (mProgressDialog == null) {
			mProgressDialog = new AppCompatProgressDialog(m_oSlideActivity, DlgFactory.getDefaultAlertDialogStyle(m_oSlideActivity));
			mProgressDialog.setTitle("");
			mProgressDialog.setMessage(m_oSlideActivity.getString(R.string.string_progress_loading));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent a_event)
    {
    	// A tap in search mode is not consumed and goes no further into object or video handling.
    	if (m_oView instanceof UxSurfaceView)
			if (((UxSurfaceView)m_oView).isSearchMode())
				return false;

		CMLog.d("SCROLL", "UxSlideGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]");

		// Scroll Flag Init
		if (isScrolling()) {
			// A tap that ends a scroll only clears the flag and is consumed, so it never selects
			// or plays anything.
			resetScrollFlag();
			return true;
		}

    	int nObjectType = mEvObjectProc.getObjectType();
		boolean bResult	= true;

		// Types 14 and 17 return early after the long click and after hiding the IME. Type 16 and
		// every other type continue to the shared code below and then to the base class.
		switch(nObjectType) {
			case 14:
				// For type 14, only a touch (not a mouse) records the position and raises a long
				// click; a mouse tap still hides the IME. Type 17 records the position for mouse
				// input as well.
				if (a_event.getSource() != InputDevice.SOURCE_MOUSE) {
					mEvObjectProc.setTouchPosition((int) a_event.getX(), (int) a_event.getY());
					m_oView.performLongClick();
				}
				super.showIme(false);
				mSelectedObject = nObjectType;
				return bResult;

			case 17:
				mEvObjectProc.setTouchPosition((int) a_event.getX(), (int) a_event.getY());
				if (a_event.getSource() != InputDevice.SOURCE_MOUSE) {
					m_oView.performLongClick();
				}
				super.showIme(false);
				mSelectedObject = nObjectType;
				if (CoCoreFunctionInterface.getInstance().getGrapAttrInfo_Editor().nShapeType >= 13) {
					return bResult;
				}
				return bResult;

			case 16:
				// The tap point is stored in the activity so OnPPTSlideVideoInfo can read it back
				// when the engine answers.
				m_oSlideActivity.setVideoXY((int)a_event.getX(), (int)a_event.getY());

				Rect rcPlayBtn = new Rect();
				rcPlayBtn.set(mEvObjectProc.getVideoPlayBtnRc());
				// Playback goes ahead only if the previous tap already selected this video, no
				// gesture is in progress, and the tap falls inside the play button rectangle. For
				// example, a first tap on a video just records 16 and breaks; a second tap on its
				// play button requests the video info.
				if(mSelectedObject != 16
                        || m_nGestureStatus != 0
                        || rcPlayBtn.contains((int)a_event.getX(), (int)a_event.getY()) == false) {
					mSelectedObject = nObjectType;
					break;
				}

				// 비디오의 파일 로딩이 필요하므로, 팝업 표시
				if (m_oSlideActivity.getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
					showLoadingProgress();
				}

				// This request is answered asynchronously in OnPPTSlideVideoInfo, which also
				// closes the dialog.
				CoCoreFunctionInterface.getInstance().getSlideVideoInfo((int)a_event.getX(), (int)a_event.getY());
				break;
		}

		// For base type 0, a touch tap records the position and raises a long click, as with type
		// 14.
		if(mEvObjectProc.getObjectBaseType() == 0) {
			if (a_event.getSource() != InputDevice.SOURCE_MOUSE) {
				int[] pos = new int[2];
				m_oView.getLocationOnScreen(pos);

				int nTouchX = (int)a_event.getX();
				int nTouchY = (int)a_event.getY();
				mEvObjectProc.setTouchPosition(nTouchX, nTouchY);

				m_oView.performLongClick();
			}
		}

		mSelectedObject = nObjectType;
		// Tapping anything other than a video removes an active video view and closes a pending
		// loading dialog.
		if (mSelectedObject != 16) {
			if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
				m_oSlideActivity.removeVideoView();
			}
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}

        // The base class still handles the tap after the slide-specific work, including video taps
        // that broke out of the switch.
        bResult = super.onSingleTapConfirmed(a_event);
        return bResult;
    }

	@Override
	public boolean onTouchDown(MotionEvent e) {
		return super.onTouchDown(e);
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		return super.onTouchUp(e);
	}

	@Override
	public boolean onTouchDrag(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		// A drag removes any video view that is not in the not-playing state before the base drag
		// handling runs; onScale does the same for pinch zoom.
		if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
			m_oSlideActivity.removeVideoView();
		}
		return super.onTouchDrag(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

    @Override
    public boolean onDoubleTapConfirmed(final MotionEvent a_event)
    {
    	if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
			m_oSlideActivity.removeVideoView();
		}

		// Message -788 goes to the activity handler here; onScaleEnd posts the same message.
		m_oSlideActivity.m_oHandler.sendEmptyMessage(-788);

    	int nObjectType = mEvObjectProc.getObjectType();
		boolean bResult	= true;


		// On type 16, a double tap only raises the long click for touch input and never reaches
		// the base class.
		if (nObjectType == 16) {
			if (a_event.getSource() != InputDevice.SOURCE_MOUSE) {
				mEvObjectProc.setTouchPosition((int) a_event.getX(), (int) a_event.getY());
				m_oView.performLongClick();
			}
		} else {

			bResult = super.onDoubleTapConfirmed(a_event);
		}

        return bResult;
    }

    @Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The base class goes first. Only keys it leaves unhandled, and only on ACTION_DOWN, are
		// routed to the two key routines.
		boolean bResult = super.onKeyDown(keyCode, event);

		if(bResult == false) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_DPAD_DOWN:
					case KeyEvent.KEYCODE_DPAD_LEFT:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					case KeyEvent.KEYCODE_PAGE_UP:
					case KeyEvent.KEYCODE_PAGE_DOWN:
					case KeyEvent.KEYCODE_MOVE_HOME:
					case KeyEvent.KEYCODE_MOVE_END:
						boolean bObjectMode = false;

						if(mEvObjectProc != null) {

							int nObjType = mEvObjectProc.getObjectType();

							// A null mEvObjectProc, or types 0 and 3, take the edit path; any
							// other type takes the object path. Other keys skip the switch and
							// return the base result, false.
							if(nObjType != 0 && nObjType != 3)
								bObjectMode = true;
							else
								bObjectMode = false;
						}

						if(bObjectMode) {
							return processKeyEvent_Object(keyCode, event);

						} else {
							return processKeyEvent_Edit(keyCode, event);
						}
				}
			}
		}
		return bResult;
	}

	// Key handling while no object is selected
	private boolean processKeyEvent_Edit(final int keyCode, final KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			boolean bAlt 	= event.isAltPressed();
            boolean bShift 	= event.isShiftPressed();
            boolean bCtrl 	= event.isCtrlPressed();

            boolean bCaret = m_oCaretTask.isCaretEnable();
            int nMeta = event.getMetaState();
            // Modifier states are folded into the meta mask passed to caretMove. The Home and End
            // checks still use the raw getMetaState value.
            if(bShift)      nMeta |= KeyEvent.META_SHIFT_ON;
            if(bAlt)        nMeta |= KeyEvent.META_ALT_ON;
            if(bCtrl)       nMeta |= KeyEvent.META_CTRL_ON;

            // Type 3 counts as a text mark, which makes arrow keys move the caret even when the
            // caret is disabled.
            boolean bTextMark = false;
            if(mEvObjectProc != null) {
            	if(mEvObjectProc.getObjectType() == 3)
            		bTextMark = true;
            }

			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_UP:
                // Alt with up or down moves a page through movePage, taking precedence over both
                // caret movement and scrolling.
                if(bAlt) {
                    m_oCoreInterface.movePage(1, 0);
                } else {

                // 캐럿 비활성 상태에선 스크롤
                    if(!bCaret && !bShift && !bTextMark) {
                        // The scroll step is 50: negated for up and left, positive for down and
                        // right.
                        int nScrollStep = 50;
                        m_oCoreInterface.setScroll(6, -1, 0, -nScrollStep, 0);

                    } else {
                        m_oCoreInterface.caretMove(0, nMeta);
                    }
                }
                updateCaretPos(true, true);
				return true ;

			case KeyEvent.KEYCODE_DPAD_DOWN:
                if(bAlt) {
                    m_oCoreInterface.movePage(3, 0);
                } else {

                    if(!bCaret && !bShift && !bTextMark) {
                        int nScrollStep = 50;
                        m_oCoreInterface.setScroll(6, -1, 0, nScrollStep, 0);

                    } else {
                        m_oCoreInterface.caretMove(1, nMeta);
                    }
                }

                updateCaretPos(true, true);
				return true ;

			case KeyEvent.KEYCODE_DPAD_LEFT:
				// The Alt branch for left and right needs both Alt and an active caret. Alt alone
				// falls through to the scroll or caret branch below.
				if (bAlt && bCaret) {
                    m_oCoreInterface.caretMove(4, nMeta);
				} else {
					if(!bCaret && !bShift && !bTextMark) {
						int nScrollStep = 50;
                        ALog.d("++ KEYCODE_DPAD_LEFT = " + nMeta);
						m_oCoreInterface.setScroll(6, -1, -nScrollStep, 0, 0);
					} else {
						m_oCoreInterface.caretMove(2, nMeta);
					}
				}
                updateCaretPos(true, true);
				return true ;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (bAlt && bCaret) {
                    m_oCoreInterface.caretMove(5, nMeta);
                } else {
                    if(!bCaret && !bShift && !bTextMark) {
						int nScrollStep = 50;
                        ALog.d("++ KEYCODE_DPAD_RIGHT = " + nMeta);
						m_oCoreInterface.setScroll(6, -1, nScrollStep, 0, 0);
					} else {
						m_oCoreInterface.caretMove(3, nMeta);
					}
				}

                updateCaretPos(true, true);
            	return true ;

			case KeyEvent.KEYCODE_PAGE_UP:
				// Page keys act only when the meta mask is empty. With any modifier they break out
				// and return false, so the key stays unhandled.
				if(nMeta == 0) {
					m_oCoreInterface.movePage(1, 0);
                    updateCaretPos(true, false);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_PAGE_DOWN:
				if(nMeta == 0) {
					m_oCoreInterface.movePage(3, 0);
                    updateCaretPos(true, false);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_MOVE_HOME:
                // With a caret, Home and End move the caret using the full meta mask. Without one,
                // only an unmodified key jumps pages; a modified key returns false.
                if(bCaret) {
                    m_oCoreInterface.caretMove(4, nMeta);
                    updateCaretPos(true, false);
                    return true;
                }
				if(event.getMetaState() == 0) {
					m_oCoreInterface.movePage(0, 0);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_MOVE_END:
                if(bCaret) {
                    m_oCoreInterface.caretMove(5, nMeta);
                    updateCaretPos(true, false);
                    return true;
                }
				if(event.getMetaState() == 0) {
					m_oCoreInterface.movePage(5, 0);
					return true;
				}
				break;
			}
		}
		return false;
	}

	// Key handling while an object is selected
	private boolean processKeyEvent_Object(final int keyCode, final KeyEvent event)
	{
		// This value stays false. Every handled case returns true directly, and Home or End with
		// modifiers and no caret fall through to false.
		boolean bResult = false;

		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			boolean bShift 	= event.isShiftPressed();
			boolean bAlt 	= event.isAltPressed();
            boolean bCtrl 	= event.isCtrlPressed();

            boolean bCaret = m_oCaretTask.isCaretEnable();
            int nMeta = event.getMetaState();
            if(bShift)      nMeta |= KeyEvent.META_SHIFT_ON;
            if(bAlt)        nMeta |= KeyEvent.META_ALT_ON;
            if(bCtrl)       nMeta |= KeyEvent.META_CTRL_ON;

			switch(keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_UP:

				if (bAlt) {
					m_oCoreInterface.movePage(1, 0);
				} else if (bShift) {
					if(m_oCaretTask.isCaretEnable() == true)
			        	m_oCoreInterface.caretMove(0, nMeta);
				} else {
					m_oCoreInterface.caretMove(0, nMeta);
				}
                updateCaretPos(true, true);
				return true ;

			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (bAlt) {
					m_oCoreInterface.movePage(3, 0);
				} else if (bShift) {
					if(bShift && m_oCaretTask.isCaretEnable() == true)
			        	m_oCoreInterface.caretMove(1, nMeta);
				} else {
					m_oCoreInterface.caretMove(1, nMeta);
				}
                updateCaretPos(true, true);
				return true ;

			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (bAlt && bCaret) {
                    m_oCoreInterface.caretMove(4, nMeta);
				} else if (bShift) {
					if(m_oCaretTask.isCaretEnable() == true)
			        	m_oCoreInterface.caretMove(2, nMeta);
				} else {
			        m_oCoreInterface.caretMove(2, nMeta);
				}
                updateCaretPos(true, false);

				return true ;

			case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (bAlt && bCaret) {
                    m_oCoreInterface.caretMove(5, nMeta);
                } else if (bShift) {

					if(m_oCaretTask.isCaretEnable() == true)
			        	m_oCoreInterface.caretMove(3, nMeta);
				} else {
			        m_oCoreInterface.caretMove(3, nMeta);
				}

                updateCaretPos(true, false);
                return true ;

			case KeyEvent.KEYCODE_PAGE_UP:
				// Unlike the edit path, page keys here move pages whatever the modifiers.
				m_oCoreInterface.movePage(1, 0);
                updateCaretPos(true, false);

                return true;

			case KeyEvent.KEYCODE_PAGE_DOWN:
				m_oCoreInterface.movePage(3, 0);
                updateCaretPos(true, false);

				return true;

            case KeyEvent.KEYCODE_MOVE_HOME:
                if(bCaret) {
                    // Home and End pass meta 0 to caretMove here, so modifiers are not forwarded
                    // as they are on the edit path.
                    m_oCoreInterface.caretMove(4, 0);
                    updateCaretPos(true, false);
                    return true;
                }
				if(event.getMetaState() == 0) {
					m_oCoreInterface.movePage(0, 0);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_MOVE_END:
                if(bCaret) {
                    m_oCoreInterface.caretMove(5, 0);
                    updateCaretPos(true, false);
                    return true;
                }
				if(event.getMetaState() == 0) {
					m_oCoreInterface.movePage(5, 0);
					return true;
				}
				break;
			}
		}
		return bResult;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean bAlt 	= event.isAltPressed();
        boolean bCtrl 	= event.isCtrlPressed();
        boolean bShift 	= event.isShiftPressed();

        // Every shortcut here needs the slide activity. Without it the key is reported unhandled
        // and the base class is not asked.
        if(m_oSlideActivity == null)
        	return false;

        switch(keyCode) {

	        case KeyEvent.KEYCODE_F4:
	        	// F4 acts only with Alt or Ctrl. When showCloseConfirm returns false the activity
	        	// finishes at once; the key is consumed either way.
	        	if (!bAlt && !bCtrl) {
	        		break;
	        	}
				if(!m_oSlideActivity.showCloseConfirm()) {
	    			m_oSlideActivity.finish();
	    		}
				return true;

	        case KeyEvent.KEYCODE_ENTER: {
    			int nCaretMode = m_oCoreInterface.getCaretInfo().bCaret;

    			// Enter switches an object of type 7, 6 or 512 into text editing, but only when
    			// the caret mode is not 1 and no Meta key is held.
    			if(!event.isMetaPressed() &&
    				nCaretMode != 1 &&
    				(mEvObjectProc.getObjectType() == 7 ||
    				mEvObjectProc.getObjectType() == 6 ||
    				mEvObjectProc.getObjectType() == 512)) {

		    		m_oCoreInterface.setObjectTextEdit();
					m_oCaretTask.updateCaret();
					
					// selectAll is posted 200 ms later on the activity handler, so it runs after
					// this key event returns and after setObjectTextEdit and updateCaret have been
					// issued.
					m_oSlideActivity.m_oHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							m_oCoreInterface.selectAll();
						}
					}, 200);
					return true;
    			}

	        	break;

	        }
        	case KeyEvent.KEYCODE_DPAD_LEFT:
        	case KeyEvent.KEYCODE_DPAD_RIGHT:

	        	// Alt with left or right rotates a rotatable object by one degree, wrapping within
	        	// 0 to 359. For example, 0 with left gives -1, then 359; 359 with right gives 360,
	        	// then 0.
	        	if(bAlt && mEvObjectProc.getRectInfo().bRotationEnabled == 1) {
	        		int angle = mEvObjectProc.getRotateAngle();

	        		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
	        			angle--;
	        			if(angle < 0)
	        				angle += 360;
	        		} else {
	        			angle++;
	        			if(angle >= 360)
	        				angle -= 360;
	        		}
	        		m_oCoreInterface.setFrameRotate(angle);
	        		return true;
	        	}
	        	break;

	        case KeyEvent.KEYCODE_S:
	        case KeyEvent.KEYCODE_F5:
	        	// S triggers this only with Alt, while F5 always does. Shift selects starting from
	        	// the current slide instead of the first; the show starts as from the play button.
	        	if (keyCode == KeyEvent.KEYCODE_S && !bAlt) {
	        		break;
	        	}

				m_oSlideActivity.playSlideShow(bShift ? UxSlideEditorActivity.CURRENT : UxSlideEditorActivity.FIRST);
				return true;

	        case KeyEvent.KEYCODE_MOVE_HOME:
	        case KeyEvent.KEYCODE_MOVE_END:
				// Home and End key-ups are consumed so the base class never sees them; their work
				// happens on key down.
				return true ;
        }
		// Keys not consumed above go to the base class. These include F4 without Alt or Ctrl, S
		// without Alt, unrotated arrows and Enter outside the text-edit case.
		boolean bResult = super.onKeyUp(keyCode, event);
        return bResult;
	}

	@Override
	public boolean updateCaret() {
		return m_oCaretTask.updateCaret();
	}

	@Override
	protected boolean doInTouchUp(final MotionEvent e) {

		final int nX = (int) e.getX();
		final int nY = (int) e.getY();

		// Every touch up starts by clearing the recorded touch-down point to -1, -1.
		mEvObjectProc.setTouchDownPosition(-1, -1);

		// Only statuses 1, 3 and 5 hit test the release point; every other status just updates the
		// caret and resets.
		if (m_nGestureStatus == 1 || m_nGestureStatus == 3 || m_nGestureStatus == 5) {

			// When the caret is shown and the selected handle is leftTop, the release only moves
			// the caret.
			if (mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop)) {
				mEvObjectProc.moveCaret(nX, nY);
			} else {
				// Otherwise the release is sent as HID action 2 and the point is hit tested. For
				// touch input, types 3 and 2 then get a long click at that point.
				touchHIDAction(2, nX, nY);
				mEvObjectProc.checkObjectPoint(nX, nY, false);
				if (e.getSource() != InputDevice.SOURCE_MOUSE) {
					if (mEvObjectProc.getObjectType() == 3) {
						mEvObjectProc.setTouchPosition(nX, nY);
						m_oView.performLongClick();
					} else if(mEvObjectProc.getObjectType() == 2) {
						mEvObjectProc.setTouchPosition(nX, nY);
						m_oView.performLongClick();
					}
				}
			}
		}

		updateCaretPos(true, true);

		// Status is reset to 0 on every release; the play button check in onSingleTapConfirmed
		// requires status 0.
		m_nGestureStatus = 0;

		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
    	if (m_oSlideActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
			m_oSlideActivity.removeVideoView();
		}
		return super.onScale(detector);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		// After the base class finishes scaling, this posts the same -788 message as a double tap.
		m_oSlideActivity.m_oHandler.sendEmptyMessage(-788);
	}

	@Override
    public boolean onMouseRightButtonClick(final float x, final float y) {

		boolean bResult = true;

		// A right click on type 3 or 2 sets the touch point and raises a long click, as a touch
		// release on them does. Other types go to the base class.
		if(mEvObjectProc.getObjectType() == 3) {
			mEvObjectProc.setTouchPosition((int)x, (int)y);
			m_oView.performLongClick();
		}
		else if(mEvObjectProc.getObjectType() == 2) {
			mEvObjectProc.setTouchPosition((int)x, (int)y);
			m_oView.performLongClick();
		}
		else {
			bResult = super.onMouseRightButtonClick(x, y);
		}

		return bResult;
	}

	@Override
	public void OnPPTSlideVideoInfo(int nLeft, int nTop, int nRight, int nBottom, final String filePath, final int nMgrIdx) {
		CMLog.e("dev42", "OnPPTSlideVideoInfo() - filePath : [" + filePath + "], nLeft : [" + nLeft + "], nTop : [" + nTop + "], nRight : [" + nRight + "], nBottom : [" + nBottom + "], nMgrIdx : [" + nMgrIdx + "]");

		// The dialog is closed as soon as the engine answers, whether or not a path came back.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		Rect rcVideo = new Rect(nLeft, nTop, nRight, nBottom);
		String rcVideoPath = filePath;

		// A null or empty path does nothing further, leaving any current video untouched.
		if(rcVideoPath != null && rcVideoPath.isEmpty() == false) {

			int touchX = m_oSlideActivity.getVideoX();
			int touchY = m_oSlideActivity.getVideoY();

			// The callback has no tap coordinates, so it reuses the point that
			// onSingleTapConfirmed saved with setVideoXY.
			mEvObjectProc.setTouchPosition(touchX, touchY);

			if(rcVideoPath.isEmpty()) {
				m_oSlideActivity.removeVideoView();
				m_oView.invalidate();
			} else {
				// The rect and path are stored on the activity before the state switch, whatever
				// the outcome.
				m_oSlideActivity.setVideoRect(rcVideo);
				m_oSlideActivity.setVideoPath(rcVideoPath);

				EvVideoPlayerHelper.VideoStatus nStatus = m_oSlideActivity.getPlayVideoStatus();
				CMLog.d("dev42", "OnPPTSlideVideoInfo() - nStatus : [" + nStatus + "]");

				// Not playing starts this video. Paused resumes and playing pauses, but only when
				// the path equals the current video's path. A different path, or any other state,
				// removes the view.
				switch (nStatus) {
					case VIDEO_NOT_PLAYING:
						m_oSlideActivity.playVideo(touchX, touchY, mEvObjectProc, rcVideo, rcVideoPath);
						break;

					case VIDEO_PAUSE:
						if(rcVideoPath.equals(m_oSlideActivity.getCurrentVideoPath())) {

							m_oSlideActivity.resumeVideo(touchX, touchY);
						} else {
							m_oSlideActivity.removeVideoView();
						}
						break;

					case VIDEO_PLAYING:
						if(rcVideoPath.equals(m_oSlideActivity.getCurrentVideoPath())) {

							m_oSlideActivity.pausePlayVideo(touchX, touchY);
						} else {
							m_oSlideActivity.removeVideoView();
						}
						break;

					default:
						m_oSlideActivity.removeVideoView();
						break;
				}
			}
		}
	}

	@Override
	public void OnPptSlideVideoThumbnail(int videoID, int nMgrIdx) {}

	@Override
	public Bitmap OnPptSlideGetVideoThumbnailBitmap(int width, int height) {
		return null;
	}
}
