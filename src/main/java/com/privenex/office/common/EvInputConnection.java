/*
 * Connects the soft keyboard to a custom surface view that has no real text widget. Keyboard edits
 * land in the view's Editable buffer, and each composing or commit step is also sent to the view
 * with the length of the span being replaced. Deletions that reach past either end of that buffer
 * are sent to the shared document engine instead. The engine also decides whether the caret starts
 * a sentence. A flag can switch off composing and committing while still reporting success to the
 * keyboard.
 */
package com.privenex.office.common;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.privenex.common.util.CMLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;

public class EvInputConnection extends BaseInputConnection implements E.EV_CHAR_INPUT, E.EV_VKEYS {

	private static final String TAG = "EvInputConnection";

	/*
	 * 4096 : 0001 0000 0000 0000 : CAP_MODE_CHARACTERS
	 * 8192 : 0010 0000 0000 0000 : CAP_MODE_WORDS
	 * 16384: 0100 0000 0000 0000 : CAP_MODE_SENTENCES
	 */
	public static final int CAP_MODE_CHARACTERS = 4096;
	/**
	 * The three mode constants carry the same bit values as the TextUtils cap-mode flags, as the
	 * bit table above shows.
	 */
	public static final int CAP_MODE_WORDS = CAP_MODE_CHARACTERS * 2;
	public static final int CAP_MODE_SENTENCES = CAP_MODE_CHARACTERS * 4;


	/**
	 * IME 입력기능 활성화/비활성화 설정
	 */
	private boolean mDisableInputTextMode = false;



	private final UxSurfaceView mTextView;

	private static final boolean DEBUG = true;
	public EvInputConnection(UxSurfaceView targetView) {
		// Passing true asks the base class to treat the target as a full editor, so it works on
		// the Editable this class supplies.
		super(targetView, true);
		mTextView = targetView;
	}

	@Override
	public Editable getEditable() {
		final UxSurfaceView tv = mTextView;
		return tv != null ? tv.getEditableText() : null;
	}
	@Override
	public boolean setComposingRegion(int start, int end) {
		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		if (DEBUG) {
			CMLog.e(TAG, "setComposingRegion " + start + " / " + end);
		}

		final Editable content = getEditable();
		if (content != null) {
			// The region is swapped into order and clipped only to read the text. The base class
			// still receives the raw start and end. For example, (5, 2) on a 3-character buffer
			// becomes 2..3.
			int a = start;
			int b = end;
			if (a > b) {
				int tmp = a;
				a = b;
				b = tmp;
			}

			// Clip the end points to be within the content bounds.
			final int length = content.length();
			if (a < 0) a = 0;
			if (b < 0) b = 0;
			if (a > length) a = length;
			if (b > length) b = length;

			CharSequence text = content.subSequence(a, b);
			if (DEBUG) {
				CMLog.v(TAG, "setPrevText " + text);
			}
			// The view gets the text under the new composing region before the base class marks
			// it.
			mTextView.setPrevText(text);
		}

		return super.setComposingRegion(start, end);
	}

	/**
	 * 마지막 조한된 문자의 edit 이후 커서 기준으로 왼쪽 오른쪽에 input을 삭제할 글자 수 만큼 삭제합니다.
	 */
	@Override
	public boolean deleteSurroundingText(int leftLength, int rightLength) {
		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		if (DEBUG) {
			CMLog.e(TAG, "deleteSurroundingText " + leftLength  + " / " + rightLength);
		}

		beginBatchEdit();

		Editable content = getEditable();
		if (content == null) return false;

		// The range to delete around starts as the selection and is widened to cover any composing
		// span. The selection may be reversed, so its ends are swapped into order first.
		int a = Selection.getSelectionStart(content);
		int b = Selection.getSelectionEnd(content);

		if (a > b) {
			int tmp = a;
			a = b;
			b = tmp;
		}

		int ca = getComposingSpanStart(content);
		int cb = getComposingSpanEnd(content);
		if (cb < ca) {
			int tmp = ca;
			ca = cb;
			cb = tmp;
		}

		if (!(ca == -1 || cb == -1)) {
			if (ca < a) a = ca;
			if (cb > b) b = cb;
		}

		String commitedText = "";
		// A pure left delete with an active composition commits the composed text first. The text
		// is composed again after the deletion, so the composition lasts through the deletion.
		if (rightLength == 0 && ca != -1 && cb != -1) {
			commitedText = content.subSequence(ca, cb).toString();
			commitText(commitedText, 1);
		}

		int editLeftCount = 0;
		if (leftLength > 0) {
			CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
			int contentLeng = content.length();
			if (contentLeng > 0) {

				// Characters left of the buffer start are counted here. For a = 2 and leftLength =
				// 5, realStart is -3, so chars 0..2 are removed locally and 3 are sent to the
				// engine.
				int realStart = a - leftLength;
				int realstart_check = realStart;

				if (realStart < 0) {
					realStart = 0;
				}

				if (commitedText.length() > 0) {
					// With a committed composition, the deletion also removes the composed text up
					// to b. It is restored when setComposingText runs below.
					content.delete(realStart, b);
				} else {
					content.delete(realStart, a);
					// Records how far b must move left, because text before it was removed.
					editLeftCount = a - realStart;
				}

				// 버퍼 앞쪽을 넘어서는 삭제는 엔진에 backspace로 전달
				if (realstart_check < 0) {
					int left_endofs = Math.abs(realstart_check);
					core.charInsert(2, 8, left_endofs);
				}

				if (commitedText.length() > 0) {
					CMLog.v(TAG, "length = " + commitedText.length() + " text = " + commitedText);
					setComposingText(commitedText, 1);
				}
			} else {
				// With an empty buffer, the whole left count goes to the engine.
				core.charInsert(2, 8, leftLength);
			}
		}

		if (rightLength > 0) {
			CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
			int contentLeng = content.length();
			if (contentLeng > 0) {
				// b is shifted left by the characters already deleted before it, so it still
				// points at the same text.
				b = b - editLeftCount;

				int logicalLength = b + rightLength;
				int d_length = 0;
				// Any overflow past the buffer end goes to the engine. For example, with length
				// 10, b = 8 and rightLength = 4, chars 8..10 are deleted and 2 are sent.
				if (logicalLength > content.length()) {
					d_length = logicalLength - content.length();
					logicalLength = content.length();
				}

				content.delete(b, logicalLength);

				if (d_length > 0) {
					core.charInsert(2, 46, d_length);
				}
			} else {
				core.charInsert(2, 46, rightLength);
			}
		}

		endBatchEdit();

		return true;
	}

	@Override
	public boolean beginBatchEdit() {
		// Batch nesting is delegated to the view, not kept in the base class.
		return mTextView.beginBatchEdit();
	}

	@Override
	public boolean endBatchEdit() {
		return mTextView.endBatchEdit();
	}

	@Override
	public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		if (DEBUG) {
			CMLog.e(TAG, "getExtractedText flags = " + flags);
		}
		final UxSurfaceView tv = mTextView;
		if (tv != null) {
			// The reply always covers the whole buffer from offset 0. Partial offsets of -1 mean
			// it is not a partial update. An empty buffer reports empty text with selection 0..0.
			ExtractedText et = new ExtractedText();
			et.flags = 0;

			et.partialStartOffset = -1;
			et.partialEndOffset = -1;
			et.startOffset = 0;

			et.text = "";

			et.selectionStart = 0;
			et.selectionEnd = 0;
			Editable content = tv.getEditableText();
			String text = content.toString();

			int selLen = 0;
			if (text.length() != 0) {
				et.text = text;
				if (selLen > 0) {
					et.selectionStart = 0;
					et.selectionEnd = et.selectionStart + selLen;
				} else {
					et.selectionStart = Selection.getSelectionStart(content);
					et.selectionEnd = Selection.getSelectionEnd(content);
				}

			}

			if (DEBUG) {
				CMLog.v(TAG, "getExtractedText length = " + text.length() + " text = " + text);
			}

			return et;
		}
		return null;
	}

	@Override
	public boolean setSelection(int start, int end) {
		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}

		if (DEBUG) {
			CMLog.v(TAG, "setSelection " + start + ", " + end);
		}
		// A negative endpoint is ignored, yet true is returned so the keyboard sees success.
		if(start >= 0 && end >= 0) {
			return super.setSelection(start, end);
		}
		else {
			return true;
		}
	}

	@Override
	public int getCursorCapsMode(int reqModes) {
		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		if (DEBUG) {
			CMLog.v(TAG, "getCursorCapsMode");
		}

		int ret = 0;
		// Character caps is granted whenever it is asked for, without looking at the text.
		if ((reqModes & TextUtils.CAP_MODE_CHARACTERS) != 0) {
			ret |= TextUtils.CAP_MODE_CHARACTERS;
			if (DEBUG) {
				CMLog.v(TAG, "getCursorCapsMode set mode " + ret);
			}
		}

		if ((reqModes & (TextUtils.CAP_MODE_SENTENCES | TextUtils.CAP_MODE_WORDS)) == 0) {
			if (DEBUG) {
				CMLog.v(TAG, "getCursorCapsMode reutn mode " + ret);
			}
			return ret;
		}

		// The engine answers for word or sentence requests, and a result of 1 adds only the word
		// flag. For example, a sentence-only request gets 8192 back when the engine says 1.
		final CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		final int res = core.isStartOfSentence();
		if (DEBUG) {
			CMLog.v(TAG, "getCursorCapsMode " + res);
		}
		if (res == 1) {
			ret |= TextUtils.CAP_MODE_WORDS;
			if (DEBUG) {
				CMLog.v(TAG, "getCursorCapsMode return mode " + ret);
			}
			return ret;
		} else {
			if (DEBUG) {
				CMLog.v(TAG, "getCursorCapsMode reutn mode " + ret);
			}
		}

		return ret;
	}
	@Override
	public boolean finishComposingText() {
		if (DEBUG) {
			CMLog.v(TAG, "finishComposingText");
		}

		// The base class clears its composing span first, then the view is told to end its
		// composition.
		boolean bRet = super.finishComposingText();
		mTextView.finishComposingText();
		return bRet;
	}

	@Override
	public boolean commitCompletion(CompletionInfo text) {
		if (DEBUG) {
			CMLog.v(TAG, "commitCompletion");
		}

		// Keyboard completions are not applied; false reports that.
		return false;
	}

	@Override
	public CharSequence getTextBeforeCursor(int length, int flags) {
		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		if (DEBUG) {
			CMLog.e(TAG, "getTextBeforeCursor " + length);
		}

		return super.getTextBeforeCursor(length, flags);
	}
	@Override
	public CharSequence getTextAfterCursor(int length, int flags) {
		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		if (DEBUG) {
			CMLog.e(TAG, "getTextAfterCursor " + length);
		}

		return super.getTextAfterCursor(length, flags);
	}

	public int calcComposingLen() {
		final Editable content = getEditable();
		// Returns the number of characters the next composing or commit call replaces. This is the
		// composing span length, for example 3..7 gives 4. With no span it is the selection
		// length, which is 0 for a bare cursor.
		if (content == null) return 0;

		int cancLength = 0;
		// Find the composing region to use to calculate the start position.
		int ca = getComposingSpanStart(content);
		int cb = getComposingSpanEnd(content);
		if (DEBUG) {
			CMLog.v(TAG, "Composing span: " + ca + " to " + cb);
		}

		// Swap the end points if they are backwards.
		if (cb < ca) {
			int tmp = ca;
			ca = cb;
			cb = tmp;
		}

		// If we don't have a composing span, find the selection range instead.
		int a;
		int b;
		if (ca == -1 || cb == -1) {
			// Find first character of the selection span.
			a = Selection.getSelectionStart(content);
			// Find last character of the selection span.
			b = Selection.getSelectionEnd(content);

			// Clip the values to be within the allowed range.
			if (a < 0) a = 0;
			if (b < 0) b = 0;

			// Swap the end points if they are backwards.
			if (b < a) {
				int tmp = a;
				a = b;
				b = tmp;
			}
		} else {
			a = ca;
			b = cb;
		}

		cancLength = b - a;

		return cancLength;
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		// When input is off, the call is dropped but true is returned so the keyboard does not
		// retry.
		if (mDisableInputTextMode) {
			return true;
		}

		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		final Editable content = mTextView.getEditableText();
		String text2 = content.toString();
		if (DEBUG) {
			CMLog.e(TAG, "setComposingText newCursorPosition " + newCursorPosition + " text: "+text.toString() + " content: " + text2);
		}

		// The length must be taken before super replaces the span; afterwards it would measure the
		// new text.
		int compLength = calcComposingLen();
		mTextView.setComposingText(text, compLength);

		return super.setComposingText(text, newCursorPosition);
	}
	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		if (mDisableInputTextMode) {
			return true;
		}

		if (DEBUG) {
			CMLog.i(TAG, "=============================================");
		}
		final Editable content = mTextView.getEditableText();
		String text2 = content.toString();
		if (DEBUG) {
			CMLog.e(TAG, "commitText newCursorPosition " + newCursorPosition + " text: "+text.toString() + " content: " + text2);
		}

		int compLength = calcComposingLen();
		mTextView.commitText(text, compLength);

		return super.commitText(text, newCursorPosition);
	}
	@Override
	public boolean clearMetaKeyStates(int states) {
		final Editable content = getEditable();
		if (content == null) return false;
		KeyListener kl = mTextView.getKeyListener();
		if (kl != null) {
			try {
				// Meta state is cleared through the view's key listener, if it has one.
				kl.clearMetaKeyState(mTextView, content, states);
			} catch (AbstractMethodError e) {
				// This is an old listener that doesn't implement the
				// new method.
			}
		}
		return true;
	}
	@Override
	public boolean performContextMenuAction(int id) {
		if (DEBUG) {
			CMLog.v(TAG, "performContextMenuAction " + id);
		}

		if (mTextView != null) {
			// Every menu id is forwarded to the view and reported as handled.
			mTextView.onTextContextMenuItem(id);
		}

		return true;
	}

	/**
	 * IME 입력기능 활성화/비활성화 설정
	 */
	public void setDisableTextInput(boolean set) {
		mDisableInputTextMode = set;
	}

	/**
	 * IME 입력기능 비활성화 여부 가져오기
	 */
	public boolean getDisableTextInput() {
		return mDisableInputTextMode;
	}
}
