/*
 * Watches one folder with Android's FileObserver and turns create, delete, move and attribute
 * events into list refresh calls on a listener. Events arrive on the observer's own thread and are
 * posted as empty messages to a Handler, whose handleMessage calls onUpdateList unless an async
 * file operation is running. Calls must come in order: createFileObserver builds the watcher, then
 * startObserving and stopObserving switch it on and off. Before creation both are no-ops.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.filemanager.operator.FmFileOperatorStatus;

import java.io.File;

public class FmLocalFileObserver
{
	public interface IFileObservingListener{
		public void onUpdateList();
	}
	
	
	/**
	 * Events the watcher subscribes to; MODIFY and DELETE_SELF are subscribed but onEvent only
	 * logs or ignores them.
	 */
	static final int fm_nEventMask = FileObserver.CREATE		/*새파일 생성*/
								   | FileObserver.DELETE		/*파일 삭제*/
								   | FileObserver.DELETE_SELF 	/*디렉토리 자신 삭제*/
								   | FileObserver.MODIFY	  	/*파일 수정*/
								   | FileObserver.MOVED_TO
								   | FileObserver.MOVED_FROM
								   | FileObserver.MOVE_SELF;	/*파일이동*/
	
	FileObserver m_oFileObserver;
	/**
	 * Watched path with a trailing separator added, used only in log lines.
	 */
	String m_strObservingPath;	// Observing Path
	Context m_oContext;
	IFileObservingListener m_oUpObservingListener;
	
	Handler m_oUpdateHandler;
	
	public FmLocalFileObserver(Context a_oContext, IFileObservingListener a_oUpObservingListener)
	{
		m_oContext = a_oContext;
		m_oUpObservingListener = a_oUpObservingListener;
		
		// The no-argument Handler binds to the Looper of the thread running this constructor, so
		// refreshes run there, not on the observer thread.
		m_oUpdateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				// While an async operation is flagged the refresh is skipped, and that message is
				// dropped rather than queued again.
				if( !FmFileOperatorStatus.getAsyncOperation() )
					m_oUpObservingListener.onUpdateList();
			}
		};
	}
	
	public boolean createFileObserver(String a_strObservingPath)
	{
		m_oFileObserver = new FileObserver(a_strObservingPath, fm_nEventMask)
		{
            @Override
            public void onEvent(int event, String path)
            {
                // Clears this high bit when it is set, so an event carrying it still matches one
                // of the single-event cases below.
                if ( event >= 0x40000000 )
                    event ^= 0x40000000;
				
                switch( event )
                {
                case FileObserver.CREATE:		// 파일 or 디렉토리가 생성됐을 때                    
                    CoLog.d("FILE OBSERVER", "CREATE:" + m_strObservingPath+path);
                    // Each refreshing case sends message 0; handleMessage ignores the message
                    // content.
                    m_oUpdateHandler.sendEmptyMessage(0);
                	break;
                case FileObserver.DELETE:		// 파일 or 디렉토리가 삭제됐을 때
                    CoLog.d("FILE OBSERVER", "DELETE:" + m_strObservingPath+path);
                    m_oUpdateHandler.sendEmptyMessage(0);
                    break;
                // Logged only; no refresh is sent and the watcher is not stopped here.
                case FileObserver.DELETE_SELF:	// 디렉토리 자신이 삭제됐을 때
                    CoLog.d("FILE OBSERVER", "DELETE_SELF:" + m_strObservingPath+path+". stop observing");
                    break;
                case FileObserver.MODIFY:		// 파일 수정
                	break;
                // Falls through to the ATTRIB branch, so both events log as ATTRIB and trigger a
                // refresh.
                case FileObserver.CLOSE_WRITE:  // 파일의 쓰기 작업 이후 닫았을 경우 
                case FileObserver.ATTRIB:		// 파일 or 디렉토리의 attribute(속성)가 변경됨
                	CoLog.d("FILE OBSERVER", "ATTRIB:" + m_strObservingPath+path);
        		    m_oUpdateHandler.sendEmptyMessage(0);
                	break; 
                case FileObserver.MOVED_FROM: 	// 이동 중인 파일(디렉토리) 이벤트 (From)
                	CoLog.d("FILE OBSERVER", "MOVED_FROM:" + m_strObservingPath+path);
                	m_oUpdateHandler.sendEmptyMessage(0);
                	break;
                case FileObserver.MOVED_TO:		// 이동 중인 파일(디렉토리) 이벤트 (To)
                	CoLog.d("FILE OBSERVER", "MOVED_TO:" + path);
                	m_oUpdateHandler.sendEmptyMessage(0);
                	break;
                case FileObserver.MOVE_SELF:	// move 이벤트 
                	CoLog.d("FILE OBSERVER", "MOVE_SELF:" + path);
                	m_oUpdateHandler.sendEmptyMessage(0);
                	break;
                }
            }
		};
		
		m_strObservingPath = a_strObservingPath;
		// A path "/a/b" becomes "/a/b/", so the log lines can append the event's relative name
		// directly.
		if( !m_strObservingPath.endsWith( File.separator ) )
			m_strObservingPath += File.separator;
		
		// Returns true in every case, so the caller cannot learn of a failure from this value.
		return true;
	}
	
	// 폴더 감지
	public void startObserving()
	{
		if( m_oFileObserver != null )
		{
			CoLog.d("FILE OBSERVER", "start watching : " + m_strObservingPath);
			m_oFileObserver.startWatching();
		}
	}
	
	// 폴더 감지 종료
	public void stopObserving()
	{
		if( m_oFileObserver != null )
		{
			CoLog.d("FILE OBSERVER", "stop watching : " + m_strObservingPath);
			m_oFileObserver.stopWatching();
		}
	}
}
