/*
 * Handles PDF viewer ribbon commands: showing or hiding annotations and switching straight view,
 * with matching checked and enabled states. Every other event goes to the superclass. The
 * constructor casts the context to UxPdfViewerActivity, so only that activity can own this
 * manager. togglePenMode checks usage limits and premium status for a pen event code before it
 * either releases the core pen mode or sets it.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;

public class RibbonPdfSingleFunctionManager extends RibbonSingleFunctionManager {
	
	private final int TEXT_BOX_FILL_COLOR = -1;
	private final int DEFAULT_FILL_COLOR = 0;

	UxPdfViewerActivity mActivity;
	
	public RibbonPdfSingleFunctionManager(Context context) {
		super(context);
		mActivity = (UxPdfViewerActivity) context;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent commandEvent, Object... object) {
		switch (commandEvent) {
		
			case ANNOTATION_SHOW_HIDE:
				// The flag is the inverse of the current state, so each call flips visibility.
				boolean isNextShowAnnotation = !mActivity.isShowAnnotation();
				if(!isNextShowAnnotation) { // 주석을 숨길 시에는 Pen Mode 해제 및 노트 팝업 숨김.
					releasePenMode();
					if(mActivity.isShowAnnotationPopup())
						mActivity.hideAnnotationNote();
				}
				mActivity.showAnnotation(isNextShowAnnotation);
				return true;
				
			case VIEWMODE_STRAIGHT_VIEW:
				// Page mode 1 turns single-page mode on and any other mode turns it off. isChecked
				// applies the same test.
				if(mActivity.getPageMode() == 1) {
					mActivity.setSinglePageMode(true);				
				}
				else{
					mActivity.setSinglePageMode(false);				
				}
				return true;

			default :
				return super.execute(category, commandEvent, object);
		}
	}
	
	@Override
	public boolean isChecked(RibbonCommandEvent commandEvent) {
		switch (commandEvent) {
			case ANNOTATION_SHOW_HIDE:
				return mActivity.isShowAnnotation();
				
			case VIEWMODE_STRAIGHT_VIEW:
				if(mActivity.getPageMode() == 1)
					return true;
				else
					return false;

			default :
				return super.isChecked(commandEvent);
		}
	}

	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent) {
		switch (commandEvent) {
		case ANNOTATION_SHOW_HIDE :
			// Annotation toggling is disabled only while the core zoom mode equals 6.
			return mCoreInterface.getZoomMode() != 6;

		default :
			return super.isEnable(commandEvent);
		}
	}

	/**
	 * Pen Mode Toggle 처리
	 *
	 * @return Pen Mode 설정 후 여부 (false = 해제)
	 */
	private boolean togglePenMode(int nEvCode) {
		// Stays false on every early break, so the caller learns pen mode was set only when the
		// final else branch runs.
		boolean isPenModeSet = false;

		// Codes 1, 9 and 10 must first pass checkUsage. On failure they leave with false; on
		// success they fall through to the default branch. All other codes go straight there.
		switch (nEvCode) {
			case 1:
			case 9:
			case 10:
				if(!mActivity.checkUsage())
					break;
			default:
				UiPremiumFrameLayout.PremiumFrameLayoutMessageType messageType = null;
				// Codes not listed here leave messageType null, which lets them skip the premium
				// dialog below.
				switch (nEvCode) {
					case 1:
						messageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_line;
						break;
					case 15:
					case 16:
					case 17:
					case 18:
						messageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_Figure;
						break;
					case 11:
					case 12:
					case 13:
						messageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_textMarking;
						break;
					case 14:
					case 22:
						messageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation;
						break;
				}
				// Premium or plan users, and code 1 for anyone, must pass checkUsage. Other users
				// see the premium dialog when a message type exists. Example: code 15 for a
				// non-premium user shows the Figure dialog and returns false, while code 9 passes
				// the earlier check and continues with no dialog.
				if(mActivity.isPremiumUserOrLGplan() || nEvCode == 1) {
					if(!mActivity.checkUsage())
						break;
				} else if(messageType != null) {
					mActivity.showPremiumDialog(messageType);
					break;
				}

				// PenMode 해제 (또는 필기 입력 종료)
				if (checkReleasePenMode(nEvCode)) {
					releasePenMode();
				} // PenMode 설정 (또는 펜종류 변경)
				else {
					// Annotations are made visible first, so a newly set pen draws on shown
					// annotations.
					if(!mActivity.isShowAnnotation())
						mActivity.showAnnotation(true);
					
					mCoreInterface.setPenMode(nEvCode, true);
					mActivity.clearSelectAnnotation();
					isPenModeSet = true;
				}
				break;
		}

		return isPenModeSet;
	}
}
