/*
 * Shows a banner ad in an editor or viewer activity, taking the banner lifecycle calls from the
 * screen and the load results from the editor advertisement listener. build registers this object
 * as the UI listener and starts the ad module. Each successful load wraps the ad view in a
 * close-button layout, swaps it into the parent in place of the previous one, and asks the
 * activity to show it. The flags misDestroyed and misBuilded are shared across all callbacks and
 * decide whether a later event requests a new ad, only changes visibility, or does nothing.
 * Closing the banner either turns it into an ad-free offer view or slides it out of sight and
 * drops it.
 */
package com.privenex.office.banner.external;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.util.CMLog;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.Observable;

/**
 * Extends Observable so the host can react to banner changes: notifyObservers with no argument
 * marks a new or pending banner, and with false marks one being dismissed without the offer.
 */
public class ExternalBanner extends Observable implements BannerInterface, EditorAdvertisementListener.OnEditorAdvResultListener
{
    /**
     * Besides inflating views, the context is tested with instanceof against activity types to
     * pick colors and the show path, and firstShowAfterCreated casts it, so it must be one of
     * those activities.
     */
    private Context mContext;
    /**
     * Receives the banner layout; the previous banner view is removed from it before each
     * replacement is added.
     */
    private ViewGroup mParent;
    /**
     * The view now attached to mParent: null before the first successful load and after the
     * dismiss animation ends, and most methods do nothing while it is null.
     */
    private View mAdView;
    /**
     * Set when the user closes the banner; nothing in this class clears it, so from then on
     * refreshAdv requests no ads for this object.
     */
    private boolean misDestroyed;
    private boolean misFullMode;
    /**
     * True from the first successful load until dismissal; it makes the show count rise once per
     * cycle and lets onAdRefresh request an ad before any banner exists.
     */
    private boolean misBuilded;
    private final int ONE_DAY = 24*60*60;
    private final int THREE_MIN = 3*60;
    private final int MAX_AD_FREE_VIEW_COUNT = 5;
    /**
     * Action bar height, recorded only while in landscape and only once; it stays 0 until a
     * landscape pass, which disables the portrait shift in onChangeOrientation.
     */
    private int mActionbarHeight;
    /**
     * Set when normal mode returns on a phone in landscape; onChangeOrientation uses it once when
     * portrait comes back.
     */
    private boolean mNeedTranslationY;
    
    /**
     * An ad loaded while the IME was up and no banner existed yet, held until show() finishes
     * attaching it.
     */
    private View mTempAdViewForText;
    
    @Override
    public void build( Context context, ViewGroup parent )
    {
        CMLog.v("BANNER_ADV", "ExternalBanner - build()");
        mContext = context;
        mParent = parent;

        // This object receives the load results as the UI listener of the shared listener
        // instance, which is also passed to the ad module below.
        EditorAdvertisementListener.getInstance().setUIListener( this );
        PoEditorAd.initBannerAdv( mContext, EditorAdvertisementListener.getInstance() );

        // Rotations call the same check, so whichever of build or onChangeOrientation first runs
        // in landscape records the height.
        if( mActionbarHeight == 0 )
        {
            if( mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
                mActionbarHeight = AppCompatUtils.getActionbarSize( mContext );
        }
    }

    @Override
    public void show()
    {
        // A pending IME-time ad takes priority; it goes through onSuccessLoadAd, which leaves the
        // new view GONE and asks the activity to show it, instead of being made visible here.
        if( mAdView == null && mTempAdViewForText != null )
        {
            // TEXT 와 IME 가 show 되고 있어서 pending 시켜 놓은 onSuccessLoadAd 를 끝까지 진행시킴
            CMLog.e( "BANNER_ADV", "ExternalBanner - show() - START PENDING onSuccessLoadAd" );
            onSuccessLoadAd( mTempAdViewForText );
            
            // Cleared after the replay so a later show() cannot attach the same ad view a second
            // time.
            mTempAdViewForText = null;
        }
        else
        {
            if( mAdView != null )
            {
                // Phones keep the banner hidden in landscape; tablets show it in any orientation.
                if( !DeviceUtil.isPhone(mContext) || mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
                {
                    CMLog.v( "BANNER_ADV", "ExternalBanner - show()" );
                    mAdView.setVisibility( View.VISIBLE );
                }
            }
        }
    }
    
    @Override
    public void hide()
    {
        if( mAdView != null )
        {
            CMLog.e( "BANNER_ADV", "ExternalBanner - hide()" );
            // Unlike show(), this also cancels the refresh schedule; only restartTimer starts it
            // again.
            PoEditorAd.cancelRefresh();
            mAdView.setVisibility( View.GONE );
        }
    }
    
    @Override
    public void restartTimer()
    {
        // Acts only while the banner is on screen; isShown needs the view and all its ancestors
        // visible and attached, not just mAdView's own flag.
        if( mAdView != null && mAdView.isShown() )
        {
            CMLog.d("BANNER_ADV", "ExternalBanner - restartTimer()" );

            PoEditorAd.initScheduler();
            PoEditorAd.startRefresh(true);
        }
    }
    
    @Override
    public boolean isShowing()
    {
        // Same isShown rule, so a VISIBLE banner inside a hidden parent reports false.
        return ( mAdView == null ) ? false: mAdView.isShown();
    }
    
    @Override
    public int getBannerHeight()
    {
        // 0 both when no banner exists and before the view has been laid out.
        return ( mAdView == null ) ? 0 : mAdView.getHeight();
    }
    
    @Override
    public void onResume()
    {
        if( mAdView != null )
        {
            CMLog.i( "BANNER_ADV", "ExternalBanner - onResume()" );
            // A hidden banner is left alone on resume; a shown live banner is reloaded, while a
            // shown view left after closing is only dropped for an ad-free user.
            if( mAdView.isShown() == true )
            {
                if( misDestroyed == true )
                {
                    if( PoLinkServiceUtil.isAdFreeUser(mContext) )
                    {
                        // The ad-free offer has served its purpose, so the view is hidden and
                        // forgotten; later calls see no banner.
                        mAdView.setVisibility(View.GONE);
                        mAdView = null;
                    }
                }
                else
                    refreshAdv();
            }
        }
    }
    
    @Override
    public void onPause()
    {
        if( mAdView != null )
        {
            CMLog.i( "BANNER_ADV", "ExternalBanner - onPause()" );
            // After closing, refresh was already cancelled in dismissAdView, so there is nothing
            // to stop.
            if( misDestroyed == false )
                PoEditorAd.cancelRefresh();
        }
    }
    
    @Override
    public void onChangeOrientation( boolean isShowIme )
    {
        if( mActionbarHeight == 0 )
        {
            if( mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
                mActionbarHeight = AppCompatUtils.getActionbarSize( mContext );
        }
        
        if( mAdView != null )
        {
            // Tablets hide and reload on every rotation; phones hide in landscape and, in
            // portrait, either reload a live banner or re-show the view left after closing.
            if( !DeviceUtil.isPhone(mContext) )
            {
                if( misDestroyed == false )
                {
                    PoEditorAd.cancelRefresh();
                    mAdView.setVisibility( View.GONE );
                    refreshAdv();
                }
            }
            else
            {
                if( mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
                {
                    mAdView.setVisibility(View.GONE);
                }
                else
                {
                    if( misDestroyed == false )
                    {
                        PoEditorAd.cancelRefresh();
                        mAdView.setVisibility( View.GONE );
                        
                        // Action bar height after returning to portrait, compared with the
                        // landscape height recorded earlier.
                        int currentHeight = AppCompatUtils.getActionbarSize( mContext );
                        
                        boolean isContinueMode = false;
                        if( mContext instanceof UxSlideEditorActivity )
                            isContinueMode = CoCoreFunctionInterface.getInstance().isContinuousMode();
                        
                        // Shift only after onNormalMode flagged it and only for word, PDF and text
                        // screens or slide continuous mode; for example landscape 48 and portrait
                        // 56 move the banner 8 pixels further down.
                        if( mActionbarHeight != 0 &&
                            currentHeight > mActionbarHeight &&
                            mNeedTranslationY == true &&
                            (
                                mContext instanceof UxWordEditBaseActivity ||
                                mContext instanceof UxPdfViewerActivity ||
                                mContext instanceof UxTextEditorActivity ||
                                isContinueMode
                            )
                        )
                        {
                            // Shift the banner down by the grown action bar height
                            float translation = mAdView.getTranslationY();
                            translation = translation + (float)(currentHeight - mActionbarHeight);
                            mAdView.animate()
                            .translationY(translation)
                            .start();
                            // One-shot, so each further rotation does not add the difference
                            // again.
                            mNeedTranslationY = false;
                        }
                        
                        // The new ad view takes over this translation, because onSuccessLoadAd
                        // copies it from the old view.
                        refreshAdv();
                    }
                    else
                        mAdView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    @Override
    public void onFullMode()
    {
        CMLog.i( "BANNER_ADV", "ExternalBanner - onFullMode()" );
        misFullMode = true;
        // Only the refresh is stopped; the view's visibility is not changed here.
        PoEditorAd.cancelRefresh();
    }
    
    @Override
    public void onNormalMode(boolean isPDF)
    {
        CMLog.i( "BANNER_ADV", "ExternalBanner - onNormalMode()" );
        if( mAdView != null )
        {
            misFullMode = false;
            
            // On a phone in landscape the banner stays hidden and the action bar shift is deferred
            // to the next portrait rotation.
            if( DeviceUtil.isPhone(mContext) &&
                mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
            {
                mAdView.setVisibility(View.GONE);
                mNeedTranslationY = true;
            }
            else
            {
                // A closed banner is never reloaded, so only the visibility of the remaining view,
                // such as the offer, is restored.
                if( misDestroyed == false )
                    refreshAdv();
                else
                    mAdView.setVisibility( View.VISIBLE );
            }
        }
    }
    
    @Override
    public void onViewMode()
    {
        CMLog.i( "BANNER_ADV", "ExternalBanner - onViewMode()" );
        // No effect after the banner was closed, because refreshAdv checks misDestroyed.
        refreshAdv();
    }
    
    @Override
    public void onEditMode()
    {
        CMLog.i( "BANNER_ADV", "ExternalBanner - onEditMode()" );
        // Goes through hide(), so edit mode also cancels the refresh schedule.
        hide();
    }
    
    @Override
    public void onAccountUpgraded()
    {
    }

    @Override
    public void onWidthChanged()
    {
        CMLog.i("BANNER_ADV", "ExternalBanner - onWidthChanged()" );
        if( misDestroyed == false )
        {
            // The old banner is hidden first so a view sized for the previous width is not shown
            // while a new ad loads.
            if( mAdView != null )
                mAdView.setVisibility( View.GONE );
            refreshAdv();
        }
    }
    
    @Override
    public View getBannerView()
    {
        // May be null, either before the first load or after a dismissal.
        return mAdView;
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////
    private void refreshAdv()
    {
        // Every ad request in this class passes through here, so closing the banner stops all
        // reloads at once.
        if( misDestroyed == false )
        {
            PoEditorAd.requestAd();
        }
    }
    
    private void setEventListener()
    {
        final ImageButton closeButton = (ImageButton) mAdView.findViewById( R.id.real_close_button );
        // The spacer is optional in the layout; when present it acts like the close button.
        final View spacer = mAdView.findViewById( android.support.design.R.id.spacer );
        View.OnClickListener onClicked = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissAdView();
            }
        };
        
        closeButton.setOnClickListener( onClicked );
        if( spacer != null )
        	spacer.setOnClickListener( onClicked );
        
        View.OnTouchListener onTouched = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent e)
            {
                // Dims the close button while pressed, on the spacer as well, and restores it on
                // release.
                if( e.getAction() == MotionEvent.ACTION_DOWN )
                    closeButton.setAlpha( 0.3f );
                else if( e.getAction() == MotionEvent.ACTION_UP )
                    closeButton.setAlpha( 1f );
                // Returning false leaves the event unconsumed so the click listener still gets the
                // tap.
                return false;
            }
        };
        
        closeButton.setOnTouchListener( onTouched );
        if( spacer != null )
        	spacer.setOnTouchListener( onTouched );
    }

    private void firstShowAfterCreated()
    {
        CMLog.i( "BANNER_ADV", "ExternalBanner - firstShowAfterCreated()" );
        
        // Any context that is not a word editor is cast to UxDocViewerBase, so other context types
        // would throw ClassCastException here.
        if( mContext instanceof UxWordEditBaseActivity )
            ((UxWordEditBaseActivity)mContext).showBanner();
        else
            ((UxDocViewerBase)mContext).showBanner();
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //// PO Editor Advertisement Listener
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onSuccessLoadAd( View bannerAdView )
    {
        // Ads arriving after the user closed the banner are dropped.
        if( misDestroyed == true )
        {
            CMLog.e( "BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - misDestroyed : [TRUE]" );
        }
        else if( mAdView == null && EditorUtil.isIMEShowing( mContext ) )
        {
            CMLog.e( "BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - TEXT and IME is showing" );
            mTempAdViewForText = bannerAdView;
            // Observers are told even though nothing is attached yet; show() later completes the
            // attach with the held view.
            setChanged();
            notifyObservers();
        }
        else
        {
            // Counts once per build cycle, the first load after creation or after a dismissal;
            // refreshes that replace the banner do not raise the count.
            if( misBuilded == false )
            {
                misBuilded = true;
                
                int show_count = PreferencesUtil.getAppPreferencesInt( mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0 );
                PreferencesUtil.setAppPreferencesInt( mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", show_count + 1 );
            }
            
            CMLog.i( "BANNER_ADV", "ExternalBanner - onSuccessLoadAd()" );
            
            try
            {
                float translationY = 0f;
                // The offset is carried over so a banner already shifted down by
                // onChangeOrientation stays in place after a refresh.
                if( mAdView != null )
                {
                    translationY = mAdView.getTranslationY();
                    mParent.removeView( mAdView );
                }
                ViewGroup.MarginLayoutParams lParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                // PoEditorAd picks the close-button layout for this context, and the ad is placed
                // into its ad_content container.
                RelativeLayout view = (RelativeLayout) layoutInflater.inflate( PoEditorAd.getCloseButtonLayout( mContext ), null );
                RelativeLayout adContainer = (RelativeLayout) view.findViewById( R.id.ad_content );
                adContainer.addView( bannerAdView );

                mParent.addView( view, lParam );
                
                mAdView = view;
                
                mAdView.setTranslationY( translationY );
                changeBackgroundColor();
                changeBottomLineColor();
                
                selectCtaButtonBg();
                
                setEventListener();
                
                setChanged();
                notifyObservers();
                
                // The new view starts GONE; the activity's showBanner call decides when it
                // appears.
                mAdView.setVisibility( View.GONE );
                firstShowAfterCreated();
            }
            catch( IllegalStateException e )
            {
                CMLog.e( "BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - [" + e.getMessage() + "]" );
            }
        }
    }

    @Override
    public void onFailLoadAd( View bannerAdView , POAdvertisementDefine.AdErrorResult errorResult )
    {
        CMLog.e("BANNER_ADV", "ExternalBanner - onFailLoadNativeAd() : [" + errorResult + "]" );
        // A failure starts the refresh again with false, while restartTimer passes true after
        // initialising the scheduler.
        PoEditorAd.startRefresh( false );
    }
    
    @Override
    public void onAdClicked()
    {
        CMLog.i( "BANNER_ADV", "ExternalBanner - onAdClicked()" );
    }
    @Override
    public void onAdRefresh()
    {
        // Before the first banner a request is always made; afterwards only while the banner is on
        // screen, so hidden banners in landscape or edit mode are not reloaded.
        if( misBuilded == false || (mAdView != null && mAdView.isShown()) )
        {
            CMLog.i( "BANNER_ADV", "ExternalBanner - onAdRefresh()" );
            refreshAdv();
        }
    }
    

    private void selectCtaButtonBg()
    {        
        // The sheet, PDF and slide screens get their own button background; any other context
        // keeps the layout default.
        Button ctaButton = (Button) mAdView.findViewById( R.id.cta_button );
        
        if( ctaButton != null )
        {
            if( mContext instanceof UxSheetEditorActivity )
                ctaButton.setBackgroundResource( R.drawable.editor_banner_btn_bg_sheet );
            else if( mContext instanceof UxPdfViewerActivity )
                ctaButton.setBackgroundResource( R.drawable.editor_banner_btn_bg_pdf );
            else if( mContext instanceof UxSlideEditorActivity )
                ctaButton.setBackgroundResource( R.drawable.editor_banner_btn_bg_slide );
        }
    }

    private void changeBackgroundColor()
    {
        LinearLayout linearLayout;
        
        // Phone and tablet layouts keep the body in containers with different ids, so the lookup
        // depends on the device type.
        if( DeviceUtil.isPhone(mContext) )
            linearLayout = (LinearLayout) mAdView.findViewById( R.id.body_container );
        else
            linearLayout = (LinearLayout) mAdView.findViewById( com.adxcorp.library.R.id.container );
        
        if( linearLayout != null )
        {
            // A fixed color per activity type; other contexts keep the layout background.
            if( mContext instanceof UxSheetEditorActivity )
                linearLayout.setBackgroundColor( 0xFFF7FFEF );
            else if( mContext instanceof UxPdfViewerActivity )
                linearLayout.setBackgroundColor( 0xFFFFF5F5 );
            else if( mContext instanceof UxSlideEditorActivity )
            	linearLayout.setBackgroundColor( 0xFFFFF7E5 );
        }
    }
    
    private void changeBottomLineColor()
    {
        View line = mAdView.findViewById( R.id.line_banner );
        
        if( line != null )
        {
            // Unlike the other color helpers, this one also gives every other context a fixed
            // default color.
            if( mContext instanceof UxSheetEditorActivity )
                line.setBackgroundColor( 0xFFDEECCE );
            else if( mContext instanceof UxPdfViewerActivity )
                line.setBackgroundColor( 0xFFF4E3E3 );
            else if( mContext instanceof UxSlideEditorActivity )
            	line.setBackgroundColor( 0xFFF2E7D9 );
            else
                line.setBackgroundColor( 0xFFD5E4F9 );
        }
    }
    
    private void chnageExpandButtonBg()
    {
        // Used only on the ad-free offer layout, which holds the expand button.
        Button expandButton = (Button) mAdView.findViewById( R.id.expand_button );
        
        if( expandButton != null )
        {
            if( mContext instanceof UxSheetEditorActivity )
                expandButton.setBackgroundResource( R.drawable.editor_banner_btn_bg_sheet );
            else if( mContext instanceof UxPdfViewerActivity )
                expandButton.setBackgroundResource( R.drawable.editor_banner_btn_bg_pdf );
            else if( mContext instanceof UxSlideEditorActivity )
                expandButton.setBackgroundResource( R.drawable.editor_banner_btn_bg_slide );
        }
    }
    
    // Closing the banner stops the refresh timer; the first few times it turns into an ad-free offer
    private synchronized void dismissAdView()
    {
        CMLog.w( "BANNER_ADV", "ExternalBanner - dismissAdView()" );
        PoEditorAd.cancelRefresh();

        // misDestroyed is set before the branch, so no path after a close can request another ad.
        misDestroyed = true;
        misBuilded = false;
        misFullMode = false;
        if( mAdView != null )
        {
            // isNeedToMutate both checks and raises the stored counter, so it must be called
            // exactly once per close.
            if( isNeedToMutate() )
            {
                mutateAddFree();
            }
            else
            {
                setChanged();
                // Observers get false only on the plain dismiss path; the offer path swaps views
                // without notifying.
                notifyObservers( false );
                
                dismissAnimation();
            }
        }
    }

    private boolean isNeedToMutate()
    {
		// The counter lives in preferences, so it carries across sessions: stored 0, 1 or 2 is
		// raised to 1, 2 or 3 and returns true, and stored 3 or more returns false.
		int show_count = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
		
		if( show_count < 3 )
		{
	        PreferencesUtil.setAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", ++show_count);
	        return true;
		}
		
		return false;
    }

    private void mutateAddFree()
    {
        CMLog.e( "BANNER_AD_FREE", "ExternalBanner - mutateAddFree()!!!!!!" );
        // The offer replaces the ad at the same vertical offset and becomes visible at once,
        // without going through the activity's showBanner.
        float translationY = mAdView.getTranslationY();
        
        mAdView.setVisibility( View.GONE );
        mParent.removeView( mAdView );
        
        LayoutInflater inflator = LayoutInflater.from( mContext );
        // PoEditorAd picks the ad-free layout for this context; its views get the same per-screen
        // colors as the ad.
        mAdView = inflator.inflate( PoEditorAd.getAdFreeLayout( mContext ), null );
        
        changeBackgroundColor();
        chnageExpandButtonBg();
        changeBottomLineColor();
        
        ViewGroup.MarginLayoutParams lParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParent.addView( mAdView, lParam );

        mAdView.setTranslationY( translationY );

        final ImageButton closeButton = (ImageButton) mAdView.findViewById( R.id.close_button );
        final View landingButton = mAdView.findViewById( R.id.expand_button );
        final LinearLayout textContainer = (LinearLayout) mAdView.findViewById( R.id.text_container );
        final boolean landingTextFlag = false;
        final TextView landingText = null;
        final View spacer = mAdView.findViewById( android.support.design.R.id.spacer );
        
        View.OnClickListener onClicked = new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // The expand button and text container open the payment screen and then slide the
                // banner away; the close button and spacer only slide it away.
                switch( v.getId() )
                {
                    case R.id.expand_button:
                    case R.id.text_container:
                        Intent intent = new Intent( mContext, ActPayment.class );
                        mContext.startActivity( intent );
                        dismissAnimation();
                        break;
                    default:
                        dismissAnimation();
                        break;
                }
            }
        };
        
        closeButton.setOnClickListener( onClicked );
        if( spacer != null )
        	spacer.setOnClickListener( onClicked );
        landingButton.setOnClickListener( onClicked );
        textContainer.setOnClickListener( onClicked );
        if( landingTextFlag == true )
            landingText.setOnClickListener( onClicked );
        
        
        View.OnTouchListener onTouched = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch( View v, MotionEvent e )
            {
                if( e.getAction() == MotionEvent.ACTION_DOWN )
                {
                    // Close button and spacer dim the close button; every other touched view dims
                    // the landing button.
                    switch( v.getId() )
                    {
                        case R.id.close_button:
                        case android.support.design.R.id.spacer:
                            closeButton.setAlpha( 0.3f );
                            break;
                        case R.id.expand_button:
                        default:
                            landingButton.setAlpha( 0.3f );
                            if(landingText != null) landingText.setAlpha( 0.3f );
                            break;
                    }
                }
                else if( e.getAction() == MotionEvent.ACTION_UP )
                {
                    switch( v.getId() )
                    {
                        case R.id.close_button:
                        case android.support.design.R.id.spacer:
                            closeButton.setAlpha( 1f );
                            break;
                        case R.id.expand_button:
                        default:
                            landingButton.setAlpha( 1f );
                            if(landingText != null) landingText.setAlpha( 1f );
                            break;
                    }
                }
                // Not consumed, so the click listener above still fires after the alpha change.
                return false;
            }
        };
        
        closeButton.setOnTouchListener( onTouched );
        if( spacer != null )
        	spacer.setOnTouchListener( onTouched );
        landingButton.setOnTouchListener( onTouched );
        if( landingTextFlag == true )
            landingText.setOnTouchListener( onTouched );
        
        mAdView.setVisibility( View.VISIBLE );
    }
    
    private synchronized void dismissAnimation()
    {
        if( mAdView != null )
        {
            // The banner slides up by its own height, for example 150 pixels gives an absolute
            // translationY of -150; an unlaid view has height 0 and does not move.
            int height = mAdView.getHeight();
            ViewPropertyAnimator animator = mAdView.animate()
            .translationY( -height )
            .setInterpolator(new AccelerateInterpolator());
            animator.setListener( new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart( Animator animation ) { }
                @Override
                public void onAnimationCancel( Animator animation ) { }
                @Override
                public void onAnimationRepeat( Animator animation ) { }
                @Override
                public void onAnimationEnd( Animator animation )
                {
                    // Checked again because mAdView may already be null when the animation ends,
                    // for instance after onResume dropped it.
                    if( mAdView != null )
                    {
                        mAdView.setVisibility( View.GONE );
                        // The view is hidden and forgotten but stays in mParent; getBannerView and
                        // isShowing then report no banner.
                        mAdView = null;
                    }
               }
            } );
            animator.start();
        }
    }
}
