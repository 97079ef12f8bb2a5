/*
 * Keeps one shared registry of file operators, one per operation mode, created on demand and
 * reused until released. getOperator and createOperator both fill the cache and record the latest
 * non-folder operator as current, which getCurrentOperator returns. releaseAllOperator releases
 * and drops every cached operator, while initializeAllOperator only resets their paths.
 */
package com.privenex.filemanager;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.filemanager.operator.FmAllDocumentFileOperator;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmLocalFavoriteFileOperator;
import com.privenex.filemanager.operator.FmLocalFileOperator;
import com.privenex.filemanager.operator.FmLocalRecentFileOperator;
import com.privenex.filemanager.operator.FmPoSearchFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperator;
import com.privenex.filemanager.operator.FmZipFileOperator;

import java.util.HashMap;
import java.util.Iterator;

public class FmFileDomain
{
	/**
	 * Created on the first instance() call and reused afterwards.
	 */
	static private FmFileDomain g_oFmFileDomain = null;
	
	private HashMap<FmOperationMode, FmFileOperator> mOperatorMap = new HashMap<FmOperationMode, FmFileOperator>();
	/**
	 * Null before any non-folder operator is obtained and after releaseAllOperator.
	 */
	private FmFileOperator m_oCurrentOperator;
	
	private FmFileDomain() {};
	
	static public FmFileDomain instance()
	{
		if (g_oFmFileDomain == null)
		{
			g_oFmFileDomain = new FmFileDomain();
		}
		return g_oFmFileDomain;
	}
	/**
	 * Uses the application context from CommonContext for a new operator; e.g. asking twice for
	 * LocalStorage returns the same object, and a folder mode returns its operator without
	 * changing the current one.
	 */
	public FmFileOperator getOperator(FmOperationMode operationMode)
	{
		FmFileOperator oFileOperator = mOperatorMap.get(operationMode);
		if (oFileOperator == null)
			oFileOperator = this.createOperator(CommonContext.getApplicationContext(), operationMode);
		if (oFileOperator != null && !operationMode.isFolderMode())
		{
			m_oCurrentOperator = oFileOperator;
		}
		
		return oFileOperator;
	}

	/**
	 * A cache hit returns the stored operator and, unlike getOperator, leaves the current operator
	 * as it is.
	 */
	public FmFileOperator createOperator(Context a_oContext, FmOperationMode operationMode)
	{
		FmFileOperator oFileOperator = mOperatorMap.get(operationMode);
		if (oFileOperator == null)
		{
			// Storage locations share an operator class but each mode gets its own instance; the
			// boolean is true for the folder variants. A mode not listed here returns null.
			switch (operationMode)
			{
				case LocalStorage:
				case LocalExtSDcard:
				case LocalUSB:			
					oFileOperator = new FmLocalFileOperator(a_oContext, false);
					break;
				case LocalStorageFolder:
					oFileOperator = new FmLocalFileOperator(a_oContext, true);
					break;
				case WebStorage:
					oFileOperator = new FmWebFileOperator(a_oContext, false);
					break;
				case WebStorageFolder:
					oFileOperator = new FmWebFileOperator(a_oContext, true);
					break;
				case Zip:
					oFileOperator = new FmZipFileOperator(a_oContext);
					break;
				case Search:
					oFileOperator = new FmPoSearchFileOperator(a_oContext);
					break;
				case Favorite:
					oFileOperator = new FmLocalFavoriteFileOperator(a_oContext, false);
					break;
				case Recent:
					oFileOperator = new FmLocalRecentFileOperator(a_oContext);
					break;
				case AllDocument:
					oFileOperator = new FmAllDocumentFileOperator(a_oContext);
					break;
				case LocalExtSDCardFolder:
					oFileOperator = new FmLocalFileOperator(a_oContext, true);
					break;
				case LocalUSBFolder:
					oFileOperator = new FmLocalFileOperator(a_oContext, true);
					break;
				default:
					break;
			}
			mOperatorMap.put(operationMode, oFileOperator);
			if (operationMode.isFolderMode() == false)
			{
				m_oCurrentOperator = oFileOperator;
			}
		}
		return oFileOperator;
	}
	
	/**
	 * Calls release() on each cached operator before clearing the map, so later getOperator calls
	 * build new ones.
	 */
	public void releaseAllOperator()
	{
		Iterator<FmOperationMode> iterator = mOperatorMap.keySet().iterator();
		while (iterator.hasNext())
		{
			FmOperationMode operationMode = iterator.next();
			FmFileOperator oFileOperator = mOperatorMap.get(operationMode);
			oFileOperator.release();
		}
		mOperatorMap.clear();
		
		m_oCurrentOperator = null;
	}
	
	public FmFileOperator getCurrentOperator()
	{
		return m_oCurrentOperator;
	}
	
	/**
	 * Keeps the operators and the current operator; only their paths are reset.
	 */
	public void initializeAllOperator()
	{
		Iterator<FmOperationMode> iterator = mOperatorMap.keySet().iterator();
		while (iterator.hasNext())
		{
			FmOperationMode operationMode = iterator.next();
			FmFileOperator oFileOperator = mOperatorMap.get(operationMode);
			oFileOperator.initializePath();
		}
	}
}
