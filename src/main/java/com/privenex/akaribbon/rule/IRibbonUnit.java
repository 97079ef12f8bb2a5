package com.privenex.akaribbon.rule;

import android.view.View;
import android.widget.FrameLayout;

import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.ui.RibbonUnit;

/**
 * One control of a ribbon group: its view, display state per resize step, and the command it
 * executes through the group's executor.
 */
public interface IRibbonUnit {

	void setPriority(RibbonUnitPriority priority);
	RibbonUnitPriority getPriority();

	/**
	 * The size is kept per display state; getWidth(state) and getHeight(state) ask for the size of
	 * a given state.
	 */
	void setDisplayStateSize(UnitDisplayState state, int width, int height);
	void setDisplayState(UnitDisplayState state);
	UnitDisplayState getDisplayState();

	View getView();
	void setUnitRect(int left, int top, int right, int bottom);
	void doLayout();
	void show();
	void hide();

	int getWidth();
	int getHeight();
	int getWidth(UnitDisplayState state);
	int getHeight(UnitDisplayState state);

	Insets getInsets();
	void setInsets(int left, int top, int right, int bottom);
	void setDisplayStateIcon(UnitDisplayState state, int id);

	/**
	 * As in RibbonCommand, the event picks which command of the implementation is meant. The
	 * second overload also takes the shortcut text.
	 */
	void setCommand(RibbonCommand command, RibbonCommandEvent event);
	void setCommand(RibbonCommand command, RibbonCommandEvent event, String shortcutEvt);
	RibbonCommand getRibbonCommand();
	RibbonCommandEvent getRibbonCommandEvent();
	/**
	 * The executor is the owning ribbon group, which runs this unit's command.
	 */
	void setRibbonCommandExecutor(RibbonCommandExecutor executor);

	void setUncheckIfPossible();
	void setToggleStatusChangeListener(RibbonToggleStatusChangeListener listener);

	void revealShortcut(boolean isReveal);
	void runShortcut();
	String getShortcut();
	void setShortcutView(FrameLayout shortcutView);

	/**
	 * Fills the given array instead of returning one.
	 */
	void getUnitViewLocation(int[] location);

	void setOnUpdateUnitStatusListener(RibbonUnit.OnUpdateStatusListener onUpdateStatusListener);
	void setOnRibbonTabChangeListener(RibbonUnit.OnRibbonTabChangeListener onRibbonTabChangeListener);
	void setFocusOutListener(RibbonUnitFocusOutListener listener);
	void setOnFocusChangeListener(RibbonUnit.OnFocusChangeListener listener);
	void setOnOtherUnitExecutedListener(RibbonUnit.OnOtherUnitExecutedListener listener);

	void buildUnitView();
	void requestExecute();

	void setUseCustomSize(boolean useCustomSize);
	boolean getUseCustomSize();

	/**
	 * True when the unit must receive every status notification even without a command of its own.
	 */
	boolean hasToBeNotifiedUpdateStatus();

	void setTextWithResId(int resId);
	void setDefaultWidthOption(int defaultWidthOption);
}
