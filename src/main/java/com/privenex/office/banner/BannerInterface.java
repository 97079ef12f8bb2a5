package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One banner of a document screen, driven by BannerManager through the screen's life cycle and
 * mode changes.
 */
public interface BannerInterface
{
	void build(Context context, ViewGroup parent);
	void show();
	void hide();
	void restartTimer();
	boolean isShowing();
	int getBannerHeight();
	void onResume();
	void onPause();
	void onChangeOrientation(boolean isChanged);
	void onFullMode();
	void onNormalMode(boolean isPDF);
	void onViewMode();
	void onEditMode();
	void onAccountUpgraded();
	void onWidthChanged();
	View getBannerView();
}
