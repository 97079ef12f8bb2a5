/*
 * Works out where to show a popup so it sits next to a selected object without leaving the visible
 * area. A caller first stores the object's rectangle with setSelectedObjectArea and then calls
 * getPosition with the popup's expected rectangle. initPopupLocation converts the object rectangle
 * to window coordinates and places the popup below, above, centred on screen, or beside the
 * object. The chosen helper moves the popup rectangle in place. All callers share one instance, so
 * the stored object rectangle and popup rectangle are shared state, and each stored object area is
 * used for only one getPosition call.
 */
package com.privenex.common;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Window;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.util.EditorUtil;

public class UxPopupPositionHelper
{
	AppCompatActivity	mActivity;
	int mPopupHorizontalSpacing = 0;			// pixel
	int mPopupVerticalSpacing	= 0;				// pixel
	/**
	 * The object rectangle in document-view coordinates. getPosition clears it after one use, so
	 * every placement needs a fresh setSelectedObjectArea call first.
	 */
	private Rect mSelectObjectArea;
	/**
	 * This is the caller's own Rect, not a copy, so each offsetTo below also moves the Rect passed
	 * to getPosition.
	 */
	private Rect mPopupArea;
	private final boolean USE_POPUPPOSITION = true;
	/**
	 * Created lazily on first getInstance, then shared by every caller.
	 */
	private static UxPopupPositionHelper m_oThis = null;

	public static UxPopupPositionHelper getInstance()
	{
		if( m_oThis == null)
		{
			m_oThis = new UxPopupPositionHelper();
		}

		return m_oThis;
	}

	public void setSelectedObjectArea( Rect SelectObjectArea )
	{
		// Only the reference is kept, so the offset applied in initPopupLocation also changes the
		// caller's Rect.
		mSelectObjectArea		= SelectObjectArea;
	}

	public Point getPosition( AppCompatActivity a_oActivity, Rect oExpectedPopupArea )
	{
		Point position = null;
		if( mSelectObjectArea == null )
			return position;

		if( USE_POPUPPOSITION )
		{
			mActivity		= a_oActivity;
			// Both spacings are reread from resources on every call, so they follow the activity
			// passed in.
			mPopupVerticalSpacing	= mActivity.getResources().getDimensionPixelSize( R.dimen.popover_vertical_spacing );
			mPopupHorizontalSpacing	= mActivity.getResources().getDimensionPixelSize( R.dimen.popover_popup_horizontal_spacing );

			mPopupArea = oExpectedPopupArea;
			initPopupLocation();
			// Cleared here so that a second getPosition without a new object area returns null.
			mSelectObjectArea = null;

			// A popup placed exactly at (0,0) is reported as null, the same result as having no
			// selected object.
			if( mPopupArea.left != 0 || mPopupArea.top != 0 )
			{
				position = new Point( mPopupArea.left, mPopupArea.top );
			}
		}
		return position;

	}

	protected void initPopupLocation()
	{
		Rect objectArea = mSelectObjectArea;

		if( objectArea != null )
		{
			RelativeLayout oSurfaceView = (RelativeLayout)mActivity.findViewById( R.id.holder_layout_word_document_view );
			
			int nPoint[] = new int[2];
			Rect viewArea;

			if(oSurfaceView != null){
				
				//word document view
				oSurfaceView.getLocationOnScreen(nPoint);
				// The document holder's on-screen bounds; only its left and top are used, to shift
				// the object into window coordinates.
				viewArea = new Rect(nPoint[0], nPoint[1], nPoint[0] + oSurfaceView.getWidth(), nPoint[1] + oSurfaceView.getHeight());
			}else{
				
				//no document view: use the display size below the action bar
				Window wm = mActivity.getWindow();
				Display display = mActivity.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				Rect rc = new Rect();
				wm.getDecorView().getWindowVisibleDisplayFrame(rc);
				
				// Fallback when the layout has no document holder: the origin starts just below
				// the action bar.
				viewArea = new Rect( 0, mActivity.getSupportActionBar().getHeight(), size.x, size.y - mActivity.getSupportActionBar().getHeight());
			}

			// this area is absolute position (android window)
			objectArea.offset( viewArea.left, viewArea.top );

			// Bounds run from below the action bar down to the full display size. For example, a
			// 1080x1920 display with a 168px bar gives width 1080 and height 1752.
			Rect screenArea = calcScreenArea( 0, mActivity.getSupportActionBar().getHeight() );		// view area (sheet, impress, word)
            

			// A 3dp margin is added to the popup height for every fits-above or fits-below test.
			int ExpectedTotalPopupHeight = mPopupArea.height() + (int)EditorUtil.dipToPx(mActivity, 3);
			int ExpectedTotalPopupWidth = mPopupArea.width();

			// The object leaves no room on either side for a popup. For example, with a screen
			// width of 1080 and a popup width of 300, an object spanning 200..900 passes both
			// tests (200<=300 and 900>=780), so the popup goes above or below it.
			if( objectArea.left <= ExpectedTotalPopupWidth && objectArea.right>=screenArea.width()- ExpectedTotalPopupWidth)
			{
				// Below is preferred when it fits, then above; if neither fits, the popup is
				// centred on the screen.
				if (objectArea.bottom < screenArea.height() - ExpectedTotalPopupHeight)
				{
					initDownwardPopupLocation(objectArea, screenArea);
				}
				else if (objectArea.top > ExpectedTotalPopupHeight)
				{
					initUpwardPopupLocation(objectArea, screenArea);
				}
				else
				{
					initPopupCenterLocation(objectArea, screenArea);
				}
			}
			else
			{
				// There is room to the left or right, so the popup goes beside the object.
				initPopupHorizontalLocation( objectArea, screenArea );
			}
		}
	}

	/** find proper position of popup for downward : no overlap actual area and popup area */
	private void initDownwardPopupLocation( Rect innerBoundaryRegion, Rect outterBoundaryRegion )
	{
		// The popup starts one spacing below the object. If that passes the bottom bound, it is
		// moved up so its bottom sits one spacing above the object's bottom edge.
		mPopupArea.offsetTo( 0, innerBoundaryRegion.bottom + mPopupVerticalSpacing );

		if (mPopupArea.bottom > outterBoundaryRegion.bottom )
		{
			// bottom region 보다 popup bottom이 넘어간 경우
			mPopupArea.offsetTo( 0, innerBoundaryRegion.bottom - mPopupArea.height() - mPopupVerticalSpacing );
		}

		initHorizontalPopupLocation(innerBoundaryRegion, outterBoundaryRegion);
	}

	/** find proper position of popup for upward : no overlap actual area and popup area */
	private void initUpwardPopupLocation( Rect innerBoundaryRegion, Rect outterBoundaryRegion )
	{
		
		// The popup starts one spacing above the object and drops to one spacing below the
		// object's top when that would cross the top bound.
		mPopupArea.offsetTo( 0, innerBoundaryRegion.top - mPopupArea.height() - mPopupVerticalSpacing );

		if (mPopupArea.top < outterBoundaryRegion.top )
		{
			mPopupArea.offsetTo( 0, innerBoundaryRegion.top + mPopupVerticalSpacing );
		}

		initHorizontalPopupLocation(innerBoundaryRegion, outterBoundaryRegion);
	}

	/** find proper position of popup for upward/downward */
	private void initHorizontalPopupLocation( Rect innerBoundaryRegion, Rect outterBoundaryRegion )
	{
		int startX, endX;
		int diffrenceX;

		// right region 보다 overlap 되면...
		endX = innerBoundaryRegion.centerX() + (mPopupArea.width() >> 1) + mPopupHorizontalSpacing;
		diffrenceX = outterBoundaryRegion.right - endX;
		mPopupArea.offsetTo( innerBoundaryRegion.centerX() - (mPopupArea.width() >> 1), mPopupArea.top );
		if (diffrenceX < 0 )
			mPopupArea.offsetTo( mPopupArea.left + diffrenceX, mPopupArea.top );

		// left region 보다 overlap된면..
		startX = innerBoundaryRegion.centerX() - (mPopupArea.width() >> 1) - mPopupHorizontalSpacing;
		// The left test is also computed from the centred position, and any overflow pushes the
		// popup right by that amount.
		diffrenceX = outterBoundaryRegion.left - startX;
		if (diffrenceX > 0 )
			mPopupArea.offsetTo( mPopupArea.left + diffrenceX, mPopupArea.top );
	}

	/** find proper position of popup beside the object (left/right) */
	private void initPopupHorizontalLocation( Rect innerBoundaryRegion, Rect outterBoundaryRegion )
	{
		// An object left of the screen centre gets the popup on its right, otherwise on its left.
		// The gap uses the vertical spacing value.
		if (innerBoundaryRegion.centerX() < outterBoundaryRegion.centerX() )
		{
			mPopupArea.offsetTo(
					innerBoundaryRegion.right + mPopupVerticalSpacing,
					innerBoundaryRegion.centerY() - (mPopupArea.height() + (int)EditorUtil.dipToPx(mActivity, 3)) / 2);
		}
		else
		{
			mPopupArea.offsetTo(
					innerBoundaryRegion.left - mPopupArea.width() - mPopupVerticalSpacing,
					innerBoundaryRegion.centerY() - (mPopupArea.height() + (int)EditorUtil.dipToPx(mActivity, 3)) / 2);
		}

		// On bottom overflow, the top is recomputed so the popup's bottom sits half the padded
		// height below the object's centre.
		if (mPopupArea.bottom > outterBoundaryRegion.bottom )
		{
			//screen bottom region 보다 popup bottom이 넘어간 경우...
			mPopupArea.offsetTo(
					mPopupArea.left,
					innerBoundaryRegion.centerY() + (mPopupArea.height() + (int)EditorUtil.dipToPx(mActivity, 3)) / 2 -	mPopupArea.height());
		}
	}

	private void initPopupCenterLocation(Rect innerBoundaryRegion, Rect outterBoundaryRegion)
	{
		// The popup is centred in the screen area whatever the object's position, so it can cover
		// the object.
		mPopupArea.offsetTo(outterBoundaryRegion.centerX() - (mPopupArea.width() >> 1), outterBoundaryRegion.centerY() - (mPopupArea.height() >> 1));

	}

	/** return screen area from the given origin to the display size */
	private Rect calcScreenArea( int relativeXPos, int relativeYPos )
	{
		Point size = new Point();
		Display display = mActivity.getWindowManager().getDefaultDisplay();

		display.getSize( size );

		Rect screenArea = new Rect(relativeXPos, relativeYPos, size.x, size.y);

		return screenArea;
	}
}
