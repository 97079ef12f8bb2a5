/*
 * Base for a property editing page shown in a tab. Subclasses build their view in onCreateView and
 * may override the empty onCreate and onRefresh hooks. Each page holds the activity, its view and
 * a type code, and gets the core interface from getInstance when it is created.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.privenex.office.evengine.CoCoreFunctionInterface;

public abstract class UiPropertyEditPage {

	protected Activity mActivity;
	protected TabHost mTabHost;
	View mView;
	int mType;

	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface
			.getInstance();

	protected boolean m_bShowIndentUI = true;

	protected boolean m_bInitialized = false;

	public final Activity getActivity() {
		return mActivity;
	}

	public final View getView() {
		return mView;
	}

	public final int getType() {
		return mType;
	}

	public void onCreate() {
	}

	public void onRefresh() {
	}

	public abstract View onCreateView(LayoutInflater inflater,
			ViewGroup container);
}
