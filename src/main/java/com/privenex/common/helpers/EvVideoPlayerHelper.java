/*
 * Plays a video embedded in a document, either inline in an overlay VideoView placed over the page
 * or by handing the file to another app through a chooser. The constructor inflates the video
 * frame stub and looks up the frame, play button and VideoView. playVideo fetches the video path
 * from the core engine, checks the tap against the play button rectangle from the object handler,
 * then sizes and starts the overlay. pauseVideoView, resumeVideo and removeVideoView move
 * mVideoStatus between not playing, playing and paused, and removeVideoView clears the cached
 * paths so the next playVideo asks the engine again.
 */
package com.privenex.common.helpers;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class EvVideoPlayerHelper
{
	private UxDocViewerBase mActivity = null;
	
	private EvObjectProc m_oObjectHandler = null;
	
	/**
	 * Picks inline playback in playVideo; nothing in this class changes it, so playVideo always
	 * takes the inline branch.
	 */
	private boolean m_bInlineVideoPlay = true;
	
	protected String mstrOpenFilePath = null;
	protected String mstrVideoFilePath = null;
	/**
	 * Last path given to setVideoPath, so playing the same file again does not reset the VideoView
	 * source; removeVideoView leaves it set.
	 */
	private String mTempFilePath = null;
	protected String mstrCurrentVideoPath = null;
	
	private RelativeLayout m_VideoFrame = null;
    private ImageView mVideobtn = null;
    private VideoView mVideo = null;
    public enum VideoStatus
	{
		VIDEO_NOT_PLAYING,
		VIDEO_PLAYING,
		VIDEO_PAUSE,
	}
    
    private VideoStatus mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;
    
    public EvVideoPlayerHelper(UxDocViewerBase a_oActivity, EvObjectProc a_oObjectHandler)
    {
    	mActivity = a_oActivity;
    	m_oObjectHandler = a_oObjectHandler;
    	
    	// After the first inflate the stub is gone from the layout, so a later construction finds
    	// no stub and reuses the inflated views.
    	ViewStub oViewStub = (ViewStub)mActivity.findViewById(R.id.stub_video_frame);
        if ( oViewStub != null )
        	oViewStub.inflate();
        
        m_VideoFrame = (RelativeLayout)mActivity.findViewById(R.id.videoframelayout);
        mVideobtn = (ImageView)mActivity.findViewById(R.id.slide_video_btn);
        mVideo = (VideoView)mActivity.findViewById(R.id.videoview);
        // Draws the video surface above the document's own surface so the overlay is visible.
        mVideo.setZOrderMediaOverlay(true);
    }
    
    public void setOpenFilePath(String a_strOpenFilePath)
	{
		mstrOpenFilePath = a_strOpenFilePath;
	}
    
    public void setObjectHandler(EvObjectProc a_oObjectHandler)
    {
    	m_oObjectHandler = a_oObjectHandler;
    }
    
    /**
     * Video Play
     */
    public boolean playVideo(int x, int y, Rect rect, String path)
    {
    	boolean bResult = false;
    	// The path is cached and only fetched again once removeVideoView or a missed tap in
    	// playInlineVideo sets it back to null.
    	if(mstrVideoFilePath == null)
		    mstrVideoFilePath = getVideoFilePath();
    	
    	CMLog.v("ssy79", "playVideo() - mstrVideoFilePath : ["+mstrVideoFilePath+"]");
    	if(mstrVideoFilePath == null)
    	{
    		Toast.makeText(mActivity, mActivity.getString(R.string.string_filemanager_web_upload_fail_not_support), Toast.LENGTH_SHORT).show();
    	}
    	else
    	{
    		if(m_bInlineVideoPlay)
    			bResult = playInlineVideo(x, y, rect, path);
    		else
    			bResult = playFullScreenVideo(x, y);
    	}
    	
    	return bResult;
	}
    
    private String getVideoFilePath()
    {
    	String szVideoPath = CoCoreFunctionInterface.getInstance().getVideoPath();
    	if(null == szVideoPath)
    	{
    		szVideoPath = null;
    	}
    	return szVideoPath;
    	 
    }
    
    public String getCurrentVideoFilePath()
    {
    	return mstrCurrentVideoPath;
    }
    
    public boolean playFullScreenVideo(int x, int y)
    {
    	boolean bResult = false;
    	
    	// Full-screen playback needs a non-empty path and a tap inside the play button rectangle;
    	// otherwise it returns false without a message.
    	if ( mstrVideoFilePath != null && mstrVideoFilePath.length()>0 )
    	{
    		Rect rcPlayBtn = new Rect();
    		rcPlayBtn.set(m_oObjectHandler.getVideoPlayBtnRc());
			
    		if(rcPlayBtn.contains(x, y))
    		{
	    		Intent videoIntent = getVideoPlayIntent(mstrVideoFilePath);
				if(videoIntent == null )
				{
					// no intent can handle this type of file
					Toast.makeText(mActivity, mActivity.getString(R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
				}
				else
				{
					try
					{
						// Any exception from startActivity, such as no matching activity, is
						// caught and shown as an unsupported-app toast.
						Intent wrapperVideoIntent = Intent.createChooser(videoIntent, mActivity.getString(R.string.po_menu_title_send));
						mActivity.startActivity(wrapperVideoIntent);
						
						bResult = true;
					}
					catch(Exception eException)
					{
						// no app can handle
						Toast.makeText(mActivity, mActivity.getString(R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
					}
				}
    		}
    	}
    	
    	return bResult;
	}
    
    public boolean playInlineVideo(int x, int y, Rect rect, String path)
    {
    	boolean bResult = false;
    	CMLog.e("ssy79", "playInlineVideo() - x : ["+x+"], y : ["+y+"]");
    	// Also requires the object handler to report a play button rectangle, since it is copied
    	// and hit-tested below.
    	if ( mstrVideoFilePath != null && mstrVideoFilePath.length()>0 && m_oObjectHandler.getVideoPlayBtnRc() != null )
    	{
    		Rect rcPlayBtn = new Rect();
    		rcPlayBtn.set(m_oObjectHandler.getVideoPlayBtnRc());
    		
    		// flipVideo button re-click check
    		if(m_oObjectHandler.getVideoPlayBtnRc().centerX()!= 0 && m_oObjectHandler.getVideoPlayBtnRc().centerY() != 0)
			{
    			if(!rcPlayBtn.contains(x, y))
    			{
    				mstrVideoFilePath = null;
    				return bResult;
    			}
			}

			mstrCurrentVideoPath = path;
			// The caller's rect is passed to the engine and then used to place the frame and size
			// the VideoView.
			CoCoreFunctionInterface.getInstance().getVideoRect(rect);
			setVideobtn(rect);
			// play
			StartPlayVideo(rect, mstrVideoFilePath);
			bResult = true;
    	}
    	
    	return bResult;
    }
    
    private Intent getVideoPlayIntent(String a_strVideoFilePath)
    {
    	UDM.MimeInfo mimeInfo = FmFileUtil.getMimeInfo(mActivity, a_strVideoFilePath);
    	if(mimeInfo == null)
    	{
    		return null;
    	}
    	
    	Intent intent = new Intent(Intent.ACTION_VIEW);
		// Media types 2 and 3 are opened by content URI; every other type uses the file URI.
		if( mimeInfo.mediaType == 3 || mimeInfo.mediaType == 2 )
		{
			intent.setDataAndType(mimeInfo.contentUri, mimeInfo.mimeType);
		}
		else
		{
			intent.setDataAndType(mimeInfo.fileUri, mimeInfo.mimeType);
		}
		
		return intent;
    }
    
    private void setVideobtn(Rect oRect)
	{
		m_VideoFrame = (RelativeLayout)mActivity.findViewById(R.id.videoframelayout);
		mVideobtn = (ImageView)mActivity.findViewById(R.id.slide_video_btn);
		m_VideoFrame.setVisibility(View.VISIBLE);
		
		// Uses the same zero-center rule as the hit test: the play button is shown only when its
		// center has no 0 coordinate.
		if(m_oObjectHandler.getVideoPlayBtnRc().centerX() != 0 && m_oObjectHandler.getVideoPlayBtnRc().centerY() != 0)
			mVideobtn.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams oHolderParam = (RelativeLayout.LayoutParams)m_VideoFrame.getLayoutParams();
		
		// The frame takes the rect's size and position; for example a rect of (100,200,740,560)
		// gives a 640x360 frame at x=100, y=200.
		oHolderParam.width = oRect.width();
		oHolderParam.height = oRect.height();
		m_VideoFrame.setX(oRect.left);
		m_VideoFrame.setY(oRect.top);
		m_VideoFrame.requestLayout();
	}
    
    private void StartPlayVideo(Rect a_rcVideo, final String rcPath)
	{
    	CMLog.e("ssy79", "StartPlayVideo() - rcPath : ["+rcPath+"]");
		mVideobtn.setVisibility(View.INVISIBLE);
		mVideo.setVisibility(View.VISIBLE);
		
		// Only a different path resets the source, so the same file is not reloaded.
		if(mTempFilePath == null || !mTempFilePath.equals(rcPath))
		{
			mVideo.setVideoPath(rcPath);
			mTempFilePath = rcPath;
		}
		ViewGroup.LayoutParams oParams = mVideo.getLayoutParams();
		oParams.width = a_rcVideo.width();
	    oParams.height =  a_rcVideo.height();
	    m_VideoFrame.requestLayout();
		mVideo.start();
		
		mVideoStatus = VideoStatus.VIDEO_PLAYING;
		
		// When playback ends the activity's removeVideoView is called to take the overlay down.
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mActivity.removeVideoView();
			}
		});
		
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				CMLog.e("ssy79", "EvVideoPlayerHelper - OnPreparedListener() - onPrepared()");
			}
		});
		
		mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				CMLog.e("ssy79", "EvVideoPlayerHelper - onError() - what : ["+what+"], extra : ["+extra+"]");
				// Returning false lets VideoView apply its own error handling instead of treating
				// the error as handled.
				return false;
			}
		});
	}
    
    public void removeVideoView()
    {
    	if(mVideo != null)
    	{
    		if(mVideo.isPlaying())
    			mVideo.stopPlayback();
    		
    		ViewGroup.LayoutParams oParams =  mVideo.getLayoutParams();
    		// The VideoView is shrunk to 1x1 and hidden rather than removed, so it can be resized
    		// and reused by the next play.
    		oParams.width = 1;
    	    oParams.height = 1;
    	    mVideo.setOnCompletionListener(null);
    	    
    	    m_VideoFrame.setVisibility(View.INVISIBLE);
    	    mVideobtn.setVisibility(View.INVISIBLE);
    	    mVideo.setVisibility(View.INVISIBLE);
    	    mstrCurrentVideoPath = null;
    	    // Clearing the path makes the next playVideo ask the engine for the video path again.
    	    mstrVideoFilePath = null;
    	    
    	    mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;
    	}
    }
    
	public boolean resumeVideo(int x, int y)
    {
		if(mVideo != null)
		{
			Rect rcPlayBtn = new Rect();
			rcPlayBtn.set(m_oObjectHandler.getVideoPlayBtnRc());
			// resume click 요청 무시
			// 특정 video click을 위해 x,y가 없이 바로 resume()함수 호출하는 경우가 있다.
			if(m_oObjectHandler.getVideoPlayBtnRc().centerX()!= 0 && m_oObjectHandler.getVideoPlayBtnRc().centerY() != 0
					&& !rcPlayBtn.contains(x, y))
			{
				return false;
			}
			mVideobtn.setVisibility(View.INVISIBLE);
			mVideo.start();
			
			mVideoStatus = VideoStatus.VIDEO_PLAYING;
		}
		// Returns true when mVideo is null as well.
		return true;
    }
    /**
	 * Pause Video Play.
	 */
    public boolean pauseVideoView(int x, int y)
    {
    	boolean bResult = false;
    	if(mVideo != null)
		{
    		// A playing, pausable video is paused and its play button shown; a video that cannot
    		// pause or is not playing is torn down instead.
    		if(mVideo.isPlaying())
    		{
    			if( mVideo.canPause() )
    			{
    				//정지
    				mVideo.pause();
    				mVideobtn.setVisibility(View.VISIBLE);
    				mVideoStatus = VideoStatus.VIDEO_PAUSE;
    			}
    			else
    			{
    				removeVideoView();
    				mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;
    			}
    		}
    		else
    		{
    			removeVideoView();
    			mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;
    		}
			// True whenever the VideoView exists, whether it was paused or removed.
			bResult = true;
		}
    	else
    	{
    		bResult = false;
    	}
    	
    	return bResult;
    }
    
    public VideoStatus getPlayVideoStatus()
    {
    	return mVideoStatus;
    }
}
