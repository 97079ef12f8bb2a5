/*
 * Routes ribbon function commands for a document viewer or editor activity to the core engine
 * interface and to the activity itself. execute first cancels any pending crop. Then, unless the
 * ribbon provider reports a mode change in progress, it dispatches view, zoom, find, orientation
 * and pen commands. The isEnable, isChecked, isVisible and shouldBeHidden queries report button
 * state from the same activity and core state. Pen commands funnel into setPenMode, which gates
 * some pen types behind a premium check, installs a free-draw gesture detector and loads stored
 * pen data; when the pen is released, it calls finishPenMode to restore the viewer or editor
 * detector.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.word.UxWordEditBaseActivity;

/**
 * Also implements RibbonHidableCommand, so the ribbon can ask shouldBeHidden as well as isVisible
 * for each command.
 */
public class RibbonSingleFunctionManager extends AbstractRibbonCommand implements RibbonHidableCommand {

    protected Context            mContext;
    /**
     * Set only when the context is a UxDocViewerBase and null otherwise; execute and the
     * SCREEN_ORIENTATION check in isChecked read it without a null check, so those calls need a
     * viewer context.
     */
    protected UxDocViewerBase    mViewerActivity;
    /**
     * Core engine interface fetched once per instance at construction; every core call in this
     * class and its subclasses goes through this field.
     */
    protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

    public RibbonSingleFunctionManager(Context context) {

        mContext = context;

        if(mContext instanceof UxDocViewerBase)
            mViewerActivity = (UxDocViewerBase) mContext;
    }

    public final Context getContext() {
        return mContext;
    }

    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent command) {
        return RibbonCommandCategory.FUNCTION;
    }

    /**
     * Returns true only when a listed command ran; an unlisted command, or any command while a
     * mode change is in progress, returns false.
     */
    public boolean execute(RibbonCommandCategory ribbonCommandCategory, RibbonCommandEvent command, Object... arg) {
        boolean bRet = false;
        // Crop mode is cancelled before the mode-change check, so even a command that is then
        // skipped or unknown leaves crop mode.
        if( mCoreInterface.getIsCropMode()) {
    		mCoreInterface.cancelApplyCrop();
    	}

        // While the ribbon provider is switching modes, no command runs.
        boolean isDuringModeChange = mViewerActivity.getRibbonProvider().getDuringModeChange();
        if( !isDuringModeChange ) {
            switch( command ) {
            // The edit and read view commands cast the context to UxDocEditorBase and pass 0 for
            // edit mode and 1 for read mode.
            case VIEWMODE_EDIT_MODE:
                ((UxDocEditorBase)mContext).changeEditViewMode(0);
                bRet = true;
                break;
            case VIEW_READ_MODE:
                ((UxDocEditorBase)mContext).changeEditViewMode(1);
                bRet = true;
                break;
            // After fitting width or page, showZoomRate displays the zoom the fit produced.
            case VIEW_PAGE_WIDTH:
                mCoreInterface.fitWidthMode();
                mViewerActivity.showZoomRate();
                bRet = true;
                break;
            case VIEW_ONE_PAGE:
                mCoreInterface.fitPageMode();
                mViewerActivity.showZoomRate();
                bRet = true;
                break;
            // Each pen command passes its pen type to setPenMode; picking the pen that is already
            // active turns pen mode off there.
            case PEN_INKMODE_PENCLE:
                setPenMode(2);
                bRet = true;
                break;
            case PEN_INKMODE_INK:
                setPenMode(1);
                bRet = true;
                break;
            case PEN_INKMODE_HIGHLIGHTER:
            	setPenMode(5);
            	bRet = true;
            	break;
            case PEN_INKMODE_RULER:
                setPenMode(8);
                bRet = true;
                break;
            case PEN_INKMODE_ERASER:
                setPenMode(10);
                bRet = true;
                break;
            case PEN_INKMODE_CLEAR_ALL:
                mCoreInterface.removeAllViewerDrawing();
                bRet = true;
                break;
            case PEN_INKMODE_LASSO:
                setPenMode(9);
                bRet = true;
                break;
            // Passes 0 when drawings are shown and 1 when they are hidden, then reads the show
            // state again; if drawings are now hidden, setPenMode(0) leaves pen mode and restores
            // the normal gesture detector.
            case PEN_SHOW_HIDE:
                mCoreInterface.setInfraPenShow( mCoreInterface.isViewerDrawingShow() ? 0 : 1 , 0 );
                if (!mCoreInterface.isViewerDrawingShow() )
                    setPenMode( 0 );
                bRet = true;
                break;
            case TEXT_FIND:
                // Find mode starts only for a viewer context, yet the command still reports true.
                if(mContext instanceof UxDocViewerBase)
                    ((UxDocViewerBase)mContext).startFindMode();
                bRet = true;
                break;
            // Toggles between an unspecified orientation and requested orientation 14; any other
            // current orientation is reset to unspecified.
            case SCREEN_ORIENTATION:
                if(mViewerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                	mViewerActivity.setRequestedOrientation(14);
                else
                    mViewerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                bRet = true;
                break;

            }
        }

        return bRet;
    }

    /**
     * Commands default to enabled; a non-viewer context keeps that default for every command
     * except VIEWMODE_EDIT_MODE and the mobile-view case below.
     */
    public boolean isEnable(RibbonCommandEvent command) {
        boolean bEnable = true;

        switch(command) {
        case VIEW_ONE_PAGE:
            // One-page view is disabled in a word editor's mobile view mode; otherwise the
            // provider's act value decides.
            if(mContext instanceof UxWordEditBaseActivity && ((UxWordEditBaseActivity) mContext).isMobileViewMode()) {
                bEnable = false;
            }
            else if(mContext instanceof UxDocViewerBase) {
                bEnable =  ((UxDocViewerBase)mContext).getRibbonProvider().getRibbonCommandActValue(command);
            }
            break;
        case VIEWMODE_EDIT_MODE:
            // Edit mode is enabled only when the document is not read-only; the cast assumes an
            // editor context.
            bEnable = (((UxDocEditorBase)mContext).isReadOnly())?false:true;
            break;
        default:
            if(mContext instanceof UxDocViewerBase)
                bEnable =  ((UxDocViewerBase)mContext).getRibbonProvider().getRibbonCommandActValue(command);
        }

        return bEnable;
    }

    /**
     * Pen buttons are checked when the core's current pen type equals the button's type, e.g.
     * getPenMode() returning 5 checks only the highlighter; unlisted commands stay unchecked.
     */
    public boolean isChecked(RibbonCommandEvent command) {
        boolean bChecked = false;
        switch (command) {
        case PEN_INKMODE_PENCLE:
            bChecked = (mCoreInterface.getPenMode() == 2) ? true : false;
            break;
        case PEN_INKMODE_HIGHLIGHTER:
        	bChecked = (mCoreInterface.getPenMode() == 5) ? true : false;
            break;
        case PEN_INKMODE_RULER:
            bChecked = (mCoreInterface.getPenMode() == 8) ? true : false;
            break;
        case PEN_INKMODE_ERASER:
            bChecked = (mCoreInterface.getPenMode() == 10) ? true : false;
            break;
        case PEN_INKMODE_LASSO:
            bChecked = (mCoreInterface.getPenMode() == 9) ? true : false;
            break;
        case PEN_SHOW_HIDE:
            bChecked = mCoreInterface.isViewerDrawingShow() ? true : false;
            break;
        // Checked only when the requested orientation is SCREEN_ORIENTATION_LOCKED.
        case SCREEN_ORIENTATION:
        	if(mViewerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED)
        		bChecked = true;
        	else
        		bChecked = false;
        	break;
            }

        return bChecked;
    }

    /**
     * In a word editor, page width and the zoom panel exclude each other: mobile view mode shows
     * the zoom panel and hides page width, and other modes do the reverse. Outside a word editor,
     * page width is visible and the zoom panel is gone; all other commands are visible.
     */
    public int isVisible(RibbonCommandEvent command) {
        int iVisible = View.VISIBLE;
        switch (command) {
        case VIEW_PAGE_WIDTH:

 			if(mContext instanceof UxWordEditBaseActivity)
 				iVisible = (((UxWordEditBaseActivity) mContext).isMobileViewMode())?View.GONE:View.VISIBLE;
 			else
 				iVisible = View.VISIBLE;
            break;
        case ZOOM_PANEL:
 			if(mContext instanceof UxWordEditBaseActivity)
 				iVisible = (((UxWordEditBaseActivity) mContext).isMobileViewMode())?View.VISIBLE:View.GONE;
 			else
 				iVisible = View.GONE;
            break;
        default:
            break;
        }
        return iVisible;
    }

    /**
     * Returns true only in a word editor, hiding page width in mobile view mode and the zoom panel
     * outside it.
     */
    public boolean shouldBeHidden(RibbonCommandEvent command) {

    	boolean bHiddenMode = false;
    	switch(command) {
    	case VIEW_PAGE_WIDTH:
    	    if( mContext instanceof UxWordEditBaseActivity)
    	    	bHiddenMode = ((UxWordEditBaseActivity) mContext).isMobileViewMode();
    		break;
    	case ZOOM_PANEL:
    	    if( mContext instanceof UxWordEditBaseActivity)
    	    	bHiddenMode = !((UxWordEditBaseActivity) mContext).isMobileViewMode();
    		break;
    	}

        return bHiddenMode;
    }

    public String getTitle(RibbonCommandEvent command) {
        int iTitleRscId = 0;
        return iTitleRscId == -1 ? null : mContext.getString(iTitleRscId);
    }

    public String getDescription(RibbonCommandEvent command) {
        int iDescRscID = 0;
        return iDescRscID == -1 ? null : mContext.getString(iDescRscID);
    }

    /*
    * Leaves pen mode and restores the viewer or editor gesture detector.
    */
    public void finishPenMode() {
        // Reads the activity's gesture detector; nothing is restored unless it is currently the
        // free-draw detector, so calling this outside pen mode has no effect.
        UxGestureDetector oGesture = ( (UxDocViewerBase)mContext ).getGestureDetector();

        // PenMode중 Gesture 처리.
        if ( oGesture != null && oGesture instanceof UxFreeDrawGestureDetector ) {
            ((UxFreeDrawGestureDetector)oGesture).setPenMode(0);
            // Draw view mode returns to 0, undoing the 1 that setPenMode sets for an active pen.
            mCoreInterface.setPenDrawViewMode(0);
            // The restored detector follows the editor's current mode: viewer mode gets the viewer
            // detector, otherwise the editor detector.
            if(((UxDocEditorBase)mContext).isViewerMode()) {
                ( (UxDocEditorBase)mContext ).setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
            }
            else {
                ( (UxDocEditorBase)mContext ).setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
            }
        }
    }

    // Pen types: 0 none, 1 ink, 2 pencil, 5 highlighter, 8 ruler, 9 lasso, 10 eraser.
    protected void setPenMode( int nPenType ) {
        // Only ink, highlighter and ruler get a message type, so only those pens are subject to
        // the premium check; pencil, lasso, eraser and 0 bypass it.
        UiPremiumFrameLayout.PremiumFrameLayoutMessageType messageType = null;
        switch (nPenType) {
        case 1:
            messageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_Ink;
            break;
        case 5:
            messageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_highlight;
            break;
        case 8:
            messageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_Linear;
        default:
            break;
        }
        
        // If the premium or plan check fails, a gated pen only shows the premium dialog and pen
        // state is left unchanged.
        if (!((UxDocEditorBase)mContext).isPremiumUserOrLGplan() && messageType != null) {
            ((UxDocViewerBase)mContext).showPremiumDialog(messageType);
        }
        else {
            // Installed for every type including 0; finishPenMode only restores the viewer or
            // editor detector when a free-draw detector is present.
            if (!(((UxDocViewerBase)mContext).getGestureDetector() instanceof UxFreeDrawGestureDetector))
                ( (UxDocEditorBase)mContext ).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);

            // A nonzero pen type makes sure the drawing canvas exists and switches the core to
            // draw view mode 1, before the release check runs.
            if ( nPenType != 0 ) {
                if ( !mCoreInterface.isViewerDrawingShow() ) {
                    mCoreInterface.setInfraPenShow(1, 0); // 캔버스 생성
                }

                mCoreInterface.setPenDrawViewMode( 1 );
            }


            // Choosing the pen already active in the core releases it: core pen mode 2 with
            // nPenType 2 turns into 0, which skips pen data and ends in finishPenMode.
            if (checkReleasePenMode(nPenType))
            	nPenType = 0;

            //nPenType에 따른 setData를 여기서 처리한다.
            UiPenDrawingData.PenData oData = null;
            int nPenSize;
            // Only drawing pens load stored pen data; eraser, lasso and 0 leave the core's size
            // and color untouched.
            switch (nPenType) {
            case 10:
            case 9:
            	break;
            case 1:
            case 2:
            case 5:
            case 8:
            	oData = UiPenDrawingData.getPenData(mContext, nPenType);
                // A null result means pen data is not initialized yet, so init runs once and the
                // lookup is retried; a second null leaves the core settings unchanged.
                if(oData == null) {
                    UiPenDrawingData.init(mContext);
                    oData = UiPenDrawingData.getPenData(mContext, nPenType);
                }
                break;
            case 0:
        		break;
            default:
        		break;
            }
            if(oData != null) {
            	nPenSize = oData.penSize;

            	// Ink and highlighter use three fifths of the stored size with integer division,
            	// e.g. 10 becomes 6 and 7 becomes 4.
            	if (nPenType == 1 || nPenType == 5 ) {
            		nPenSize = nPenSize * 3 / 5;
            	}

            	mCoreInterface.setPenSize(nPenSize);
            	mCoreInterface.setSlideShowPenColor(oData.penColor);
            	// Opacity is reset to 100 on every pen data load.
            	mCoreInterface.setSlideShowOpacity(100);
            }

            // Lasso keeps the current selection; every other type, including a release to 0,
            // clears all selected objects.
            if( nPenType != 9 ) {
                mCoreInterface.releaseAllSelectedObject();
            }

            // The surface view's detector receives the final type, so after a release it is told
            // 0.
            UxGestureDetector oGesture = ((UxDocViewerBase)mContext).getSurfaceView().getGestureDetector();
            if ( oGesture != null && oGesture instanceof UxFreeDrawGestureDetector ) {
                ((UxFreeDrawGestureDetector)oGesture).setPenMode(nPenType);
            }

            // No pen mode left: restore the previous gesture detector.
            if( nPenType == 0 ) {
                finishPenMode();
            }
        }
    }

    // 현재 Gesture Detector가 인자가 넘어온 PenMode타입의 Gesture Detector인지 반환.
    private boolean hasPenMode( int nPenType ) {
        // Compares the surface view detector's pen mode, not the core's, with the given type;
        // without a free-draw detector the answer is false.
        UxGestureDetector oGesture = ((UxDocViewerBase)mContext).getSurfaceView().getGestureDetector();
        if ( oGesture != null && oGesture instanceof UxFreeDrawGestureDetector )
            return ((UxFreeDrawGestureDetector)oGesture).getPenMode() == nPenType;

        return false;
    }

    /**************************************************************************
     * @FunctionName saveSharedPreferences
     * @Description Stores a boolean document view setting.
     *************************************************************************/
    protected void saveSharedPreferences(String strTitle, boolean bEnable) {

        // Values go to the private DOC_VIEW_SETTING file under the given key; commit writes
        // synchronously and its success result is not checked.
        SharedPreferences pref = getContext().getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(strTitle, bEnable);
        ed.commit();
    }

    /**************************************************************************
     * @FunctionName checkReleasePenMode
     * @Description PenMode release 처리.
     *************************************************************************/
    protected boolean checkReleasePenMode( int nPenMode ) {
        // True when the requested type equals the core's current pen mode, which setPenMode treats
        // as a request to release the pen.
        return mCoreInterface.getPenMode() == nPenMode;
    }

    /**************************************************************************
     * @Function Name : releasePenMode
     * @Description : PenMode 해제.
     *************************************************************************/
    public void releasePenMode() {
        // Clears pen mode directly in the core with flag true, without the gesture-detector and
        // canvas steps of setPenMode.
        mCoreInterface.setPenMode( 0, true );
    }
}
