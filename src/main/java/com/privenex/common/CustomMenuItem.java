/*
 * Wraps a menu item whose action view holds an icon, a badge label and a progress bar, and keeps
 * that view in step with the item. The constructor finds the three child views once; later setters
 * change the MenuItem, the view or both, and clicks on the view are routed back to the Activity as
 * an ordinary options-item selection.
 */
package com.privenex.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;

public class CustomMenuItem  {
	/**
	 * Counts above this are shown as 99+.
	 */
	private static final int MAX_BADGE_COUNT = 99;

	private final Activity mActivity;
	private final MenuItem mItem;
	
	private ImageView	mIcon;
	private TextView	mBadge;
	private ProgressBar	mProgress;

	
	
	public CustomMenuItem(Activity activity, MenuItem menuItem) {
		mActivity = activity;
		mItem = menuItem;
		inflate(mItem);	
	}
		
	private void inflate(final MenuItem menuItem) {
		
		View menuView = MenuItemCompat.getActionView(menuItem);
		
		// Fails fast with an exception when the item has no action view or the view lacks any of
		// the three expected children, since the later methods dereference them without checks.
		if(menuView == null)
			throw new NullPointerException("MenuItem ActionView is Null");
		
		mIcon = (ImageView) menuView.findViewById(R.id.ivIcon);
		mBadge = (TextView) menuView.findViewById(R.id.tvDesc);
		mProgress = (ProgressBar) menuView.findViewById(R.id.pbProgress);
		
		if(mIcon == null || mBadge == null || mProgress == null)
			throw new NullPointerException("CustomMenuItem member not initialized, see MenuItem ActionView");
			
		mIcon.setImageDrawable(menuItem.getIcon());
		setBadgeVisible(false);
		
		menuView.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Forwarding to onOptionsItemSelected lets the custom view trigger the same
				// handling as a standard menu item.
				mActivity.onOptionsItemSelected(mItem);
			}
		});
		
		// Long press shows the title as a toast just below the view; returning true consumes the
		// event so the release does not also fire the click.
		menuView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(!TextUtils.isEmpty(menuItem.getTitle())) {  
					Toast cheatSheet = Toast.makeText(mActivity, menuItem.getTitle(), Toast.LENGTH_SHORT);
					cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, 0, v.getHeight());
					cheatSheet.show();
				}  	
				return true;
			}
		});
	}
	
	public MenuItem getMenuItem() {
		return mItem;
	}
	
	/**
	 * Sets the icon on both the MenuItem and the action view's own ImageView so the two stay in
	 * step.
	 */
	public void setIcon(int resourceId) {
		mItem.setIcon(resourceId);
		mIcon.setImageResource(resourceId);
	}
	
	public void setIcon(Drawable drawable) {
		mItem.setIcon(drawable);
		mIcon.setImageDrawable(drawable);
	}
	
	public void setVisible(boolean visible) {
		mItem.setVisible(visible);
	}
	
	
	/**
	 * stopProgress restores the icon but not the badge, which stays hidden until setBadgeCount or
	 * setBadgeText is called again.
	 */
	public void startProgress() {
		setBadgeVisible(false);
		mIcon.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
	}

	public void stopProgress() {
		mIcon.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
	}
	
	public boolean isProgress() {
		return mProgress.getVisibility() == View.VISIBLE;
	}
	
	
	public Drawable getIcon() {
		return mItem.getIcon();
	}
	
	public void setBadgeVisible(boolean isVisible) {
		mBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 배지 형태의 카운트를 보여준다.
	 * @param count
	 */
	public void setBadgeCount(int count) {
		// Only 0 hides the badge; e.g. 7 shows 7, 150 shows 99+, and a negative count is shown as
		// its number.
		setBadgeVisible(count == 0 ? false : true);
		if(count > MAX_BADGE_COUNT)
			mBadge.setText(MAX_BADGE_COUNT + "+");
		else
			mBadge.setText(count + "");
	}
	
	/**
	 * 배지 형태의 문자열을 보여준다.
	 * @param text
	 */
	public void setBadgeText(String text) {
		// Null or empty text hides the badge; null also leaves the previous text in place.
		setBadgeVisible(TextUtils.isEmpty(text) ? false : true);
		if(text != null)
			mBadge.setText(text);
	}
	
	public String getBadgeText() {
		return mBadge.getText().toString();
	}

}
