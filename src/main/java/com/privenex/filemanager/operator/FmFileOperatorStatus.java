package com.privenex.filemanager.operator;

import android.os.Handler;

import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide state for a single asynchronous file operation. Every field is static, so only one
 * operation can be registered at a time and all callers share these values.
 */
public class FmFileOperatorStatus
{
	private static List<FmFileItem> m_listAsyncOperationName	= null;
	private static boolean	m_bAsyncOperation					= false;
	private static UiEnum.EUnitCommand	m_nAsyncOperationCommand;
	private static FmFileItem	m_oAsyncOperationFileItem		= null;
	private static FmFileOperator m_oTargetOperator = null;
	private static String m_strTargetPathName = null;

	private static int m_nErrorCode;
	private static String m_strNewFileName = null;
	
	// Iterator 관련 변수
	private static Iterator<FmFileItem>	m_oListIterator = null;
	/**
	 * Second iterator over the same list; it is reset and cleared together with the main iterator
	 * but never advanced here.
	 */
	private static Iterator				m_oSubListIterator = null;
	private static FmFileItem 			m_strCurrentIteratorNode = null;
	
	private static ArrayList<FmFileItem> m_oUploadList = new ArrayList<FmFileItem>();
	private static String               m_strUploadDestPath = null;
	
	// progress bar 기본위치 
	private static long m_nProgressSize = 0;	
	
	private static Handler m_oHandler = null;
	
	// 이동, 복사 후 소스 폴더를 다시 갱신하기 위해 Operator 매핑 List
	private static List<FmFileOperator> sFileOperatorList = new ArrayList<FmFileOperator>();

	
	/**
	 * Counts are only meaningful between CreateListIterator and DestroyListIterator; the success
	 * count reads as 0 whenever the main iterator is null.
	 */
	private static int	m_nSuccessItemCount	= 0;
	private static int	m_nTotalItemCount	= 0;

	//비동기 작업을 수행 중인지 아닌지 확인하는 함수.
	static public boolean getAsyncOperation()
	{
		return m_bAsyncOperation;
	}//getAsyncOperation

	//현재 수행하는 파일 조작의 내용을 반환한다.
	static public UiEnum.EUnitCommand getAsyncOperationCommand()
	{
		return m_nAsyncOperationCommand;
	}//getAsynOperationCommand
	
	//작업 중인 파일 아이템 반환
	static public FmFileItem getAsyncOperationFileItem()
	{
		if (m_bAsyncOperation == false)
			return null;

		return m_oAsyncOperationFileItem;
	}//getAsyncOperationFileItem

	//파일 조작자 반환
	static public FmFileOperator getAsyncTargetOperator()
	{
		return m_oTargetOperator;
	}//getAsyncTargetOperator

	//파일 조작자 설정
	static public void setAsyncTargetOperator(FmFileOperator a_oTargetOperator)
	{
		m_oTargetOperator = a_oTargetOperator;
	}//setAsyncTargetOperator

	//아이템 설정
	static public void setAsyncOperationFileItem(FmFileItem fileItem)
	{
		m_oAsyncOperationFileItem = fileItem;
	}//setAsyncOperationFileItem

	//현재 작업 대상 경로 지정
	static public void setTargetPathName(String aTargetPathName)
	{
		m_strTargetPathName = aTargetPathName;
	}
	
	//현재 작업 대상 경로 반환
	static public String getTargetPathName()
	{
		return m_strTargetPathName;
	}
	
	static public Iterator<FmFileItem> getListIterator()
	{
		return m_oListIterator;
	}
	
	/**
	 * Registers a new operation only when none is running; returns false and leaves the current
	 * state untouched if one is already active. The origin operator is accepted but not stored.
	 */
	static public boolean setAsyncOperation(
			 FmFileOperator a_oOriginOperator
			,FmFileOperator a_oTargetOperator
			,UiEnum.EUnitCommand a_eCommand
			,FmFileItem		a_fileItem
			,List<FmFileItem> a_listOperationName
			)
	{
		boolean bRet = true;
		
		if (m_bAsyncOperation)
		{
			bRet = false;
		}
		else
		{
			m_bAsyncOperation			= true;
			m_oTargetOperator			= a_oTargetOperator;
			m_nAsyncOperationCommand	= a_eCommand;
			m_oAsyncOperationFileItem	= a_fileItem;
			m_listAsyncOperationName	= a_listOperationName;
			// Error code and progress size are reset to 1 and 0 on every new operation, matching
			// clearAsyncOperation.
			m_nErrorCode				= 1;	//Initial value
			m_nProgressSize				= 0;	//Initial value
		}
		
		return bRet;
	}//setAsyncOperation
	
	/**
	 * Returns null and leaves the previous iterators and counts unchanged when the list is null or
	 * empty. Otherwise the total count is the list size, e.g. 5 selected items give a total of 5
	 * and a success count of 0.
	 */
	static public Iterator<FmFileItem> CreateListIterator()
	{
		Iterator<FmFileItem> nListIterator = null;
		
		if (m_listAsyncOperationName != null && m_listAsyncOperationName.size() > 0)
		{
			m_oListIterator = m_listAsyncOperationName.iterator();
			m_oSubListIterator = m_listAsyncOperationName.iterator();
			m_nSuccessItemCount = 0;
			m_nTotalItemCount = m_listAsyncOperationName.size();
			nListIterator	= m_oListIterator;
		}

		return nListIterator;
	}

	/**
	 * 이동, 복사 등 작업 후 소스 파일 경로를 다시 갱신하는 동작에 사용됨
	 * @param a_oTargetOperator 소스 파일의 FileOperator
	 */
	public static void addRefFileOperator( FmFileOperator a_oTargetOperator )
	{
		sFileOperatorList.add(a_oTargetOperator);
	}
	
	/**
	 * 이동 복사작업 수행 후 Operator 삭제 처리
	 * @param a_oTargetOperator 삭제할 FileOperator
	 */
	public static void removeRefFileOperator( FmFileOperator a_oTargetOperator )
	{
		if (sFileOperatorList.contains(a_oTargetOperator) == true)
		{
			// Removes only the first occurrence, so an operator added twice must be removed twice.
			sFileOperatorList.remove(a_oTargetOperator);
		}
	}
	
	public static Iterator<FmFileOperator> getRefFileOperatorIterator()
	{
		return sFileOperatorList.iterator();
	}
	
	static public boolean hasListIteratorNext()
	{
		return (m_oListIterator != null && m_oListIterator.hasNext());
	}
	
	/**
	 * Callers must check hasListIteratorNext first, because next() throws NoSuchElementException
	 * at the end of the list.
	 */
	static public void advanceIterator()
	{
		if (m_oListIterator != null)
		{
			m_strCurrentIteratorNode = m_oListIterator.next();
		}//nodelist.next()
	}//advanceIterator
	
	/**
	 * Keeps the last advanced node even after DestroyListIterator; it is never cleared here.
	 */
	static public FmFileItem getCurrentIteratorNode()
	{
		if (m_strCurrentIteratorNode != null)
			return (m_strCurrentIteratorNode);
		return null;
	}//getCurrentIteratorNode
	
	static public void DestroyListIterator()
	{
		if (m_oListIterator != null)
			m_oListIterator = null;
		
		if (m_oSubListIterator != null)
			m_oSubListIterator = null;
		
		// The total count survives this call and is reset only by clearAsyncOperation.
		m_nSuccessItemCount = 0;
	}//DestroyListIterator()
	
	/**
	 * 로컬에서 실제 이동처리시 해당 단위동작이 완료되었을 때 호출.
	 */
	static public void increaseSuccessCount()
	{
		if (m_oListIterator != null) m_nSuccessItemCount++; 
	}//increaseSuccessCount
	
	static public int getSuccessCount()
	{
		if ( m_oListIterator != null )
			return m_nSuccessItemCount;
		return 0;
	}//getSuccessCount
	
	static public int getTotalCount()
	{
		return m_nTotalItemCount;
	}//getTotalCount
	
	//Clear all variable
	static public void clearAsyncOperation()
	{
		m_bAsyncOperation					= false;
		m_nAsyncOperationCommand			= UiEnum.EUnitCommand.eUC_None;
		m_oAsyncOperationFileItem			= null;
		m_listAsyncOperationName    		= null;
		m_nErrorCode                        = 1;	//Initial value
		m_nProgressSize						= 0;	//Initial value
		
		m_nTotalItemCount					= 0;
	}//clearAsyncOperaton

	public static void setErrorCode(int a_nErrorCode)
	{
		m_nErrorCode = a_nErrorCode;
	}
	
	public static int getErrorCode()
	{
		return m_nErrorCode;
	}
	
	public static void setNewFileName(String a_strFileName)
	{
		m_strNewFileName = a_strFileName;
	}
	
	public static String getNewFileName()
	{
		return m_strNewFileName;
	}
	
	/**
	 * Copies the items into a shared list, so later changes to the caller's list are not reflected
	 * here. A null list makes addAll throw after the old contents have already been cleared.
	 */
	public static void setUploadInfo( List<FmFileItem> a_olistSelectedFiles, String strUploadDestPath)
	{
		m_oUploadList.clear();
		m_oUploadList.addAll(a_olistSelectedFiles);
		m_strUploadDestPath = strUploadDestPath;
	}
	
	/**
	 * Returns the live internal list rather than a copy.
	 */
	public static ArrayList<FmFileItem> getUploadFileList()
	{
		return m_oUploadList;
	}
	
	public static void clearUploadInfo()
	{
		m_oUploadList.clear();
		m_strUploadDestPath = null;
	}
	
	public static String getUploadDestPath()
	{
		return m_strUploadDestPath;
	}

	/**
	 * Progress bar 표시해야 할 Handler가 있다면 설정.
	 */
	public static void setHandler(Handler a_oHandler)
	{
		m_oHandler = a_oHandler;
	}

	public static Handler getHandler()
	{
		return m_oHandler;
	}

	/**
	 * Operator 수행동작 중 Progress bar 표시를 위한 처리이동/복사 등 파일소스 크기 설정
	 */
	public static void setProgressSize(long a_nProgressSize)
	{
		m_nProgressSize = a_nProgressSize;
	}

	/**
	 * Progress bar 정보를 업데이트하거나 새로 생성 시 사용되는 단위 크기 반환
	 */
	public static long getProgressSize()
	{
		return m_nProgressSize;
	}
}//FmFileOperatorStatus
