/*
 * Extends the base ribbon function handling with slide editor commands: slide show start and
 * popup, hiding the current slide, single-slide view, slide notes and fit-to-window zoom. execute
 * handles these itself and passes every other command to the base execute. isChecked reports the
 * slide states and falls back to the base, while isEnable always defers to the base. The context
 * must be a UxSlideEditorActivity; the constructor casts to it without checking.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.slide.SlideShowListPopupWindow;
import com.privenex.office.slide.UxSlideEditorActivity;

public class RibbonSlideSingleFunctionManager extends RibbonSingleFunctionManager {

    private UxSlideEditorActivity mActivity;

    public RibbonSlideSingleFunctionManager(Context context) {
        super(context);
        mActivity = (UxSlideEditorActivity) context;
    }

    @Override
    public boolean execute(RibbonCommandCategory ribbonCommandCategory, RibbonCommandEvent command, Object... arg) {
        // Commands handled here return true even when they change nothing, such as a note toggle
        // with no note object; only the base can return false.
        boolean bRet = true;
        switch(command) {

            // Handled here without the base class's crop cancel and mode-change check.
            case PEN_SHOW_HIDE:
                mCoreInterface.setInfraPenShow( mCoreInterface.isViewerDrawingShow() ? 0 : 1 , 0 );
                if (!mCoreInterface.isViewerDrawingShow() )
                    setPenMode( 0 );
                break;

            case PANEL_SLIDE_SHOW:
            {
                // arg[0] must be the anchor View. The negative offset lifts the popup by its own
                // height plus the anchor's height, so it sits above the anchor: a 300 px popup on
                // a 48 px anchor gets yoff -348, which places its bottom at the anchor's top.
                View anchor = (View) arg[0];
                SlideShowListPopupWindow popup = new SlideShowListPopupWindow(mActivity);
                int popupHeight = popup.getPopupHeight() + anchor.getHeight();
                popup.showAsDropDown(anchor, 0, -popupHeight);
            }
                break;

            case SLIDE_SHOW_START_FROM_BEGINNING:
                mActivity.playSlideShow(0);
                break;

            case SLIDE_SHOW_START_FROM_THIS_SLIDE:
                mActivity.playSlideShow(1);
                break;

            case SLIDE_SHOW_CURRENT_PAGE_HIDE:
                // The core's page number is 1-based while the thumbnail panel is 0-based, so slide
                // 3 updates thumbnail index 2.
                final int nSlidePosition = mCoreInterface.getCurrentPageNumber();
                if(!mCoreInterface.isSlideHide(nSlidePosition)) {
                    mCoreInterface.setSlideHide(nSlidePosition, true);
                    if(mActivity.getSlideThumbnailPanel() != null)
                        mActivity.getSlideThumbnailPanel().updateHideData(nSlidePosition - 1, true);

                    // Any pending -1304 message is dropped first so only one stays queued; showing
                    // the slide again sends none.
                    if (mActivity.m_oHandler.hasMessages(-1304))
                        mActivity.m_oHandler.removeMessages(-1304);
                    mActivity.m_oHandler.sendEmptyMessage(-1304);
                } else {
                    mCoreInterface.setSlideHide(nSlidePosition, false);
                    if(mActivity.getSlideThumbnailPanel() != null)
                        mActivity.getSlideThumbnailPanel().updateHideData(nSlidePosition - 1, false);
                }
                break;

            case PANEL_VIEW_SINGLE_SLIDE:
            case VIEW_SINGLE_SLIDE:
                // Turning single-slide mode on first applies fit view mode; both directions store
                // the new state under slide_single_slide.
                if( mCoreInterface.isSingleSlideMode() ) {
                    mCoreInterface.setSingleSlideMode( false );
                    mActivity.updateThumbnalPanelShow(false);
                    saveSharedPreferences("slide_single_slide", false);
                } else {
                    mActivity.getRibbonProvider().setFitViewMode();
                    mCoreInterface.setSingleSlideMode( true );
                    mActivity.updateThumbnalPanelShow(true);
                    saveSharedPreferences("slide_single_slide", true);
                }
                break;

            case PANEL_SLIDE_NOTE:
            case VIEW_SLIDE_NOTE:
            	// Toggles note visibility only when the activity has a note object.
            	if( mActivity.getSlideNote() != null) {
    				if(mActivity.getSlideNote().isNoteVisible()) {
                        mActivity.getSlideNote().closeSlideNote();
    				} else {
    				    mActivity.getSlideNote().showSlideNote();
    				}
    			}
            	break;

            case VIEW_FIT_WINDOW:
                // Sets core zoom mode 4, then shows the resulting zoom rate.
                mCoreInterface.setZoomMode(4);
                mActivity.showZoomRate();
                break;

            default: {
                bRet = super.execute(ribbonCommandCategory, command, arg);
            }
        }
        return bRet;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent command) {
        boolean bEnable = true;
        switch(command) {
            default: {
                bEnable = super.isEnable(command);
            }
        }
        return bEnable;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent command) {
        boolean bChecked = false;
        switch (command) {
            case PANEL_VIEW_SINGLE_SLIDE:
            case VIEW_SINGLE_SLIDE:
                // Reports unchecked until the activity's total load completes, whatever the core
                // mode.
                bChecked = mActivity.isTotalLoadCompleted() ? mCoreInterface.isSingleSlideMode() : false;
                break;

            case VIEW_SLIDE_NOTE:
            	if(mActivity.getSlideNote() != null){
            		bChecked = mActivity.getSlideNote().isNoteVisible();
            	}
                break;

            case SLIDE_SHOW_CURRENT_PAGE_HIDE:
                // Reads the hidden flag of the core's current page, the same position execute
                // toggles.
                final int nSlidePosition = mCoreInterface.getCurrentPageNumber();
                bChecked = mCoreInterface.isSlideHide(nSlidePosition);
                break;

            default: {
                bChecked = super.isChecked(command);
            }
        }
        return bChecked;
    }
}
