/*
 * Answers, for an editor activity, whether each inline popup function is visible, enabled and
 * usable, and reports a doc type of 0. Each check turns the integer function type into a
 * FunctionType by its ordinal, so a value outside the enum's range throws, and each casts
 * mActivity to UxDocEditorBase. The answers come from the activity's status helper, clipboard
 * helper, hyperlink flags or translation helper. The three checks differ in their defaults: a
 * missing status helper makes checkEnable return false for every function but leaves checkVisiable
 * returning true.
 */
package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.os.Build;
import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;

public class UiEditorInlineButton extends UiInlineButton {

    public UiEditorInlineButton(UxDocEditorBase a_activity, View.OnClickListener a_listener) {
        super(a_activity, a_listener);
    }

    @Override
    protected int convertDocType() {
        return 0;
    }

    @Override
    protected boolean checkEnable(int a_nFunctionType) {
        // Stays false when there is no status helper, so every function is disabled in that case.
        boolean isEnable = false;

        UxCoreStatusHelper toolbarUpdater = ((UxDocEditorBase)mActivity).getToolBarUpdater();
        if(toolbarUpdater != null)
        {
            // Functions the switch does not list stay enabled once a status helper exists.
            isEnable = true;

            UiInlineFunction.FunctionType eFunctionType = UiInlineFunction.FunctionType.values()[a_nFunctionType];
            isObjectEnable();
            boolean isTableSelected = ((UxDocEditorBase)mActivity).getObjectHandler().getObjectType() == 3; // 테이블이 선택되어 있는지 여부

            switch (eFunctionType)
            {
                case SELECT_ALL :
                    isEnable = toolbarUpdater.canSelectAll();
                    break;

                // COPY and CUT both ask canCopyCut, so they are always enabled or disabled
                // together.
                case COPY :
                    isEnable = toolbarUpdater.canCopyCut();
                    break;

                case CUT  :
                    isEnable = toolbarUpdater.canCopyCut();
                    break;

                case PASTE :
                    isEnable = toolbarUpdater.canPaste();
                    break;
                // Format copy and paste are always enabled here; whether they appear at all is
                // decided by canFormatCopy and canFormatPaste in checkVisiable.
                case FORMAT_COPY :
                    isEnable = true;
                    break;
                case FORMAT_PASTE :
                    isEnable = true;
                    break;
                default:
                    break;
            }
        }

        return isEnable;
    }

    @Override
    protected boolean checkVisiable(int a_nFunctionType) {
        // Starts true, so with no status helper every function stays visible.
        boolean isEnable = true;
        UxCoreStatusHelper toolbarUpdater = ((UxDocEditorBase)mActivity).getToolBarUpdater();
        if(toolbarUpdater != null)
        {
            UiInlineFunction.FunctionType functionType = UiInlineFunction.FunctionType.values()[a_nFunctionType];

            boolean isTableSelected = ((UxDocEditorBase)mActivity).getObjectHandler().getObjectType() == 3; // 테이블이 선택되어 있는지 여부


            switch (functionType)
            {
                case SELECT_ALL :
                    isEnable = toolbarUpdater.canSelectAll();
                    break;
                case FORMAT_COPY :
                    isEnable = toolbarUpdater.canFormatCopy();
                    break;
                case FORMAT_PASTE :
                    isEnable = toolbarUpdater.canFormatPaste();
                    break;
                // Both paste variants fall through to the same canPasteCell check.
                case PASTE_FORMULA : // 표 안에서만
                case PASTE_VALUE :   // 표 안에서만
                    isEnable = toolbarUpdater.canPasteCell();
                    break;
                default:
                    isEnable = true;
                    break;
            }
        }

        return isEnable;
    }

    @Override
    protected boolean isEnableFunction(int a_functionType) {
        // Functions not listed in the switch keep this true and count as usable.
        boolean isResult = true;
        boolean isTableSelected = ((UxDocEditorBase)mActivity).getObjectHandler().getObjectType() == 3; // 테이블이 선택되어 있는지 여부

        // SELECT_ALL and FORMAT_COPY read this local; without a status helper both are reported
        // as unavailable.
        UxCoreStatusHelper toolbarUpdater = ((UxDocEditorBase)mActivity).getToolBarUpdater();
        UiInlineFunction.FunctionType functionType = UiInlineFunction.FunctionType.values()[a_functionType];
        switch (functionType) {
            case SELECT_ALL:
                isResult = toolbarUpdater != null && toolbarUpdater.canSelectAll();
                break;
            case PASTE:
                // When the activity is not an editor, this case leaves the result true.
                if (mActivity != null && mActivity instanceof UxDocEditorBase) {
                    IClipboardHelper helper = ((UxDocEditorBase) mActivity).getClipboardManager();
                    // Both conditions must hold: clipboard data present and object paste
                    // supported; either one missing makes paste unusable.
                    if (helper.hasClipboardData() == true && helper.supportObjectPaste() == true ) {
                        isResult = true;
                    } else {
                        isResult = false;
                    }
                }
                break;
            case FORMAT_COPY:
                isResult = toolbarUpdater != null && toolbarUpdater.canFormatCopy();
                break;
            case RUN_HYPERLINK:
                isResult = mActivity.getbHyperLink();
                break;
            case REMOVE_HYPERLINK:
                // Removal needs a hyperlink that is not automatic; for example, a link with
                // getbAutoHyperLink true can still be run but not removed.
                if (mActivity.getbHyperLink()) {
                    if (mActivity.getbAutoHyperLink() == false) {
                        isResult = true;
                    } else {
                        isResult = false;
                    }
                } else {
                    isResult = false;
                }
                break;
            case EDIT_HYPERLINK:
                if (mActivity.getbHyperLink()) {
                    // Editing is stricter than removal: the link must be neither automatic nor a
                    // bookmark link, so a bookmark link can be removed but not edited.
                    if (mActivity.getbAutoHyperLink() == false  &&
                            mActivity.isBookmarkHyperLink() == false) {
                        isResult = true;
                    } else {
                        isResult = false;
                    }
                } else {
                    isResult = false;
                }
                break;
            case TRANSLATE:
                // Translation info is initialised before the support query so that the query reads
                // current state.
                mTranslationHelper.initTranslationInfo();
                // Requires both a supported activity and API level 21 or higher; failing either
                // makes translation unusable.
                if (mTranslationHelper.isTranslationSupportedActivities() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    isResult = true;
                } else {
                    isResult = false;
                }
                break;
            default:
                break;
        }
        return isResult;
    }

    /**
     * Reports true only for selected object types 1, 2 and 3 and false for any other value
     * returned by the object handler.
     */
    private boolean isObjectEnable() {
        boolean isResult = false;
        int selectedObjectType = ((UxDocEditorBase) mActivity).getObjectHandler().getObjectType();

        // 어느 타입의 객체가 선택되어 있어도 객체에 대한 작업을 수행할 수 있도록 객체가 선택 된 것으로 판단하도록 처리한다.
        switch (selectedObjectType)
        {
            case 1:
            case 2:
            case 3:
                isResult = true;
                break;
            default:
                isResult = false;
                break;
        }
        return isResult;
    }
}
