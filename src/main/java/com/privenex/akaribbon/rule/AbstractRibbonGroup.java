/*
 * Hosts a desk view of ribbon units and routes those units' commands, keyboard focus moves,
 * status-observer registration and shortcuts. Units added through the group go into the desk and
 * get this group as their focus-out listener, and toggle units are also collected into named
 * toggle groups. When the desk is null, unit lookups use the popup group's desk instead, so that
 * popup group has to be set first. execute() dispatches a unit's command by category, places menu
 * popups relative to the window, and holds the notification center's executing flag on during the
 * call. Setting the current resize rule passes it down to the popup group, and the rule set is
 * checked for consistency once a tab is attached.
 */
package com.privenex.akaribbon.rule;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.akaribbon.rule.ui.CustomRibbonUnit;
import com.privenex.akaribbon.rule.ui.RibbonCustomUnit;
import com.privenex.akaribbon.rule.ui.RibbonDescriptionPopup;
import com.privenex.akaribbon.rule.ui.RibbonIcon;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.akaribbon.util.CoLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply layout, UI refresh, restructuring and cloning, and T fixes the concrete desk
 * type that getDesk returns.
 */
public abstract class AbstractRibbonGroup<T extends AbstractGroupDesk> extends LinearLayout
	implements RibbonCommandExecutor, RibbonExecuteStatusListener, RibbonUnitFocusOutListener,
		RibbonUnitStatusObserver {

	private String title;
	/**
	 * May be null, in which case unit lookups fall back to popupRibbonGroup's desk.
	 */
	protected T desk;
	/**
	 * Starts at zero on every side, and getInsets hands out this same instance rather than a copy.
	 */
	private Insets mInsets;

    /**
     * Kept in step with the popup group by setCurrentResizeRule, and getCurrentResizeRuleIndex
     * gives -1 when the rule is not in resizeRuleSet.
     */
    private RibbonGroupResizeRule currResizeRule;
	protected List<RibbonGroupResizeRule> resizeRuleSet;

	/**
	 * Created lazily by the first toggle unit and keyed by group name, so units that share a name
	 * share one RibbonToggleGroup.
	 */
	private Map<String, RibbonToggleGroup> toggleGroups;
	private AbstractRibbonGroup<?> popupRibbonGroup;
	protected RibbonTab ribbonTab;

	/**
	 * Set only through setDummyExpandCommand, and when its category is EXPAND_MENU, OnChangeStatus
	 * wires it to touches on mExpand.
	 */
	protected RibbonCommand mExpandCommand = null;
	protected RibbonCommandEvent mExpandCommandEvent = RibbonCommandEvent.NONE;
	protected int mMiniMizedIconResId;
	/**
	 * OnChangeStatus leaves the expand view alone while this is null.
	 */
	private LinearLayout mExpand;
	protected RibbonIcon ribbonIcon = null;
	private boolean hasGallery = false;

	private RibbonGroupPriority mPriority = RibbonGroupPriority.THEREST;
	protected RibbonGroupFocusChangeListener mFocusChangeListener = null;
	private OnRibbonFocusOutListener mRibbonFocusOutListener = null;

	/**
	 * Built on the first showDescription call, and hideDescription drops it so the next show
	 * builds a fresh popup.
	 */
	private RibbonDescriptionPopup mDescriptionPopup = null;
	/**
	 * Looked up inside the desk at construction, so it stays null for a group built without a
	 * desk.
	 */
	private FrameLayout mShortcutView = null;

	/**
	 * While true, execute runs nothing and returns false.
	 */
	private boolean isCommandExecutedLocked = false;

	public static final int FAKE_UNIT_XPOS_MIN = -1;
	public static final int FAKE_UNIT_XPOS_MAX = 10000;

	/**
	 * A non-null desk is linked back to this group, searched for its shortcut view and added so
	 * that it fills the group.
	 */
	public AbstractRibbonGroup(Context context, String title, T desk) {
		super(context);
		this.title = title;
		this.desk = desk;

		if (desk != null) {
			desk.setRibbonGroup(this);
			mShortcutView  = (FrameLayout)desk.findViewById(R.id.shortcut_view);
			addView(desk, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		mInsets = new Insets(0, 0, 0, 0);
	}

	/**
	 * Sizes the layout params to the rectangle and also sets the view bounds directly, so the view
	 * takes this position at once. For example, (10, 0, 110, 40) gives a width of 100 and a height
	 * of 40.
	 */
	public void setRibbonRect(int l, int t, int r, int b) {
		ViewGroup.LayoutParams lp = getLayoutParams();

		if (lp == null) {
			lp = new LayoutParams(r-l, b-t);
			setLayoutParams(lp);
			CoLog.i("ribbon", "setRibbonRect__LP == NULL");
		} else {
			lp.width = r-l;
			lp.height = b-t;
		}

		setLeft(l);
		setTop(t);
		setRight(r);
		setBottom(b);
	}

	public abstract void doLayout(int l, int t, int r, int b);

	public Insets getInsets() {
		return mInsets;
	}

	public String getTitle() {
		return title;
	}

	public T getDesk() {
		return desk;
	}

	/**
	 * The old desk is removed even when the new one is null, and with add false the new desk is
	 * linked to this group but not attached as a child.
	 */
	public void setDesk(T desk, boolean add) {
		removeView(this.desk);

		if (desk != null) {
			desk.setRibbonGroup(this);
			if (add) {
				addView(desk, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		}
		this.desk = desk;
	}

	public void setPriority(RibbonGroupPriority priority) {
		mPriority = priority;
	}

	public RibbonGroupPriority getPriority() {
		return mPriority;
	}

	/**
	 * Every unit goes into the desk, but only units that are not RibbonCustomUnit join the named
	 * toggle group, which is created on first use and also becomes the unit's toggle-status
	 * listener.
	 */
	public void addToggleUnit(IRibbonUnit ribbonUnit, RibbonUnitPriority RibbonUnitPriority, String groupName) {
		addUnit(ribbonUnit, RibbonUnitPriority);
		if (!(ribbonUnit instanceof RibbonCustomUnit)) {
			if (toggleGroups == null) {
				toggleGroups = new HashMap<>();
			}
			if (!toggleGroups.containsKey(groupName)) {
				toggleGroups.put(groupName, new RibbonToggleGroup());
			}

			RibbonToggleGroup toggleGroup = toggleGroups.get(groupName);
			toggleGroup.addRibbonToggleGroup(ribbonUnit);
			ribbonUnit.setToggleStatusChangeListener(toggleGroup);
		}
	}

	/**
	 * Needs a non-null desk, and it registers this group as the unit's focus-out listener.
	 */
	public void addUnit(IRibbonUnit ribbonUnit, RibbonUnitPriority RibbonUnitPriority) {
		desk.addUnit(ribbonUnit, RibbonUnitPriority);
		ribbonUnit.setFocusOutListener(this);
	}

	public void setRibbonIcon(RibbonIcon icon) {
		ribbonIcon = icon;
	}

	public boolean hasGallery() {
		return hasGallery;
	}

	public abstract void updateUI();
	public abstract void hideRibbonIconPopup();

	/**
	 * The section calls go straight to the desk, so they also need a non-null desk.
	 */
	public int divideSection() {
		return desk.divideSection();
	}

	public void startSection() {
		desk.startSection();
	}

	public void endSection() {
		desk.endSection();
	}

	public abstract void restructure();

	public List<IRibbonUnit> getRibbonUnits(int section) {
	    if (desk != null) {
	        return desk.getRibbonUnits(section);
        } else {
            // With no desk of its own, the group reads its units from the popup group's desk.
            return popupRibbonGroup.getDesk().getRibbonUnits(section);
        }
	}

	public AbstractRibbonGroup<?> getPopupRibbonGroup() {
		return popupRibbonGroup;
	}

	public void setPopupRibbonGroup(AbstractRibbonGroup<?> group) {
		popupRibbonGroup = group;
	}

	public RibbonGroupResizeRule getCurrentResizeRule() {
		return currResizeRule;
	}

	/**
	 * Passing the rule down the popup chain keeps each popup group on the same rule as its owner.
	 */
	public void setCurrentResizeRule(RibbonGroupResizeRule resizeRule) {
		currResizeRule = resizeRule;
		if (popupRibbonGroup != null) {
			popupRibbonGroup.setCurrentResizeRule(resizeRule);
		}
	}

	public List<RibbonGroupResizeRule> getResizeRuleSet() {
		// Wraps the list again, since setResizeRuleSet already stored an unmodifiable view.
		return Collections.unmodifiableList(resizeRuleSet);
	}

	public int getCurrentResizeRuleIndex() {
		return resizeRuleSet.indexOf(currResizeRule);
	}

	public void setResizeRuleSet(List<RibbonGroupResizeRule> resizeRuleSet) {
		this.resizeRuleSet = Collections.unmodifiableList(resizeRuleSet);

		// The consistency check runs here only when a tab is already attached; otherwise
		// setRibbonTab runs it.
		if (ribbonTab != null) {
			RibbonUtilities.checkResizeRuleSetConsistency(this);
		}
	}

	void setRibbonTab(RibbonTab ribbonTab) {
		this.ribbonTab = ribbonTab;
		RibbonUtilities.checkResizeRuleSetConsistency(this);
	}

	public int getPanelHeight() {
        return desk.getHeight();
	}

	@Override
	public String toString() {
	    return "GROUP : " + title;
	}

	public abstract AbstractRibbonGroup<T> cloneGroup();

	/**
	 * A unit gets the six base observers when it is not a CustomRibbonUnit and has a command, the
	 * check observer when its view is a CheckableRelativeLayout, and the hidable observer when its
	 * command is a RibbonHidableCommand. hasToBeNotifiedUpdateStatus forces all eight, and every
	 * unit that matches has to implement RibbonUnitStatusObserver for the casts to succeed.
	 */
	public void registerUnitStatusObservers(RibbonNotificationCenter notificationCenter) {
		AbstractGroupDesk groupDesk = desk;

		if (groupDesk == null)
			groupDesk = getPopupRibbonGroup().getDesk();

		for (IRibbonUnit ribbonUnit : groupDesk.getRibbonUnits()) {
			// && binds tighter than ||, so this reads as (not custom and has a command) or must be
			// notified.
			if (!(ribbonUnit instanceof CustomRibbonUnit) && ribbonUnit.getRibbonCommand() != null
				|| ribbonUnit.hasToBeNotifiedUpdateStatus()) {
			    notificationCenter.registerUnitEnableStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
				notificationCenter.registerUnitStatusUpdateObserver((RibbonUnitStatusObserver) ribbonUnit);
			    notificationCenter.registerUnitVisibleStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
				notificationCenter.registerUnitTabChangeObserver((RibbonUnitStatusObserver) ribbonUnit);
				notificationCenter.registerUnitExecutedObserver((RibbonUnitStatusObserver) ribbonUnit);
				notificationCenter.registerUnitLocaleStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
            }

			if (ribbonUnit.getView() instanceof CheckableRelativeLayout || ribbonUnit.hasToBeNotifiedUpdateStatus()) {
			    notificationCenter.registerUnitCheckStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
            }

			if (ribbonUnit.getRibbonCommand() instanceof RibbonHidableCommand || ribbonUnit.hasToBeNotifiedUpdateStatus()) {
			    notificationCenter.registerUnitHidableStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
			}
		}

		// The group itself listens for tab changes so that notifyTabChanged can close its icon
		// popup.
		notificationCenter.registerUnitTabChangeObserver(this);
	}

	/**
	 * The conditions here match those used in registration, so every observer a unit was
	 * registered as is removed again.
	 */
	public void unRegisterUnitStatusObservers(RibbonNotificationCenter notificationCenter) {
        AbstractGroupDesk groupDesk = desk;

        if (groupDesk == null) {
            groupDesk = getPopupRibbonGroup().getDesk();
        }

		for (IRibbonUnit ribbonUnit : groupDesk.getRibbonUnits()) {
		    if (!(ribbonUnit instanceof CustomRibbonUnit) && ribbonUnit.getRibbonCommand() != null
				|| ribbonUnit.hasToBeNotifiedUpdateStatus()) {
			    notificationCenter.unRegisterUnitEnableStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
			    notificationCenter.unRegisterUnitVisibleStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
				notificationCenter.unRegisterUnitStatusUpdateObserver((RibbonUnitStatusObserver) ribbonUnit);
                notificationCenter.unRegisterUnitTabChangeObserver((RibbonUnitStatusObserver) ribbonUnit);
                notificationCenter.unRegisterUnitExecutedObserver((RibbonUnitStatusObserver) ribbonUnit);
				notificationCenter.unRegisterUnitLocaleStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
            }

            if (ribbonUnit.getView() instanceof CheckableRelativeLayout || ribbonUnit.hasToBeNotifiedUpdateStatus()) {
			    notificationCenter.unRegisterUnitCheckStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
            }

            if (ribbonUnit.getRibbonCommand() instanceof RibbonHidableCommand || ribbonUnit.hasToBeNotifiedUpdateStatus()) {
			    notificationCenter.unRegisterUnitHidableStatusObserver((RibbonUnitStatusObserver) ribbonUnit);
            }
        }

		notificationCenter.unRegisterUnitTabChangeObserver(this);
	}

    /**
     * Every unit is given this group's shortcut view, even a unit with no shortcut, but only
     * non-null shortcut strings are registered, keyed by the string.
     */
    public void registerShortCut(RibbonNotificationCenter notificationCenter) {

        AbstractGroupDesk groupDesk = desk;

        if (groupDesk == null) {
            groupDesk = getPopupRibbonGroup().getDesk();
        }

        for (IRibbonUnit ribbonUnit : groupDesk.getRibbonUnits()) {
            String shortCut = ribbonUnit.getShortcut();
            ribbonUnit.setShortcutView(mShortcutView);
            if (shortCut != null) {
                notificationCenter.registerShortcut(shortCut, ribbonUnit);
            }
        }
    }

    /**
     * Removal goes by shortcut string alone, and the shortcut views handed out at registration
     * stay set on the units.
     */
    public void unRegisterShortCut(RibbonNotificationCenter notificationCenter) {
        AbstractGroupDesk groupDesk = desk;

        if (groupDesk == null) {
            groupDesk = getPopupRibbonGroup().getDesk();
        }

        for (IRibbonUnit ribbonUnit : groupDesk.getRibbonUnits()) {
            String shortCut = ribbonUnit.getShortcut();
            if (shortCut != null) {
                notificationCenter.unRegisterShortcut(shortCut);
            }
        }
    }

	@Override
	public boolean execute(IRibbonUnit callerUnit) {
		if (isCommandExecutedLocked) return false;

		boolean isPopupVisible = false;
		RibbonCommand ribbonCommand = callerUnit.getRibbonCommand();
		// A unit without a command returns false without touching the notification center.
		if (ribbonCommand != null) {
			ribbonTab.getNotificationCenter().setCommandExcuting(true);
			ribbonTab.getNotificationCenter().unitExecuted(callerUnit);

			// The category depends on the unit's current command event, and a null category throws
			// before any case runs.
			RibbonCommandCategory category = ribbonCommand.getCommandCategory(callerUnit.getRibbonCommandEvent());

			if (category == null)
				throw new IllegalArgumentException("Category is not defined.");

			switch (category) {
				// The popup sits just under the unit, in coordinates relative to the visible
				// display frame. For example, a unit on screen at (300, 500) with height 40 and a
				// frame at left 0, top 60 gives x 300 and y 300 + 0, 500 − 60 + 40 = 480.
				// Registering the unit as the status listener requires it to be a RibbonUnit.
				case MENU: {
					int[] location = new int[2];
					callerUnit.getUnitViewLocation(location);

					Rect r = new Rect();
					View rootView = getRootView();
					rootView.getWindowVisibleDisplayFrame(r);

					int y = location[1] - r.top + callerUnit.getView().getHeight();

					ribbonCommand.registerExecuteStatusListener((RibbonUnit) callerUnit);
					isPopupVisible = ribbonCommand.execute(ribbonCommand.getCommandCategory(callerUnit.getRibbonCommandEvent()),
						callerUnit.getRibbonCommandEvent(),
						callerUnit.getView(), this, location[0] - r.left, y);
				}
				break;

				// Uses the unit's top-left corner relative to the root view's screen position,
				// with no height added. For example, a unit at (300, 500) and a root at (0, 60)
				// give (300, 440).
				case GALLERY_MENU: {
					int[] location = new int[2];
					callerUnit.getUnitViewLocation(location);

					int[] rootViewLocation = new int[2];
					View rootView = getRootView();
					rootView.getLocationOnScreen(rootViewLocation);

					ribbonCommand.registerExecuteStatusListener((RibbonUnit) callerUnit);
					isPopupVisible = ribbonCommand.execute(ribbonCommand.getCommandCategory(callerUnit.getRibbonCommandEvent()),
						callerUnit.getRibbonCommandEvent(),
						callerUnit.getView(), this, location[0] - rootViewLocation[0], location[1] - rootViewLocation[1]);
				}
				break;

				// A function command gets no position, only the unit's view.
				case FUNCTION: {
					isPopupVisible = ribbonCommand.execute(category, callerUnit.getRibbonCommandEvent(), callerUnit.getView());
				}
				break;
			}

			// Running any command hides shortcut hints that are on show.
			if (ribbonTab.isShortcutRevealed()) {
				ribbonTab.revealShortcut(false);
			}

            // The status refresh is posted to this thread's looper, so it runs after execute
            // returns and the executing flag is cleared. The center is looked up again at that
            // point and skipped if it is null.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    RibbonNotificationCenter notificationCenter = ribbonTab.getNotificationCenter();
                    if (notificationCenter != null) {
                        notificationCenter.updateUnitStatus();
                    }
                }
            });

            ribbonTab.getNotificationCenter().setCommandExcuting(false);
		}
		return isPopupVisible;
	}

	@Override
	public void showDescription(IRibbonUnit callerUnit, String title, String description) {

		// With a null description no popup is shown, and an existing popup is dismissed and then
		// reused rather than rebuilt.
		if (description == null) return;

		if (mDescriptionPopup != null) {
			if (mDescriptionPopup.isShowing()) {
				mDescriptionPopup.dismiss();
			}
		} else {
			mDescriptionPopup = new RibbonDescriptionPopup(getContext());
		}

		mDescriptionPopup.setTitle(title);
		mDescriptionPopup.setContents(description);

		int[] unitLocation = new int[2];
		callerUnit.getUnitViewLocation(unitLocation);
		int[] ribbonGroupLocation = new int[2];
		if (desk == null) {
			popupRibbonGroup.getDesk();
		}
		int[] rootViewLocation = new int[2];
		View rootView = getRootView();
		rootView.getLocationOnScreen(rootViewLocation);

		mDescriptionPopup.showAtLocation(AbstractRibbonGroup.this, Gravity.NO_GRAVITY,
			unitLocation[0] - rootViewLocation[0], ribbonGroupLocation[1] - rootViewLocation[1]);
	}

	@Override
	public void notifyEnableStatusChanged() {
		if (mExpandCommand != null) {
			if (desk == null) {
				popupRibbonGroup.getDesk();
			}
		}
	}

	@Override
	public void notifyVisibleStatusChanged() {}

    @Override
    public void notifyUnitStatusUpdate() {}

    /**
     * Switching tabs closes this group's icon popup if it is open.
     */
    @Override
	public void notifyTabChanged() {
		if (ribbonIcon != null && ribbonIcon.isPopupVisible()) {
			ribbonIcon.hidePopup();
		}
	}

	@Override
	public void notifyCheckStatusChanged() {}

	@Override
	public void notifyHidableStatusChanged() {}

    @Override
    public void notifyUnitExecuted(IRibbonUnit executedUnit) {}

    @Override
	public void hideDescription(IRibbonUnit callerUnit) {
		if (mDescriptionPopup != null && mDescriptionPopup.isShowing()) {
			mDescriptionPopup.dismiss();
			mDescriptionPopup = null;
		}
	}

	public void setMinimizedIconResource(int res) {
		mMiniMizedIconResId = res;
	}

	/**
	 * Hiding also removes the hint views added to the frame, and both branches need the shortcut
	 * view that is only found when the group is built with a desk.
	 */
	public void showShortcutView(boolean shown) {
		if (shown) {
			mShortcutView.setVisibility(View.VISIBLE);
		} else {
			mShortcutView.removeAllViews();
			mShortcutView.setVisibility(View.GONE);
		}
	}

	public void setFocusChangeListener(RibbonGroupFocusChangeListener listener) {
		mFocusChangeListener = listener;
	}

	/**
	 * With a ribbon icon, focus goes to the icon, or, while its popup shows, is passed on to the
	 * popup group, and either way the move counts as handled. Otherwise the unit that
	 * findNextFocus returns gets focus unless its own focus listener handles the move. When no
	 * unit is found, LEFT, RIGHT and UP are handed to mFocusChangeListener, while DOWN returns
	 * false.
	 */
	@Override
	public boolean nextFocus(Rect currentUnitRect, RibbonKeyDirection leaveDirection) {
		boolean isNextFocused = false;
		if (ribbonIcon != null) {
			if (!ribbonIcon.isPopupVisible()) {
				ribbonIcon.getView().requestFocus();
				isNextFocused = true;
			} else {
				popupRibbonGroup.nextFocus(currentUnitRect, leaveDirection);
				isNextFocused = true;
			}
		} else {

			IRibbonUnit nextUnit = findNextFocus(currentUnitRect, leaveDirection);
			if (nextUnit != null) {
				boolean isHandled = false;
				RibbonUnit.OnFocusChangeListener focusChangeListener = ((RibbonUnit)nextUnit).getUnitFocusChangeListener();
				if (focusChangeListener != null) {
					isHandled = focusChangeListener.OnFocusChange(leaveDirection, true);
				}
				if (!isHandled) {
					nextUnit.getView().requestFocus();
				}
				isNextFocused = true;
			} else {
				if ((leaveDirection == RibbonKeyDirection.LEFT
						|| leaveDirection == RibbonKeyDirection.RIGHT
						|| leaveDirection == RibbonKeyDirection.UP)
						&& mFocusChangeListener != null)  {
					isNextFocused = mFocusChangeListener.nextFocus(AbstractRibbonGroup.this, currentUnitRect, leaveDirection);
				}
			}
		}

		return isNextFocused;
	}

 	@Override
	public void OnRibbonFocusOut(RibbonKeyDirection leaveDirection) {
		if (mRibbonFocusOutListener != null) {
			mRibbonFocusOutListener.OnFocusOut(leaveDirection);
		}
	}

	@Override
	public void OnRibbonUnitFired() {
		hideRibbonIconPopup();
	}

 	@Override
	public void OnCommandFired() {
	}

	public void setRibbonFocusOutListener(OnRibbonFocusOutListener focusOutListener) {
		mRibbonFocusOutListener = focusOutListener;
	}

	// Returns the first focusable unit in the given direction, in unit order (reverse order for LEFT).
	private IRibbonUnit findNextFocus(Rect rect, RibbonKeyDirection keyDir) {
		IRibbonUnit nextFocusUnit = null;

		int rectLeft = rect.left;
		int rectRight = rect.right;
		int rectTop = rect.top;
		int rectBottom = rect.bottom;

		List<IRibbonUnit> units = desk.getRibbonUnits();
		switch (keyDir) {
			// A candidate must share the rect's left edge or contain the rect horizontally, and
			// lie above it. For example, a rect with left 120, right 160 and top 80 matches a unit
			// at x 100, width 80, y 0. The first match in list order wins, not the nearest one.
			case UP:
				for (IRibbonUnit unit : units) {
					View unitView = unit.getView();
					if (unitView.getVisibility() == View.VISIBLE && unitView.isEnabled() && unitView.isFocusable()
							&& (rectLeft == unitView.getX() || (rectLeft > unitView.getX() && rectRight <= unitView.getX()+unitView.getWidth()))
							&& (rectTop > unitView.getY())) {
						nextFocusUnit = unit;
						break;
					}
				}
				break;

			// Only a unit with exactly the same left edge and a greater top counts.
			case DOWN:
				for (IRibbonUnit unit : units) {
					View unitView = unit.getView();
					if (unitView.getVisibility() == View.VISIBLE  && unitView.isEnabled() && unitView.isFocusable()
							&& rectLeft == unitView.getX() && rectTop < unitView.getY()) {
						nextFocusUnit = unit;
						break;
					}
				}
				break;

			// A candidate must share the rect's top or have its bottom at or below the rect's
			// bottom, and must start at or right of the rect's right edge.
			case RIGHT:
				for (IRibbonUnit unit : units) {
					View unitView = unit.getView();
					if (unitView.getVisibility() == View.VISIBLE && unitView.isEnabled() && unitView.isFocusable()
							&& (rectTop == unitView.getY() || rectBottom <= unitView.getY()+unitView.getHeight())
							&& (rectRight <= unitView.getX())) {
						nextFocusUnit = unit;
						break;
					}
				}
				break;

			// Scans backwards, so the last listed unit that matches wins. That unit must share the
			// rect's top or contain the rect's bottom vertically, and start left of the rect.
			case LEFT:
				int totUnit = units.size();
				for (int i = (totUnit - 1); i >= 0; i--) {
					IRibbonUnit unit = units.get(i);
					View unitView = units.get(i).getView();
					if (unitView.getVisibility() == View.VISIBLE && unitView.isEnabled() && unitView.isFocusable()
							&& (rectTop == unitView.getY() || (rectBottom > unitView.getY() && rectBottom <= unitView.getY()+unitView.getHeight()))
							&& (rectLeft > unitView.getX())) {
						nextFocusUnit = unit;
						break;
					}
				}
				break;
		}

		return nextFocusUnit;
	}

	/**
	 * Only stores the pair, and OnChangeStatus acts on it only when the event maps to EXPAND_MENU.
	 */
	public void setDummyExpandCommand(RibbonCommand command, RibbonCommandEvent event) {
		mExpandCommand = command;
		mExpandCommandEvent = event;
	}

	/**
	 * On lock, mExpand is marked selected and loses its touch listener. On unlock, a listener is
	 * installed by a post, and on ACTION_DOWN it plays a click, reports the execution, registers
	 * this group for status changes, runs the expand command with the group title and closes the
	 * icon popup. The listener returns false so the touch continues to normal handling.
	 */
	@Override
 	public void OnChangeStatus(boolean isLock) {
		if (mExpand != null) {
			mExpand.setSelected(isLock);
			if (mExpandCommand != null && mExpandCommand.getCommandCategory(mExpandCommandEvent) == RibbonCommandCategory.EXPAND_MENU) {
				if (!isLock) {
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							mExpand.setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if (event.getAction() == MotionEvent.ACTION_DOWN) {
										if (mExpandCommand != null) {
											mExpand.playSoundEffect(SoundEffectConstants.CLICK);
											ribbonTab.getNotificationCenter().unitExecuted(null);
											mExpandCommand.registerExecuteStatusListener(AbstractRibbonGroup.this);
											mExpandCommand.execute(RibbonCommandCategory.EXPAND_MENU, mExpandCommandEvent, getTitle());
											if (ribbonIcon != null && ribbonIcon.isPopupVisible()) {
												ribbonIcon.hidePopup();
											}
										}
									}
									return false;
								}
							});
						}
					});


				} else {
					mExpand.setOnTouchListener(null);
				}
			}
		}

		// Each unlock unregisters this group from the expand command, undoing the registration the
		// touch listener made.
		if (mExpandCommand != null) {
			if (!isLock) {
				mExpandCommand.unRegisterExecuteStatusListener(AbstractRibbonGroup.this);
			}
		}
	}

	/**
	 * Paired with unlockCommandExecution, and it blocks only execute, not the expand touch path.
	 */
	public void lockCommandExecution() {
		isCommandExecutedLocked = true;
	}

	public void unlockCommandExecution() {
		isCommandExecutedLocked = false;
	}

}
