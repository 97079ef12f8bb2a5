/*
 * Presents dropdown and panel fragments for the office activity through one shared instance. On
 * the phone panel UI, a fragment that asks to be shown as an activity is parked in a static slot
 * and shown by starting UiCommonBaseFragmentActivity. Otherwise each show wraps the target in a
 * new popup fragment and hands it to a single dummy fragment, which is added to the panel
 * container with a back-stack entry on the first show. dismiss pops that entry and
 * onDetachedAllFragment clears the references. The attach-finished flag, reset by show and set by
 * requestResizeFragment, decides whether an outside touch may dismiss.
 */
package com.prilaria.office.uxcontrol.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.prilaria.office.reader.team.R;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.util.DeviceUtil;

import java.util.List;

public class UiNavigationController {

	private UxOfficeBaseActivity activity;
	private UiDummyRibbonDropdownFragment dummy;
	private UiBaseRibbonDropdownFragment popup;
	/**
	 * Created lazily by getInstance with a null activity, so setActivity must be called before any
	 * tablet show, because that path dereferences activity.
	 */
	private static UiNavigationController instance;
	private View backgroundView;
	/**
	 * Last requested popup position, kept between calls, so the one-argument show reuses the
	 * coordinates from the previous positioned call.
	 */
	private int x;
	private int y;

	private UiCommonBaseFragmentActivity fragmentActivityForPhone = null;

	private boolean isFragmentAttachFinished = false;  // fragment 가 add/attach된 후에만 dismiss 등등이 가능하도록
	private boolean needDelayedDismiss = false;  // 혹시나 fragment가 add/attach가 끝나기 전에 취소 요청이 들어오면 우선 flag 세우고, 끝나기를 기다린 후에 dismiss 처리

	// 인라인 형태로 fragment를 팝업창이 아닌 다른 방식으로 보여주는 경우에 대해서는 UI type 처리
	public interface FRAGMENT_UI_TYPE
	{
		int UI_TYPE_PANEL = 0;
		int UI_TYPE_RIBBON = 1;
		int UI_TYPE_INLINE = 2;
	}
	
	/**
	 * When true, getFragmentUiType reports INLINE whatever the device is, which turns off the
	 * phone activity route and the slide-up panel animations.
	 */
	private boolean isShowFragmentForInline = false;

	public void setFragmentActivityForPhone(UiCommonBaseFragmentActivity activity) {
		this.fragmentActivityForPhone = activity;
	}

	public static UiNavigationController getInstance() {
		if (instance == null) instance = new UiNavigationController(null);
		return instance;
	}
	private UiNavigationController(UxOfficeBaseActivity activity) {
		this.activity = activity;
		// Starts true so that background touches can dismiss even before any show has reset it.
		this.isFragmentAttachFinished = true;
	}

	public void setActivity(UxOfficeBaseActivity activity) {
		this.activity = activity;
	}
	public UxOfficeBaseActivity getActivity(){
		return activity;
	}

	public void setShowFragmentForInline(boolean bUsed) {
		isShowFragmentForInline = bUsed;
	}
	
	public boolean getShowFragmentForInline() {
		return isShowFragmentForInline;
	}
	
	// @isShowForInline : fragment를 popup이 아닌 inline concept으로 보여주는 경우에 대한 flag
	public void show(UiCommonBaseFragment targetFragment, int x, int y, boolean isShowForInline) {
		// The flag is stored before dispatching because getFragmentUiType, read inside both show
		// paths, depends on it; any exception from either path is swallowed.
		isShowFragmentForInline = isShowForInline;
		this.x = x;
		this.y = y;
		try {
			if (isShowForInline)
				show(targetFragment, true);
			else
				show(targetFragment);
		} catch (Exception e) {
		}
	}

	public void show(UiCommonBaseFragment targetFragment, int x, int y) {
		this.x = x;
		this.y = y;
		try {
			show(targetFragment);
		} catch (Exception e) {
		}
	}

	public void show(UiCommonBaseFragment targetFragment) {
		// Phone route: taken only for the PANEL type (phone and not inline) when the target opts
		// in. Showing the fragment already in the static slot again does nothing; otherwise the
		// fragment is parked there and the host activity is started with request code 101.
		if( getFragmentUiType() == FRAGMENT_UI_TYPE.UI_TYPE_PANEL && targetFragment.isShowAsActivityOnPhoneUI() ) { // for phone UI
			if( UiCommonBaseFragment.getShowingFragmentForPhone() == null || UiCommonBaseFragment.getShowingFragmentForPhone() != targetFragment ) {
				UiCommonBaseFragment.setShowingFragmentForPhone(targetFragment);
				Intent intent = new Intent(getActivity(), UiCommonBaseFragmentActivity.class);
				getActivity().startActivityForResult(intent, 101);
			}
		}
		else { // for tablet UI
			// 팝업에서 현재 나온 fragment 와 새로 띄워야 할 fragment가 동작하려는 대상이 같다면 새로 보여줄 필요 없다 (같은 fragment 있다는 팝업이 추가 보여주는 경우를 방지)
			if ( popup != null ) {
				// If the current popup already holds a fragment with the same simple class name,
				// compared ignoring case, nothing happens, so showing the same dropdown twice does
				// not stack a duplicate.
				if ( popup.getShowingFragment() != null ) {
					String newFragmentClassName = targetFragment.getClass().getSimpleName();
					String remainedFragmentClassName = popup.getShowingFragment().getClass().getSimpleName();
					if ( newFragmentClassName.equalsIgnoreCase(remainedFragmentClassName)  ) {
						return;
					}
				}
			}

			isFragmentAttachFinished = false;  // 필요한 flag 초기화...아래 작업들 끝난 후에 나중에 dummy가 retain 되고 있는 상태에서는 정상적으로 add/attach 다 끝난 후에 true로 바뀌게..
			boolean isFirst = false;

			// this dummy fragment is empty fragment.
			if(dummy == null) {
				// Only the first show creates the dummy and later adds it to the panel; after that
				// each show reuses it and only pushes a new popup, unless the dummy is being
				// removed, in which case the show is dropped.
				dummy = UiDummyRibbonDropdownFragment.newInstance();
				isFirst = true;
			}
			else {
				// remaining dummy is removing
				if(dummy.isRemoving()) return;
			}

			// new popup instance
			popup = UiBaseRibbonDropdownFragment.newInstance(activity.getSupportFragmentManager());
			popup.setShowingFragment(targetFragment);

			int statusbarHeight = 0;
			if (activity instanceof UxDocViewerBase ) {
				UxDocViewerBase v = (UxDocViewerBase)activity;
				if ( v.isViewMode() ) {
					// In view mode the popup is moved down by the status bar height, for example
					// y=200 with a 24px bar gives 224. The inline overload uses the raw y.
					statusbarHeight = DeviceUtil.getStatusBarHeight(activity);
				}
			}
			dummy.setShowingPosition(x, y+statusbarHeight);

			ViewStub viewStub = (ViewStub) activity.findViewById(R.id.stub_panel_holder);
			// A ViewStub removes itself from the hierarchy when inflated, so later lookups return
			// null and the holder is inflated only once.
			if(viewStub != null) viewStub.inflate();
			if(backgroundView == null) {
				backgroundView = activity.findViewById(com.privenex.akaribbon.R.id.panel);
				backgroundView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Outside touches on non-panel types dismiss only once attach has
						// finished. While it has not, the touch is consumed by returning true, so
						// it cannot fall through. Panel types return false and let the touch pass
						// through.
						if( getFragmentUiType() != FRAGMENT_UI_TYPE.UI_TYPE_PANEL ) {
							if ( canBeDismissFragment() == true ) {
								dismiss();
								return false;
							}
							return true;
						}
						// panel 타입은 panel 외부 touch 가능
						return false;
					}
				});
			}

			backgroundView.setVisibility(View.VISIBLE);
			dummy.setShowingPopupFragment(popup);

			// attach added fragment
			if(isFirst) {
				// The dummy goes on the activity back stack, and that entry is what dismiss(true)
				// pops. The panel type slides up while the other types fade in. The tag is the
				// class toString.
				if( getFragmentUiType() == FRAGMENT_UI_TYPE.UI_TYPE_PANEL )
				{
					activity.getSupportFragmentManager().beginTransaction()
							.setCustomAnimations(R.anim.slide_up_show, R.anim.hold, R.anim.hold, R.anim.slide_up_hide)
							.add(com.privenex.akaribbon.R.id.panel, dummy, dummy.getClass().toString())
							.addToBackStack(null).commit();
				}
				else {
					activity.getSupportFragmentManager().beginTransaction()
							.setCustomAnimations(R.anim.fade_in, R.anim.hold, R.anim.hold, R.anim.fade_out)
							.add(com.privenex.akaribbon.R.id.panel, dummy, dummy.getClass().toString())
							.addToBackStack(null).commit();
				}
			}
			else {
				dummy.showPopupFragment(true);
			}

			// Runs right after commit, which only schedules the transaction, so the fragment may
			// not be attached yet when onShow runs.
			targetFragment.onShow();
		}
	}

	// @isShowForInline : fragment를 popup이 아닌 inline concept으로 보여주는 경우에 대한 flag
	public void show(UiCommonBaseFragment targetFragment, boolean isShowForInline) {
		isShowFragmentForInline = isShowForInline;
		
		if( getFragmentUiType() == FRAGMENT_UI_TYPE.UI_TYPE_PANEL && targetFragment.isShowAsActivityOnPhoneUI() ) { // for phone UI
			if( UiCommonBaseFragment.getShowingFragmentForPhone() == null || UiCommonBaseFragment.getShowingFragmentForPhone() != targetFragment ) {
				UiCommonBaseFragment.setShowingFragmentForPhone(targetFragment);
				Intent intent = new Intent(getActivity(), UiCommonBaseFragmentActivity.class);
				getActivity().startActivityForResult(intent, 101);
			}
		}
		else { // for tablet UI
			if ( popup != null ) {
				if ( popup.getShowingFragment() != null ) {
					String newFragmentClassName = targetFragment.getClass().getSimpleName();
					String remainedFragmentClassName = popup.getShowingFragment().getClass().getSimpleName();
					if ( newFragmentClassName.equalsIgnoreCase(remainedFragmentClassName)  ) {
						return;
					}
				}
			}

			isFragmentAttachFinished = false;  // 필요한 flag 초기화...아래 작업들 끝난 후에 나중에 dummy가 retain 되고 있는 상태에서는 정상적으로 add/attach 다 끝난 후에 true로 바뀌게..
			boolean isFirst = false;

			// this dummy fragment is empty fragment.
			if(dummy == null) {
				dummy = UiDummyRibbonDropdownFragment.newInstance();
				isFirst = true;
			}
			else {
				// remaining dummy is removing
				if(dummy.isRemoving()) return;
			}

			// new popup instance
				popup = UiBaseRibbonDropdownFragment.newInstance(activity.getSupportFragmentManager());
			popup.setShowingFragment(targetFragment);

			// Unlike the other overload, there is no status bar offset here.
			dummy.setShowingPosition(x, y);

			ViewStub viewStub = (ViewStub) activity.findViewById(R.id.stub_panel_holder);
			if(viewStub != null) viewStub.inflate();
			if(backgroundView == null) {
				backgroundView = activity.findViewById(com.privenex.akaribbon.R.id.panel);
				backgroundView.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if( getFragmentUiType() != FRAGMENT_UI_TYPE.UI_TYPE_PANEL ) {
							if ( canBeDismissFragment() == true ) {
								dismiss();
								return false;
							}
							return true;
						}

						// panel 타입은 panel 외부 touch 가능
						return false;
					}
				});
				// Only this overload tints the background, and only when it creates the view;
				// onDetachedAllFragment resets the color to transparent.
				backgroundView.setBackgroundColor(Color.argb(70, 0, 0, 0));
			}

			backgroundView.setVisibility(View.VISIBLE);
			dummy.setShowingPopupFragment(popup);

			// attach added fragment
			if(isFirst) {
				if( getFragmentUiType() == FRAGMENT_UI_TYPE.UI_TYPE_PANEL )
				{
					activity.getSupportFragmentManager().beginTransaction()
							.setCustomAnimations(R.anim.slide_up_show, R.anim.hold, R.anim.hold, R.anim.slide_up_hide)
							.add(com.privenex.akaribbon.R.id.panel, dummy, dummy.getClass().toString())
							.addToBackStack(null).commit();
				}
				else {
					activity.getSupportFragmentManager().beginTransaction()
							.setCustomAnimations(R.anim.fade_in, R.anim.hold, R.anim.hold, R.anim.fade_out)
							.add(com.privenex.akaribbon.R.id.panel, dummy, dummy.getClass().toString())
							.addToBackStack(null).commit();
				}
			}
			else {
				dummy.showPopupFragment(false);
			}

			targetFragment.onShow();
		}

	}

	public void popBackStack() {
		CMLog.i("NPC-13565", "UiNavigationController - popBackStack()");
		try {
			// for Phone UI
			if( fragmentActivityForPhone != null && getFragmentUiType() == FRAGMENT_UI_TYPE.UI_TYPE_PANEL) {
				fragmentActivityForPhone.finish();
				CMLog.e("NPC-13565", "UiNavigationController - popBackStack() - fragmentActivityForPhone.finish()");
			}
			else if(dummy != null && dummy.getChildFragmentManager().getBackStackEntryCount() > 1) {
				dummy.getChildFragmentManager().popBackStackImmediate();
			}
			else {
				dismiss();
			}
		} catch (Exception e) {
			CMLog.e("NPC-13565", "UiNavigationController - popBackStack() - e : ["+e.getMessage()+ "]");
		}
	}

	public void dismiss() {
		dismiss(true);
	}
	/**
	 * The phone activity is finished first, and then the dummy is torn down as a separate step.
	 * With animation, popBackStackImmediate with a null name and the inclusive flag pops every
	 * entry on the activity's back stack, not only the dummy's. If that throws, needDelayedDismiss
	 * is set and the next requestNotifyFragmentDismiss performs the dismiss.
	 */
	public void dismiss(boolean isAnimation) {

		// for Phone UI
		if( fragmentActivityForPhone != null && getFragmentUiType() == FRAGMENT_UI_TYPE.UI_TYPE_PANEL)
		{
			fragmentActivityForPhone.finish();
		}
		if(dummy != null && !dummy.isRemoving()) {
			try {
				if(isAnimation) {
					activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					
				}
				else {
					dummy.dismissNoAnimationPhoneUI();
				}
			} catch (Exception e) {

				// 혹시나 fragment가 add/attach가 끝나기 전에 취소 요청이 들어오면 우선 flag 세우고, 끝나기를 기다린 후에 dismiss 처리
				needDelayedDismiss = true;
			}
		}
	}

	/**
	 * Drops the dummy, the popup and the background, so the next show builds new ones and adds the
	 * dummy again. fragmentActivityForPhone and the attach flags are left as they are.
	 */
	public void onDetachedAllFragment() {
		if(backgroundView != null) {
			backgroundView.setBackgroundColor(Color.TRANSPARENT);
			backgroundView.setVisibility(View.GONE);
			backgroundView = null;
		}
		dummy = null;
		popup = null;
		
		isShowFragmentForInline = false;
	}

	public String getTopFragmentClassName() {
		if(dummy != null) {
			// Returns the name of the top entry on the dummy's child back stack, or null when
			// there is no dummy or the stack is empty; the entry's own name may also be null.
			int lastIndex = dummy.getChildFragmentManager().getBackStackEntryCount() - 1;
			if(lastIndex >= 0) {
				FragmentManager.BackStackEntry backEntry = dummy.getChildFragmentManager().getBackStackEntryAt(lastIndex);
				String str = backEntry.getName();
				return str;
			}
		}
		return null;
	}

	public void requestResizeFragment(UiCommonBaseFragment newFragment) {
		// Outside of the constructor, this is the only place that sets the flag back to true,
		// which enables outside-touch dismissal after a show.
		isFragmentAttachFinished = true;

		if( getFragmentUiType() != FRAGMENT_UI_TYPE.UI_TYPE_PANEL ) {

			if( dummy != null ) {
				final UiBaseRibbonDropdownFragment popup = dummy.getShowingPopupFragment();
				List<Fragment> fragmentList = dummy.getChildFragmentManager().getFragments();
				if (fragmentList != null) {
					for(Fragment item : fragmentList) {

						// The cast requires every child fragment of the dummy to be a
						// UiBaseRibbonDropdownFragment. Each stacked popup that is not showing
						// newFragment is sized to the current popup's original size, so the layers
						// below line up with the top one.
						final UiBaseRibbonDropdownFragment popupItem = (UiBaseRibbonDropdownFragment) item;
						if (popupItem != null && popupItem.getShowingFragment() != newFragment) {

							// index가 1번째로 보여지는 fragment(뒤로 깔린 fragment 를 시작으로 나머지는 맨 위의 fragment 의 resize 정보를 우선한다)
							if ( popupItem.getShowingFragment() != newFragment ) {
								popupItem.requestResize(popup.getOriginalWidth(), popup.getOriginalHeight());

								if(newFragment.needBackFragmentHeightToZero()) {
									// 500 ms later, the same popups are shrunk to height 1 while
									// keeping the width. The runnable keeps the popup that was
									// current when it was scheduled.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											popupItem.requestResize(popup.getOriginalWidth(), 1);
										}
									}, 500);
								}
							}
						}

					}
				}
			}
		}
	}

	public void requestNotifyFragmentDismiss(UiCommonBaseFragment callerFragment) {
		// When the caller is null or a deferred dismiss is pending, control goes to the else
		// branch, which dismisses everything and clears the flag. Otherwise, if the caller is the
		// top popup's fragment, the second-to-last child becomes current. For example, with
		// children [A,B,C] and C closing, B at index 1 is promoted and its fragment gets
		// notifyResume. A NullPointerException here is caught silently.
		if( callerFragment != null && needDelayedDismiss == false ) {
			try {
				if (dummy != null && dummy.getShowingPopupFragment() != null && dummy.getShowingPopupFragment().getShowingFragment() == callerFragment) {

					List<Fragment> fragmentList = dummy.getChildFragmentManager().getFragments();
					if (fragmentList.size() > 1) {
						UiBaseRibbonDropdownFragment fragment = (UiBaseRibbonDropdownFragment) fragmentList.get(fragmentList.size() - 2);
						dummy.setShowingPopupFragment(fragment);
						popup = fragment;

						if (popup.getShowingFragment() != null) {
							popup.getShowingFragment().notifyResume();
						}
					}
				}
			}
			catch(NullPointerException e)
			{

			}

			if( getFragmentUiType() != FRAGMENT_UI_TYPE.UI_TYPE_PANEL && dummy != null) {
				List<Fragment> fragmentList = dummy.getChildFragmentManager().getFragments();
				if (fragmentList != null) {
					// The popup holding the caller is located. If it is not the bottom one, every
					// popup is resized to the popup just below it: a caller in the popup at index
					// 2 resizes all of them to index 1's original size.
					int index = fragmentList.indexOf(callerFragment.getParentFragment());

					if (index > 0) {
						UiBaseRibbonDropdownFragment topFragment = (UiBaseRibbonDropdownFragment) fragmentList.get(index - 1);
						if (topFragment != null) {
							for (Fragment item : fragmentList) {
								UiBaseRibbonDropdownFragment popupItem = (UiBaseRibbonDropdownFragment) item;
								if (popupItem != null) {
									popupItem.requestResize(topFragment.getOriginalWidth(), topFragment.getOriginalHeight());
								}
							}
						}
					}
				}
			}
		}
		else {
			dismiss(true);
			needDelayedDismiss = false;
		}

	}
	public boolean canBeDismissFragment()
	{
		// True before the first show and after requestResizeFragment; false from the start of each
		// tablet show until then.
		return isFragmentAttachFinished;
	}

	public boolean onBackButtonPressed() {
		if(dummy != null) {
			// Back presses are handled by the dummy; without a dummy, false is returned.
			return dummy.onBackButtonPressed();
		}
		return false;
	}
	public void notifyObjectChangedButSameType() {
		// 현재 active 된 fragment 가 있고 UI_TYPE_PANEL 에서만 해당됨
		if( getFragmentUiType() == FRAGMENT_UI_TYPE.UI_TYPE_PANEL 
				&& dummy != null && popup != null && popup.getShowingFragment() != null ) {
			
			// Applies only to the PANEL type with an active popup that holds a fragment; other
			// types ignore the change.
			popup.getShowingFragment().onDocumentObjectChangedToSameType();
		}
	}
	
	public int getFragmentUiType() {
		// The inline flag has priority over the device type; otherwise the phone UI gives PANEL
		// and everything else gives RIBBON.
		if( getShowFragmentForInline() == true ) {
			return FRAGMENT_UI_TYPE.UI_TYPE_INLINE;
		}
		else if( RibbonProvider.isUiTypePhone() ) {
			return FRAGMENT_UI_TYPE.UI_TYPE_PANEL;
		}
		else {
			return FRAGMENT_UI_TYPE.UI_TYPE_RIBBON;
		}
	}
}
