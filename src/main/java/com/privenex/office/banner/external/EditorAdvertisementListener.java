/*
 * Singleton bridge that receives native-ad load results, clicks and schedule ticks and relays each
 * to one registered UI listener. The most recently loaded ad view is cached, so a UI that
 * registers later can fetch it through hasAdvView and getAdvView until resetAdvView clears it.
 * Each relay is skipped while no UI listener is set.
 */
package com.privenex.office.banner.external;

import android.view.View;

import com.torvoro.service.schedule.PoScheduleListener;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;

public class EditorAdvertisementListener implements POAdvertisementInterface.NativeAdViewLoadResultListener, PoScheduleListener
{
    private OnEditorAdvResultListener mListener;
    private static EditorAdvertisementListener mInstance = null;
    private View mView;
    
    private EditorAdvertisementListener(){}
    
    public static synchronized EditorAdvertisementListener getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new EditorAdvertisementListener();
        }
        
        return mInstance;
    }
    
    /**
     * Replaces any earlier listener; passing null stops all relaying.
     */
    public void setUIListener(OnEditorAdvResultListener listener)
    {
        mListener = listener;
    }
    
    public void resetAdvView()
    {
        mView = null;
    }
    
    public boolean hasAdvView()
    {
        return mView != null;
    }
    
    public View getAdvView()
    {
        return mView;
    }
    
    public interface OnEditorAdvResultListener
    {
        void onSuccessLoadAd(View view);
        void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult result);
        void onAdClicked();
        void onAdRefresh();
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface advertisementInterface, View view)
    {
        mView = view;
        if (mListener!=null)
            mListener.onSuccessLoadAd(view);
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface advertisement, POAdvertisementDefine.AdErrorResult result)
    {
        // A failure keeps the view cached from an earlier success, and the UI receives a null
        // view.
        if (mListener!=null)
            mListener.onFailLoadAd(null, result); 
    }
    
    @Override
    public void onAdClicked()
    {
        if (mListener!=null)
            mListener.onAdClicked();
    }
    
    @Override
    public void onAdClosed()
    {
        //끝난 광고 배너를 다시 보여주지는 않아야 할 것 같습니다.
    }
    
    /**
     * Each schedule tick is passed on as an ad refresh request.
     */
    @Override
    public void OnTick()
    {
        if (mListener!=null)
            mListener.onAdRefresh();
    }
}
