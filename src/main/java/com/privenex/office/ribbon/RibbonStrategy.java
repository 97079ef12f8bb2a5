package com.privenex.office.ribbon;

/**
 * Layout, animation and show/hide behaviour of the ribbon for one kind of device: RibbonPhone
 * (panel) or RibbonTablet (tab bar), chosen by RibbonProvider.
 */
public interface RibbonStrategy {

    void initialize();

    void initLayoutMargin();

    void setFullMode(boolean isFullMode);

    void setFitViewMode();

    /**
     * changedByUser tells a switch made by the user apart from one made by the program.
     */
    void onChangeViewMode(boolean changedByUser);

    void onRibbonContentShowHide(boolean isShow);

    void onActionModeStart();

    void onActionModeFinish();

    void onOrientationChanged(int orientation);

    /**
     * isKeyboardShow is true when the soft keyboard has come up.
     */
    void onSoftKeyboardLayoutChange(boolean isKeyboardShow);

    void onKeyboardHideUpdate();

    /**
     * Returns true when the back key was used by the ribbon (e.g. to close an open panel).
     */
    boolean onBackPressCheck();
}
