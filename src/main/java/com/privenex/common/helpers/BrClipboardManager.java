/*
 * Keeps a clipboard of up to five format and data pairs plus a caller tag in one file under
 * ENGINE_CLIPBOARD_PATH. A session starts with Open in "get" or "set" mode. In get mode, GetCaller
 * and GetData read the file on first use. In set mode, SetData and Empty change the slots in
 * memory, and Close writes the file only when something was set, then resets all state. Slots fill
 * from index 0 upward, and every scan stops at the first empty slot.
 */
package com.privenex.common.helpers;

import com.privenex.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BrClipboardManager  {
	/**
	 * Values of m_nUseType, picked by Open from CLIPBOARDMANAGER_GET or CLIPBOARDMANAGER_SET.
	 */
	public static final int			CLIPBOARDMANAGER_USE_NONE						= 0x00000000;
	public static final int			CLIPBOARDMANAGER_USE_GET						= 0x00000001;
	public static final int			CLIPBOARDMANAGER_USE_SET						= 0x00000002;
	
	public static final String		CLIPBOARDMANAGER_DATA							= "_brclipboard.dat";
	
	public static final String		CLIPBOARDMANAGER_GET							= "get";
	public static final String		CLIPBOARDMANAGER_SET							= "set";

	public static final String		CLIPBOARDMANAGER_CF_TEXT						= "text";
	public static final String		CLIPBOARDMANAGER_CF_OBJECT						= "objtype";
	public static final String		CLIPBOARDMANAGER_CF_HTML						= "html";
	public static final String		CLIPBOARDMANAGER_CF_IMGPATH						= "imgpath";
	public static final String		CLIPBOARDMANAGER_CF_XML							= "xml";
	
	/**
	 * m_pszCaller is the tag given to Open, cut to 16 bytes, and written on save; m_pszSaveCaller
	 * is the tag read back from the file.
	 */
	String						m_pszCaller;
	String 						m_pszSaveCaller;
	/**
	 * m_bReadFile makes get calls read the file only once per session; m_bSetData tells Close
	 * there is content to write.
	 */
	boolean						m_bReadFile;
	boolean						m_bSetData;
	/**
	 * mFormat[i] names the data held in mDataI; both are filled without gaps.
	 */
	String[] 					mFormat = new String[5];
	byte[]						mData0;		
	byte[]						mData1;
	byte[]						mData2;
	byte[]						mData3;
	byte[]						mData4;
	
	
	int							m_nUseType;			
	
	public BrClipboardManager(){		
		m_pszCaller = new String();
		m_pszSaveCaller = new String();
		m_bSetData = false;
		m_bReadFile = false;
		
		mData0 = null;
		mData1 = null;
		mData2 = null;
		mData3 = null;
		mData4 = null;
		m_nUseType = CLIPBOARDMANAGER_USE_NONE;
		
		createClipboardDirectoty();
	}

	/**
	 * A plain file standing at the clipboard path is deleted and replaced by a directory. The
	 * result is false when the delete or mkdir fails, and mkdir creates only the last path part.
	 */
	protected boolean createClipboardDirectoty()
	{
		boolean result = true;

		File directory = new File(FileUtils.ENGINE_CLIPBOARD_PATH);

		if(directory.exists())
		{
			if(directory.isDirectory() == false)
			{
				if(directory.delete())
				{
					if(directory.mkdir() == false)
					{
						result = false;
					}
				}
				else
				{
					result = false;
				}
			}
		}
		else
		{
			if(directory.mkdir() == false)
			{
				result = false;
			}
		}



		return result;
	}
	
	/**
	 * Clears slots and the read-back tag but keeps m_pszCaller, the mode and the flags.
	 */
	void initData(){
		mFormat[4] = mFormat[3] = mFormat[2] = mFormat[1] = mFormat[0] = "";
		
		mData0 = null;
		mData1 = null;
		mData2 = null;
		mData3 = null;
		mData4 = null;
		m_pszSaveCaller = "";
	}
	

	/**
	 * Returns false outside get mode, when the file is missing, or when it is under 16 bytes. The
	 * file holds a 16-byte caller, then entries of a 10-byte format, a 10-byte decimal length, the
	 * data and a 4-byte divider. Parsing stops at the first short or malformed entry; entries
	 * already parsed are kept, and the result is still true.
	 */
	boolean readDataFile(){
			
		if(m_nUseType != CLIPBOARDMANAGER_USE_GET)
			return false;
		
		initData();
		
		String filePath;
		filePath = FileUtils.ENGINE_CLIPBOARD_PATH;
		filePath += "/";
		filePath += CLIPBOARDMANAGER_DATA;		
		
		File srcDatafile = new File(filePath);
		if(srcDatafile.exists() == false) 
			return false;
		
		FileInputStream fIn = null;
		
		try {
			fIn = new FileInputStream (srcDatafile);
			if(fIn == null)
				return false;
			
		} catch(FileNotFoundException  e){
					
		} finally {
			if(fIn == null)
				return false;
		}
		
		int f_len = (int)srcDatafile.length();		
		if(f_len < 16){
			try {fIn.close();}		
			catch (IOException e2) {}
			return false;
		}	
		
		byte[] OrgCaller = new byte[16];	
		byte[] dataFormat = new byte[10];
		byte[] dataLength = new byte[10];
		byte[] dataDivider = new byte[4];
		
		
		try {
			fIn.read(OrgCaller);		
			m_pszSaveCaller = null;
			m_pszSaveCaller = byteToString(OrgCaller);
			
			int f_index = 16;
			int data_index = 0;
			int tempDataLen = 0;
			String tempFormat;
			byte[] tempData;
			
			do {

				// Example: a 45-byte file holding one 5-byte entry passes each check: 16≤35,
				// 26≤35, 36+5≤45, 41≤41, ending at 45.
				if(f_index  > (f_len - 10))
					break;
				fIn.read(dataFormat);
				tempFormat = byteToString(dataFormat);
				f_index += 10;
				
				if(f_index  > (f_len - 10))
					break;
				fIn.read(dataLength);			
				String str_length = byteToString(dataLength);
			
				// When parsing fails, tempDataLen keeps its previous value, which is 0 only on the
				// first entry.
				try {tempDataLen = Integer.parseInt(str_length);}
				catch(NumberFormatException e){}
				
				f_index += 10;
			
				if(tempDataLen < 1 || (f_index + tempDataLen) > f_len)
					break;
				
				tempData = new byte[tempDataLen];					
				fIn.read(tempData);
				f_index += tempDataLen;
				
				if(f_index  > (f_len - 4))
					break;			
				fIn.read(dataDivider);				
				f_index += 4;
				// Compared as signed bytes, matching the low bytes saveDataFile writes with
				// write(-1) through write(-4).
				if(dataDivider[0]!=-1 || dataDivider[1]!=-2 || dataDivider[2]!=-3 || dataDivider[3]!=-4)
					break;
				
				
				switch(data_index){
				case 0:
					mFormat[0] = tempFormat;
					mData0 = tempData.clone();
					break;
				case 1:
					mFormat[1] = tempFormat;
					mData1 = tempData.clone();
					break;
				case 2:
					mFormat[2] = tempFormat;
					mData2 = tempData.clone();
					break;
				case 3:
					mFormat[3] = tempFormat;
					mData3 = tempData.clone();
					break;
				case 4:
					mFormat[4] = tempFormat;
					mData4 = tempData.clone();
					break;
				}
				
				data_index++;
				
			} while(data_index != 5);


		} catch (IOException e) {
			
		} finally	{
			
			try {fIn.close();}		
			catch (IOException e2) {}	
		}
		
		m_bReadFile = true;		
		return true;
		
	}
	
	/**
	 * Works only in set mode. Opening the stream empties the file, then it writes the caller
	 * padded with zeros to 16 bytes and each filled slot up to the first null, in the layout
	 * readDataFile parses.
	 */
	boolean saveDataFile(){
		
		if(m_nUseType != CLIPBOARDMANAGER_USE_SET )
			return false;	
		
		String filePath;
		filePath = FileUtils.ENGINE_CLIPBOARD_PATH;
		filePath += "/";
		filePath += CLIPBOARDMANAGER_DATA;	
		
		File srcDatafile = new File(filePath);
		if(srcDatafile.exists() == false) {

			try	{
				srcDatafile.createNewFile();			
			}
			catch (IOException e) {
				return false;
			}
			
		}
		
		FileOutputStream fOut = null;
		
		try {
			fOut = new FileOutputStream (srcDatafile);			
			
		} catch(FileNotFoundException  e){	return false;		}
		
		int len = m_pszCaller.length();
		

		byte[] nullbuf = new byte[16];
		
		try {
			int caller_len = 0;
			
			if(len > 0){
				byte caller[] = m_pszCaller.getBytes();
				caller_len = caller.length;			
				fOut.write(caller);
			}
			
			if(caller_len < 16)
				fOut.write(nullbuf, 0, 16 - caller_len);
			
			byte[] tmpData = null;

			for(int i=0; i<5; i++){

				switch(i){
				case 0:
					tmpData = mData0;
					break;
				case 1:
					tmpData = mData1;
					break;
				case 2:
					tmpData = mData2;
					break;
				case 3:
					tmpData = mData3;
					break;
				case 4:
					tmpData = mData4;
					break;					
				}
				
				if(tmpData == null)
					break;				
			
				len = mFormat[i].length();
				byte[] bformat = mFormat[i].getBytes();
				int len1 = bformat.length;
				fOut.write(bformat);
			
				// SetData has already cut formats to 10 bytes, so the padding fills the rest of
				// the field with zeros.
				if(len1 < 10)
					fOut.write(nullbuf, 0, 10-len1);
				
				// The length is stored as decimal text; a 1234-byte block becomes "1234" followed
				// by six zero bytes.
				String str = Integer.toString(tmpData.length);
				
				byte[] bdatalen = str.getBytes();
				len1 = bdatalen.length;
				fOut.write(bdatalen);
				
				if(len1 < 10)
					fOut.write(nullbuf, 0, 10-len1);
								
				fOut.write(tmpData);
				
				//divider
				fOut.write(-1);
				fOut.write(-2);
				fOut.write(-3);
				fOut.write(-4);
				
			} 
				
		} catch (IOException e) {

		} finally {
			try {fOut.close();}		
			catch (IOException e2) {}
		}
		
		return true;
	}
	
	
	/* ------------------------------------------------------------------------------------------------- */
	/* public ------------------------------------------------------------------------------------------- */
	/* ------------------------------------------------------------------------------------------------- */
	public void Open(String pszOpenType, String pszCaller){
		
		// Each Open drops earlier slots and flags. An open type that is null or unknown leaves
		// mode none, where SetData and GetData return false and null, and Close saves nothing.
		initData();		

		if(pszCaller == null || pszCaller.length() == 0)
			m_pszCaller = "";
		else{			
			byte[] bcaller = pszCaller.getBytes();		
			if(bcaller.length > 16)
				m_pszCaller = new String (bcaller, 0, 16);
			else
				m_pszCaller = pszCaller;
		}
		
		m_nUseType = CLIPBOARDMANAGER_USE_NONE;
		if(pszOpenType != null){
		
			// Exact, case-sensitive match against "get" or "set".
			if(pszOpenType.compareTo(CLIPBOARDMANAGER_GET) == 0)
				m_nUseType = CLIPBOARDMANAGER_USE_GET;
			else if(pszOpenType.compareTo(CLIPBOARDMANAGER_SET) == 0)
				m_nUseType = CLIPBOARDMANAGER_USE_SET;
		}
		
		m_bReadFile = false;
		m_bSetData = false;	
	}
	
	
	/**
	 * In get mode, returns the tag stored in the file, reading the file first if needed; otherwise
	 * returns the tag given to Open.
	 */
	public String GetCaller(){
		
		if(m_nUseType == CLIPBOARDMANAGER_USE_GET){
			if(m_bReadFile != true)
				readDataFile();
			
			return m_pszSaveCaller; 
		}
		else
			return m_pszCaller;
			
	}
	
	
	/**
	 * Rejects calls outside set mode and null or empty arguments. The first accepted call in a
	 * session clears the slots, so file content is replaced, not merged. Example: with "text" and
	 * "html" stored, SetData("xml", d) stops at the empty slot 2 and stores there; SetData("html",
	 * d) replaces slot 1.
	 */
	public boolean SetData(String format, byte[] pData){
		
		if(m_nUseType != CLIPBOARDMANAGER_USE_SET || format == null || pData == null)
			return false;
		
		if(format.length() == 0 || pData.length == 0)
			return false;
		
		if(m_bSetData != true){
			initData();
			m_bSetData = true;
		}
		
		byte[] bformat = format.getBytes();
		String temp_format;
		
		// Cut to 10 bytes to fit the format field in the file; GetData cuts the same way so
		// lookups match.
		if(bformat.length > 10)
			temp_format = new String(bformat, 0, 10);
		else
			temp_format = format;
		
		int add_index, i = 0;
		byte[] tmpData = null;
		
		for(i=0; i<5; i++){
			
			switch(i){
			case 0:
				tmpData = mData0;
				break;
			case 1:
				tmpData = mData1;
				break;
			case 2:
				tmpData = mData2;
				break;
			case 3:
				tmpData = mData3;
				break;
			case 4:
				tmpData = mData4;
				break;
			}		
				
			if(tmpData == null)
				break;	
			
			add_index = i+1;
			if(mFormat[i].compareTo(temp_format) == 0)
			{				

				switch(i)
				{
				case 0:
					mData0 = null;
					mData0 = pData.clone();
					break;
				case 1:
					mData1 = null;
					mData1 = pData.clone();
					break;
				case 2:
					mData2 = null;
					mData2 = pData.clone();
					break;
				case 3:
					mData3 = null;
					mData3 = pData.clone();
					break;
				case 4:
					mData4 = null;
					mData4 = pData.clone();
					break;
				}
				mFormat[i] = temp_format;
				return true;
			}
				
		}
		
		// Next free slot; when all five are full, nothing is stored.
		if(i >= 5)
			return false;
		add_index = i;
		mFormat[add_index] = temp_format;
		
		switch(add_index)
		{
		case 0:
			mData0 = pData.clone();
			break;
		case 1:
			mData1 = pData.clone();
			break;
		case 2:
			mData2 = pData.clone();
			break;
		case 3:
			mData3 = pData.clone();
			break;
		case 4:
			mData4 = pData.clone();
			break;
		}		
		
		return true;
	}	
	
	/**
	 * Clears the slots and marks them as set, so Close in set mode writes a file holding only the
	 * caller.
	 */
	public void Empty(){			
		initData();
		m_bSetData = true;
	}
	
	/**
	 * Returns true whatever saveDataFile reports, and always resets to mode none.
	 */
	public boolean Close(){		
		
		if(m_nUseType == CLIPBOARDMANAGER_USE_SET){
			if(m_bSetData == true){
				saveDataFile();
			}
		}
		
		initData();
		
		m_pszCaller = "";
		m_bReadFile = false;
		m_bSetData = false;	
		m_nUseType = CLIPBOARDMANAGER_USE_NONE;
		
		return true;		
	}	
	
	
	/**
	 * Returns null outside get mode, after Empty in the session, for an empty format, or when no
	 * slot matches. A match returns the stored array itself.
	 */
	public byte[] GetData(String format){
		
		byte[] data = null;
		
		if(m_nUseType != CLIPBOARDMANAGER_USE_GET || m_bSetData)
			return data;
		
		if(m_bReadFile != true)
			readDataFile();
		
		if(format == null || format.length() == 0)
			return data;		
		
		byte[] bformat = format.getBytes();
		String temp_format;
		if(bformat.length > 10)
			temp_format = new String(bformat, 0, 10);
		else
			temp_format = format;
		
		for(int i=0; i<5; i++){
			boolean finish = false;
			switch(i){
			case 0:
				if(mData0 == null)
					finish = true;
				break;
			case 1:
				if(mData1 == null)
					finish = true;
				break;
			case 2:
				if(mData2 == null)
					finish = true;
				break;
			case 3:
				if(mData3 == null)
					finish = true;
				break;
			case 4:
				if(mData4 == null)
					finish = true;
				break;					
			}
			if(finish)
				break;
			
			if(mFormat[i].compareTo(temp_format) == 0){
				
				switch(i){
				case 0:
					return mData0;			
				case 1:
					return mData1;
				case 2:
					return mData2;
				case 3:
					return mData3;
				case 4:
					return mData4;
				}
			}
		}
						
		return data;
	}
	
	/**
	 * Returns the bytes up to the first zero byte, or the whole array when it has none, decoded
	 * with the default charset; a leading zero gives an empty string.
	 */
	private String byteToString(byte[] bytes) {
        String text = new String();
        if (bytes == null || bytes.length == 0)	return text;
        
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
        	if (bytes[i] == 0) {
        		if (i != 0)
        			text = new String(bytes, 0, i);	
                return text;
            }
        }
        
        text = new String(bytes);
        return text;
    }
	
}
