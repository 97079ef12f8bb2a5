/*
 * Extracts and lists ZIP archives on background threads and reports results to a listener through
 * two Android Handlers. Each public start method resets or updates the shared ZipStatus, stores
 * the listener, and starts a new Thread running one of three Runnables: full extraction,
 * single-file extraction, or listing entries into a FmZipTreeEntry tree. Workers read the central
 * directory with ZipFile and the entry data with a ZipArchiveInputStream. When a password is set,
 * that stream is layered over a ZipDecryptInputStream. Each worker posts a ZipResult code to
 * mZipHandler, which calls onZipEvent, while full extraction also posts per-folder and per-file
 * messages to mZipProgressHandler, which turns them into ZipExtractInfo for onZipExtracted. All
 * job settings live in one status object per instance, so starting a job overwrites what any
 * running worker reads.
 */
package com.privenex.filemanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torvoro.service.define.POLanguageDefine;
import com.privenex.common.CoLog;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.zip.ZipDecryptInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class FmZipManager
{
	/**
	 * Root of the folder tree built by the listing worker; it is null until a listing finishes and
	 * is cleared by unzipEntry and release.
	 */
	FmZipTreeEntry 		zipEntries;

	private static FmZipManager	g_oZip			= null;
	/**
	 * Shared by caller and worker threads: start methods fill it, workers read it during the run,
	 * and Cancel sets its flag.
	 */
	ZipStatus 			mZipStatus 	= new ZipStatus();
	/**
	 * Both handlers are built in the constructor without a Looper argument, so they bind to the
	 * constructing thread's Looper and run listener callbacks on that thread; that thread must
	 * have a Looper.
	 */
	Handler 			mZipHandler,
						mZipProgressHandler;
	
	/**
	 * Index given to POLanguageDefine.getEncodingType to choose the entry-name charset for every
	 * ZipFile and stream opened here.
	 */
	private int 		mExtractEncoding= 7;
	
	/**
	 * Replaced by each start method; when it is null, both handlers drop their messages.
	 */
	IZipEventListener	m_oIZipEventListener	= null;
	
	
	public class ZipStatus
	{
		String	filePath;
		String	destPath;
		String selectFilePath;
		/**
		 * Read by the extraction methods to wrap the file in a decrypting stream, then cleared
		 * there.
		 */
		boolean encryption = false;
		String password = null;
		/**
		 * The extraction loops check this flag, but unzipFile and unzipSelectFile reset it to
		 * false when they start, so a Cancel() issued before the worker reaches that point has no
		 * effect.
		 */
		boolean cancel = false;
	
		/**
		 * Called by every start method except refreshZipEntry, which keeps the previous archive
		 * path.
		 */
		public void init()
		{
			this.filePath = null;
			this.destPath = null;
			this.selectFilePath = null;
			this.encryption = false;
			this.password = null;
			this.cancel = false;
		}
	}

	public interface IZipEventListener
	{
		/**
		 * a_nResult is a ZipResult code; a_strFilePath is set only by the single-file worker and
		 * is null for the other jobs.
		 */
		void onZipEvent( int a_nResult, String a_strFilePath );
		void onZipExtracted( ZipExtractInfo a_oExtractInfo );
	}
	
	/**
	 * Codes carried in Message.what to onZipEvent; the start methods themselves return WOULDBLOCK,
	 * except unzipEncryption.
	 */
	public class ZipResult
	{
		
		public static final int FAIL 			= 0;
		public static final int SUCCESS 		= 1;
		public static final int WOULDBLOCK 		= 2;
		public static final int ENCRYPTION			= 3;
		public static final int SELECT_ZIP_SUCCESS	= 4;
		public static final int WRONG_PASSWORD	= 5;
		public static final int EXTRACT_SUCCESS = 6;
		public static final int UNSUPPERTED_AES = 7;
		public static final int CANCEL			= -1; 		
	}
	
	/**
	 * Returned by getEncryptionType; NORMAL equals the 0 that method starts from.
	 */
	public class ZipType
	{
		
		public static final int NORMAL		= 0;
		public static final int ENCRYPTION	= -2;
		public static final int NOT_SUPPORTED	= -1;
		
	}
	
	/**
	 * Payload of onZipExtracted; file is set only for extracted files and is null for folders and
	 * for the start message.
	 */
	public class ZipExtractInfo
	{
		public boolean		isFolder;
		public String 		path;
		public String   	name;
		public FmFileItem	file;
		
		public ZipExtractInfo( boolean a_bIsFolder, String a_sPath, String a_sName, FmFileItem a_oFileItem )
		{
			this.isFolder = a_bIsFolder;
			this.path	  = a_sPath;
			this.name	  = a_sName;
			this.file	  = a_oFileItem;
		}
	}
	
	/**
	 * Creates the shared instance lazily under a class lock, checking for null again inside the
	 * lock so that two racing callers do not both construct one.
	 */
	public static FmZipManager instance()
	{
		if( g_oZip == null )
		{
			synchronized (FmZipManager.class)
			{
				if (g_oZip == null)
				{
					g_oZip = new FmZipManager();
				}
			}
		}
		return g_oZip;
	}
	
	public FmZipManager()
	{
		initWeakReferenceHandler();
	}

	/**
	 * Only resets state: a worker that is already running keeps going, and its result is discarded
	 * because the listener is gone.
	 */
	public void release()
	{
		m_oIZipEventListener	= null;
		
		if( zipEntries != null )
		{
			zipEntries.clear();
		}
		zipEntries			= null;
		
		mZipStatus.init();
	}
	
	private void initWeakReferenceHandler()
	{
		// Forwards each worker result, with msg.what as the ZipResult code and msg.obj as an
		// optional path.
		mZipHandler = new Handler()
		{
			@Override
			public void handleMessage( Message msg )
			{
				if( m_oIZipEventListener != null )
				{
					int nResult = msg.what;
					String szPath = (String)msg.obj;
					m_oIZipEventListener.onZipEvent( nResult, szPath );
				}
			}
		};
		
		mZipProgressHandler = new Handler()
		{
			@Override
			public void handleMessage( Message msg )
			{
				// arg1 -24 marks a written file, -23 a folder entry and -48 the start of a full
				// extraction; what is 24 in each case and is not read here.
				if (msg.arg1 == -24 )
				{
					FmFileItem zipFile = (FmFileItem)msg.obj;
					if ( zipFile != null )
					{
						String filePath = msg.getData().getString( "path" );
						String zipFileName = msg.getData().getString( "zipFileName" );
						
						// Builds the display path from the target folder, then the archive base
						// name, then the entry's path with its trailing separator removed.
						String path = FmFileUtil.addPathDelemeter( FmFileOperatorStatus.getTargetPathName() ) +
									  zipFileName + 
									  FmFileUtil.getRidOfLastPathSeperator( FmFileUtil.getPathWithSlash( filePath ) );
						if ( m_oIZipEventListener != null )
						{
							m_oIZipEventListener.onZipExtracted( new ZipExtractInfo( false, path, zipFileName, zipFile ) );
						}
					}
				}
				else if( msg.arg1 == -23 )
				{
					String folderPath = (String)msg.obj;
					if(!TextUtils.isEmpty(folderPath))
					{
						String zipFileName = msg.getData().getString( "zipFileName" );
						String folderName = FmFileUtil.getFileName(folderPath);
						
						// Same layout as the file case, using the folder path carried in msg.obj.
						String path = FmFileUtil.addPathDelemeter( FmFileOperatorStatus.getTargetPathName() ) +
									  zipFileName + 
									  FmFileUtil.getRidOfLastPathSeperator( FmFileUtil.getPathWithSlash( folderPath ) );
						
						if ( m_oIZipEventListener != null )
						{
							m_oIZipEventListener.onZipExtracted( new ZipExtractInfo( true, path, folderName, null ) );
						}
					}
				}
				else if ( msg.arg1 == -48)
				{
					String zipFileName = msg.getData().getString( "zipFileName" );
					String folderName = zipFileName;
					
					// The start message carries no entry, so the path is just the target folder
					// and the name is the archive base name.
					String path = FmFileUtil.addPathDelemeter( FmFileOperatorStatus.getTargetPathName() );
					
					if ( m_oIZipEventListener != null )
					{
						m_oIZipEventListener.onZipExtracted( new ZipExtractInfo( true, path, folderName, null ) );
					}
				}
			}
		};
	}
	
	public FmZipTreeEntry getZipRootEntry()
	{
		return zipEntries;
	}
	
	public String getCurrentZipFilePath()
	{
		return mZipStatus.filePath;
	}
	
	public String getCurrentSelectFilePath()
	{
		return mZipStatus.selectFilePath;
	}
	
	public void setExtractEncodingtype( int a_nEncodingType )
	{
		mExtractEncoding = a_nEncodingType;
	}
	
	public int getExtractEncodingtype()
	{
		return mExtractEncoding;
	}
	
	/**
	 * Example: for docs/a.txt this returns the archive's temp folder followed by a.txt, which is
	 * the same path the single-file worker sends in msg.obj.
	 */
	public String getZipAbsolutePath( String zipRelativePath )
	{
		String tempPath = FmFileUtil.makeZipTempPath( mZipStatus.filePath );
		return tempPath + FmFileUtil.getFileName( zipRelativePath );
	}
	
	public String getZipDestPath()
	{
		return mZipStatus.destPath;
	}

	/**
	 * Only sets the flag; a running extraction notices it between entries, between 4096-byte
	 * chunks, or, for encrypted archives, on the next single-byte read.
	 */
	public void Cancel()
	{
		mZipStatus.cancel = true;
	}
	
	/**
	 * Full-extraction worker: if an archive needs a password and none was given, it posts
	 * ENCRYPTION without extracting anything; otherwise it posts the result of unzipFile.
	 */
	Runnable mUnzipRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			CoLog.i( "FmZipManager", "unzipFile m_oUnzipThread start" );
			Message msg = Message.obtain();
			CoLog.i( "FmZipManager", "call RemoveZipTemp" );
    		RemoveZipTemp();
			try 
			{
				CoLog.i( "FmZipManager", "unzipFile(" + mZipStatus.filePath + " )" );
				if ( TextUtils.isEmpty( mZipStatus.password ) &&
					 getEncryptionType( mZipStatus.filePath ) == ZipType.ENCRYPTION )
				{
					msg.what = ZipResult.ENCRYPTION;
					mZipHandler.sendMessage( msg );
					return;
				}
				msg.what = unzipFile( mZipStatus.filePath, mZipStatus.destPath );
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				// Any exception that escapes unzipFile, such as a failed file open, becomes FAIL.
				msg.what = ZipResult.FAIL;
			}
			mZipHandler.sendMessage( msg );
		}
	};
	
	/**
	 * Sets the password and encryption flag after init, which would otherwise clear them, then
	 * runs the full-extraction worker; returns 0 at once and reports through the listener.
	 */
	public int unzipEncryption( String a_strFilePath, String a_strDestPath, 
			IZipEventListener a_oIZipEventListener, String a_strPassword )
	{
		mZipStatus.init();
		mZipStatus.password = a_strPassword;
		mZipStatus.encryption = true;
		
		m_oIZipEventListener	= a_oIZipEventListener;
		mZipStatus.filePath = a_strFilePath;
		mZipStatus.destPath = a_strDestPath;
		
		Thread oThread	= new Thread( mUnzipRunnable );
		oThread.start();
		return 0;
	}
	
	/**
	 * Listing worker: fills zipEntries from the central directory and posts SUCCESS or FAIL.
	 */
	Runnable mUnzipEntryRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			CoLog.i( "FmZipManager", "unzipFile m_oUnzipThread start" );
			Message msg = Message.obtain();
			CoLog.i( "FmZipManager", "call RemoveZipTemp" );
    		RemoveZipTemp();
			try 
			{
				CoLog.i( "FmZipManager", "unzipFile(" + mZipStatus.filePath + " )" );
				msg.what = unzipEntry( mZipStatus.filePath );
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				msg.what = ZipResult.FAIL;
			}
			mZipHandler.sendMessage( msg );
		}
	};
	
	public synchronized int unzipEntry( String a_strFilePath, IZipEventListener a_oIZipEventListener )
	{
		CoLog.i( "FmZipManager", "unzipFile(" + a_strFilePath + ")" );

		m_oIZipEventListener	= a_oIZipEventListener;
		mZipStatus.init();
		mZipStatus.filePath = a_strFilePath;
		// Cleared first so that getZipRootEntry returns null until the new listing has been built.
		zipEntries = null;

		Thread oThread	= new Thread( mUnzipEntryRunnable );
		oThread.start();
		return ZipResult.WOULDBLOCK;
	}
	
	/**
	 * Starts full extraction without a password; a null a_strDestPath makes unzipFile fall back to
	 * the archive's temp folder.
	 */
	public synchronized int unzip( String a_strFilePath, String a_strDestPath, IZipEventListener a_oIZipEventListener )
	{
		
		mZipStatus.init();
		m_oIZipEventListener	= a_oIZipEventListener;
		mZipStatus.filePath = a_strFilePath;
		mZipStatus.destPath = a_strDestPath;
		
		Thread oThread	= new Thread( mUnzipRunnable );
		oThread.start();
		return ZipResult.WOULDBLOCK;
	}
	
	/**
	 * Single-file worker; msg.obj is set to the temp-folder path of the selected file, whatever
	 * result unzipSelectFile returns.
	 */
	Runnable mUnzipSelectRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			CoLog.i( "FmZipManager", "unzipFile m_oUnzipThread start" );
			Message msg = Message.obtain();
			CoLog.i( "FmZipManager", "call RemoveZipTemp" );
    		RemoveZipTemp();
			try 
			{
				CoLog.i( "FmZipManager", "unzipFile(" + mZipStatus.filePath + " )" );
				if ( TextUtils.isEmpty( mZipStatus.password ) &&
					 getEncryptionType( mZipStatus.filePath ) == ZipType.ENCRYPTION )
				{
					msg.what = ZipResult.ENCRYPTION;
					mZipHandler.sendMessage( msg );
					return;
				}
				msg.what = unzipSelectFile( mZipStatus.filePath, mZipStatus.selectFilePath, mZipStatus.destPath );
				String tempPath = FmFileUtil.makeZipTempPath( mZipStatus.filePath );
				tempPath += FmFileUtil.getFileName( mZipStatus.selectFilePath );
				msg.obj = tempPath;
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				msg.what = ZipResult.FAIL;
			}
			mZipHandler.sendMessage( msg );
		}
	};
	
	public synchronized int unzipEncryptionSelectFile( String a_strFilePath, String selectFilePath, String a_strDestPath, 
			IZipEventListener a_oIZipEventListener, String a_strPassword )
	{
		m_oIZipEventListener	= a_oIZipEventListener;
		// A null archive path reuses the previous one, read before init wipes it, so a selection
		// can follow an earlier job on the same archive.
		String file = (a_strFilePath == null) ? mZipStatus.filePath : a_strFilePath;
		mZipStatus.init();
		mZipStatus.filePath = file;
		mZipStatus.destPath = a_strDestPath;
		mZipStatus.selectFilePath = selectFilePath;
		mZipStatus.password = a_strPassword;
		mZipStatus.encryption = true;

		Thread oThread	= new Thread( mUnzipSelectRunnable );
		oThread.start();
		return ZipResult.WOULDBLOCK;
	}
	
	public synchronized int unzipSelectFile( String a_strFilePath, String selectFilePath, String a_strDestPath, IZipEventListener a_oIZipEventListener )
	{
		m_oIZipEventListener	= a_oIZipEventListener;
		String file = (a_strFilePath == null) ? mZipStatus.filePath : a_strFilePath;
		mZipStatus.init();
		mZipStatus.filePath = file;
		mZipStatus.destPath = a_strDestPath;
		mZipStatus.selectFilePath = selectFilePath;
		
		Thread oThread	= new Thread( mUnzipSelectRunnable );
		oThread.start();
		return ZipResult.WOULDBLOCK;
	}
	
	/**
	 * Streams through every entry and reads one byte of each file, because that read makes the
	 * library check whether it can decode the entry.
	 */
	public int getEncryptionType( String a_strFilePath )
	{
		int result = 0;
		try
		{
			ZipFile zipFile = new ZipFile(new File(a_strFilePath));
			zipFile.close();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		ZipArchiveInputStream in = null;
		try
		{
			in = new ZipArchiveInputStream(new FileInputStream(a_strFilePath),
					POLanguageDefine.getEncodingType( mExtractEncoding ), true);
			ZipArchiveEntry ze = null;
			while (( ze = in.getNextZipEntry()) != null) 
			{
				if( ze.isDirectory() == false )
				{
					in.read();
				}
			}
		}
		catch( UnsupportedZipFeatureException e )
		{
			// The library raises this for entries it cannot read, such as encrypted ones, and that
			// is taken as ENCRYPTION.
			result = ZipType.ENCRYPTION;
		}
		catch( Exception e)
		{
			// Any other failure, such as a damaged archive, gives NOT_SUPPORTED.
			result = ZipType.NOT_SUPPORTED;
		}
		finally
		{
			try 
			{
				in.close();
			}
			catch (IOException e) 
			{
			}
		}
		return result;
	}
	
	/**
	 * Reruns the listing for the archive path already held in mZipStatus, without resetting it.
	 */
	public synchronized int refreshZipEntry( IZipEventListener a_oIZipEventListener )
	{
		m_oIZipEventListener	= a_oIZipEventListener;

		Thread oThread	= new Thread( mUnzipEntryRunnable );
		oThread.start();
		return ZipResult.WOULDBLOCK;
	}
	
	private void RemoveZipTemp()
	{
	}
	
	/**
	 * Extracts every shown file entry under a_strDestPath, which is used as a plain string prefix,
	 * so it must end with a separator.
	 */
	private int unzipFile( String a_strFilePath, String a_strDestPath ) throws Exception
	{
		CoLog.i( "FmZipManager", "unzipFile(" + a_strFilePath + "," + a_strDestPath + ")" );
		
		mZipStatus.cancel = false;
		
		if( a_strFilePath == null )
			return ZipResult.FAIL;

		if( a_strDestPath == null )
			a_strDestPath = FmFileUtil.makeZipTempPath( a_strFilePath );

		ZipFile zipFile = null;
		try
		{
			// If opening fails here, zipFile stays null and getEntries below throws, which the
			// generic catch reports as FAIL.
			zipFile = new ZipFile( a_strFilePath, POLanguageDefine.getEncodingType( mExtractEncoding ) );
			zipFile.close();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	    String strDestPath = a_strDestPath;
		
		
		ZipArchiveInputStream in = null;
		if( mZipStatus.encryption == true )
		{
			// Overriding the single-byte read lets a cancel interrupt reads made inside the
			// library, by raising an IOException that the loop reports as FAIL.
			ZipDecryptInputStream zdis = new ZipDecryptInputStream( new FileInputStream(a_strFilePath), mZipStatus.password )
			{
				public int read() throws IOException
				{
					if( mZipStatus.cancel == true )
						throw new IOException();

					return super.read();
				}
			};
			in = new ZipArchiveInputStream(zdis,
					POLanguageDefine.getEncodingType( mExtractEncoding ), true);
			// Cleared so that the flag applies to this run only.
			mZipStatus.encryption = false;
		}
		else
		{
			in = new ZipArchiveInputStream(new FileInputStream(a_strFilePath),
						POLanguageDefine.getEncodingType( mExtractEncoding ), true);
		}
		
		// Announces the start of extraction, carrying the archive file name without its extension.
		if ( mZipProgressHandler != null )
		{
			Message oMessage = Message.obtain();
			oMessage.what = 24;
			oMessage.arg1 = -48;
			
			Bundle data = new Bundle();
			data.putString( "zipFileName", FmFileUtil.getFilenameWithoutExt( FmFileUtil.getFileName( a_strFilePath ) ) );
			oMessage.setData(data);
			mZipProgressHandler.sendMessage(oMessage);
		}
		
		byte[] buf = new byte[4096];

		Enumeration<ZipArchiveEntry> entries;
		try
		{
			entries = zipFile.getEntries();
		}
		catch( IllegalStateException e )
		{
			e.printStackTrace();
			in.close();
			return ZipResult.WRONG_PASSWORD;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			in.close();
			return ZipResult.FAIL;
		}

		// one stream entry is read per entry of the central directory
		while (true) 
		{
			try 
			{
				if ( entries == null || !entries.hasMoreElements() )
				{
					break;
				}
				entries.nextElement();

				ZipArchiveEntry zEntry = in.getNextZipEntry();
				
				// Cancel is checked once per entry, before anything is written for that entry.
				if ( mZipStatus.cancel == true ) 
				{
					in.close();
					return ZipResult.CANCEL;
				}

	            String strTempPath = strDestPath + zEntry.getName();	
				// Entries whose canonical path falls outside the destination, such as ../x.txt,
				// are skipped without writing anything.
				if ( !isInsideFolder( strDestPath, strTempPath ) )
					continue;
		        // Creates the entry's parent folders; for a folder entry a/b/ the text before the
		        // last slash is dest/a/b, so the folder itself is created here.
		        int nFolderPathIndex = strTempPath.lastIndexOf( "/" );
		        File oTempFile = new File( strTempPath.substring( 0, nFolderPathIndex) );
				if ( !oTempFile.exists() ) 
				{
					if( oTempFile.mkdirs() == false )
					{
						in.close();
						// A folder that cannot be created stops extraction, and the result is
						// reported as FAIL.
						return ZipResult.FAIL;
					}
				}
				
				// Folder entries write no data; they only post a -23 message.
				if ( zEntry.isDirectory() ) 
				{
					File oTempDir = new File( zEntry.getName() );
					oTempDir.mkdirs();
					
					if ( mZipProgressHandler != null )
					{
						Message oMessage = Message.obtain();
						oMessage.what = 24;
						oMessage.arg1 = -23;
						oMessage.obj = oTempDir.getAbsolutePath();
						
						Bundle data = new Bundle();
						data.putString( "zipFileName", FmFileUtil.getFilenameWithoutExt( FmFileUtil.getFileName( a_strFilePath ) ) );
						oMessage.setData(data);
						mZipProgressHandler.sendMessage(oMessage);
					}
					
					continue;
				}

				// Files of a type that is not shown are skipped; the next getNextZipEntry call
				// moves past their data.
				if ( FmFileUtil.isShownFileType(FmFileTypeMap.getFileType(FmFileUtil.getFileExtString(zEntry.getName())))== false )
					continue;

		        OutputStream out = new FileOutputStream(strDestPath + zEntry.getName());
		        int len;

		        // Copies in 4096-byte chunks and checks cancel before each write; a cancelled file
		        // is left partly written.
		        while ((len = in.read(buf)) > 0) 
		        {
					if ( mZipStatus.cancel == true ) 
					{
						in.close();
						out.close();
						return ZipResult.CANCEL;
					}
					
	                out.write(buf, 0, len);
	            }
		        out.close();
		        
		        if ( mZipProgressHandler != null )
				{
					Message oMessage = Message.obtain();
					oMessage.what = 24;
					oMessage.arg1 = -24;
					FmFileItem fileItem = makeZipFileItem( zEntry );
					// The item gets the destination folder as its full path, and its archive path
					// is prefixed with the destination.
					fileItem.m_strFullPath = strDestPath;
					fileItem.m_strPath = FmFileUtil.getRidOfLastPathSeperator(strDestPath) + fileItem.m_strPath;
					oMessage.obj = fileItem;
					
					File oEntryFile = new File( zEntry.getName() );
					Bundle data = new Bundle();
					data.putString( "path", oEntryFile.getAbsolutePath() );
					data.putString( "zipFileName", FmFileUtil.getFilenameWithoutExt( FmFileUtil.getFileName( a_strFilePath ) ) );
					oMessage.setData(data);
					mZipProgressHandler.sendMessage(oMessage);
				}
    		}
	        catch( IllegalStateException e )
	        {
	        	// Both IllegalStateException and ZipException are reported as WRONG_PASSWORD,
	        	// while an entry the library cannot decode gives UNSUPPERTED_AES.
	        	e.printStackTrace();
	        	in.close();
	        	return ZipResult.WRONG_PASSWORD;
	        }
			catch( UnsupportedZipFeatureException e )
			{
				e.printStackTrace();
				in.close();
				return ZipResult.UNSUPPERTED_AES;
			}
	        catch( ZipException e )
	        {
	        	e.printStackTrace();
	        	in.close();
	        	return ZipResult.WRONG_PASSWORD;
	        }
    		catch (Exception e) 
    		{
    			e.printStackTrace();
    			in.close();
    			return ZipResult.FAIL;
			}
            
    	}
		in.close();

		return ZipResult.EXTRACT_SUCCESS;
    }
	
	/**
	 * Extracts only the file entry whose name, with a leading slash, equals a_selectFilePath,
	 * writing it flat into the destination under its own file name. Example: selecting /docs/a.txt
	 * writes dest followed by a.txt.
	 */
	private int unzipSelectFile( String a_strFilePath, String a_selectFilePath, String a_strDestPath ) throws Exception
	{
		CoLog.i( "FmZipManager", "unzipFile(" + a_strFilePath + "," + a_strDestPath + ")" );
		
		mZipStatus.cancel = false;
		
		if( a_strFilePath == null )
			return ZipResult.FAIL;

		if( a_strDestPath == null )
			a_strDestPath = FmFileUtil.makeZipTempPath( a_strFilePath );

		ZipFile zipFile = null;
		try
		{
			zipFile = new ZipFile( a_strFilePath, POLanguageDefine.getEncodingType( mExtractEncoding ) );
			zipFile.close();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	    String strDestPath = a_strDestPath;
		
		ZipArchiveInputStream in = null;
		if( mZipStatus.encryption == true )
		{
			ZipDecryptInputStream zdis = new ZipDecryptInputStream( new FileInputStream(a_strFilePath), mZipStatus.password )
			{
				public int read() throws IOException
				{
					if( mZipStatus.cancel == true )
						throw new IOException();

					return super.read();
				}
			};
			in = new ZipArchiveInputStream(zdis,
					POLanguageDefine.getEncodingType( mExtractEncoding ), true);
			mZipStatus.encryption = false;
		}
		else
		{
			in = new ZipArchiveInputStream(new FileInputStream(a_strFilePath),
						POLanguageDefine.getEncodingType( mExtractEncoding ), true);
		}
		
		byte[] buf = new byte[4096];
		
		try
		{
			Enumeration<ZipArchiveEntry> entries = zipFile.getEntries();
			while ( true ) 
			{
				if( entries == null || !entries.hasMoreElements() )
				{
					// Running out of entries also returns SELECT_ZIP_SUCCESS, so a selection that
					// is not found is not reported as a failure.
					return ZipResult.SELECT_ZIP_SUCCESS;
				}
				entries.nextElement();
				
				ZipArchiveEntry ze = in.getNextZipEntry();
				
				if( ze.isDirectory() == false )
				{
					String fullPath = "/" + ze.getName();
					if( fullPath.equals( a_selectFilePath ) )
					{
						String outFilePath = strDestPath;
						outFilePath += FmFileUtil.getFileName( ze.getName() );
						OutputStream out = new FileOutputStream( outFilePath );
						int len;
	
						while ( (len = in.read(buf)) > 0 ) 
						{
							if ( mZipStatus.cancel == true ) 
							{
								in.close();
								out.close();
								return ZipResult.CANCEL;
							}
							
							out.write(buf, 0, len);
						}
							
						out.close();
						in.close();
						return ZipResult.SELECT_ZIP_SUCCESS;
					}
				}
			}
		}
		catch( IllegalStateException e )
    	{
    		return ZipResult.WRONG_PASSWORD;
    	}
		catch( UnsupportedZipFeatureException e )
		{
			return ZipResult.UNSUPPERTED_AES;
		}
		catch( ZipException e )
		{
			return ZipResult.WRONG_PASSWORD;
		}
		catch( Exception e ) 
		{
			// Other exceptions fall through to the FAIL return after the finally block closes the
			// stream.
			e.printStackTrace();
		}
		finally
		{
			in.close();
		}
		
		return ZipResult.FAIL;
	}
	
	
	/**
	 * Lists every central-directory entry, folders included, as an FmFileItem without reading any
	 * file data, then builds the tree from that list.
	 */
	private int unzipEntry( String a_strFilePath ) throws Exception
	{
		ZipFile zipFile = null;
		try 
		{
			zipFile = new ZipFile( a_strFilePath, POLanguageDefine.getEncodingType( mExtractEncoding ) );
			zipFile.close();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		ArrayList< FmFileItem > zipfileList = new ArrayList< FmFileItem >();
		
		try 
		{
			
			Enumeration<ZipArchiveEntry> entries = zipFile.getEntries();
			while ( true )
			{
				ZipArchiveEntry  zEntry = null;
				if ( entries.hasMoreElements() )
				{
					zEntry = entries.nextElement();
				}
				
	            if (zEntry == null) 
	            {
	                break;
	            }
	            FmFileItem item = makeZipFileItem( zEntry );        
	            zipfileList.add( item );
	    	}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return ZipResult.FAIL;
		}
		
    	zipEntries = makeZipTreeEntries( zipfileList );
    	
    	return ZipResult.SUCCESS;
    }
	
	/**
	 * Canonical paths resolve .. and symbolic links, so a name like ../x cannot pass as a child;
	 * the added separator keeps /out2/x from matching the base /out.
	 */
	private boolean isInsideFolder( String a_strBasePath, String a_strPath ) throws IOException
	{
		String strBase = new File( a_strBasePath ).getCanonicalPath();
		String strPath = new File( a_strPath ).getCanonicalPath();
		String strPrefix = strBase.endsWith( File.separator ) ? strBase : strBase + File.separator;
		return strPath.equals( strBase ) || strPath.startsWith( strPrefix );
	}
	
	/**
	 * The entry name loses its trailing slash first, so a folder entry a/b/ and a file entry are
	 * turned into paths the same way; time and size come straight from the entry.
	 */
	private FmFileItem makeZipFileItem( ZipArchiveEntry a_oEntry )
	{
		FmFileItem	oFileItem = new FmFileItem();
		
		oFileItem.mStorageType = FmStorageType.ZIP;
		oFileItem.m_bIsFolder = a_oEntry.isDirectory();

		String strZipName = FmFileUtil.getRidOfLastPathSeperator( a_oEntry.getName() );
		oFileItem.m_strPath = FmFileUtil.getRidOfLastPathSeperator( "/" + FmFileUtil.getPathWithSlash( strZipName ) ); 
		
		oFileItem.m_nUpdateTime = a_oEntry.getTime();
		
		String strFileName = FmFileUtil.getFileName( strZipName );
		oFileItem.setName(strFileName,"");
		oFileItem.m_nSize = a_oEntry.getSize();

		return oFileItem;
	}
	
	/**
	 * Builds a folder item for an intermediate folder that has no entry of its own in the archive;
	 * its full path is the given path.
	 */
	private FmFileItem makeZipFolderFileItem( String path )
	{
		FmFileItem	oFileItem = new FmFileItem();
		
		oFileItem.mStorageType = FmStorageType.ZIP;
		oFileItem.m_bIsFolder = true;
		oFileItem.m_strFullPath = path;
		
		oFileItem.m_strPath = FmFileUtil.getRidOfLastPathSeperator( FmFileUtil.getPathWithSlash( path ) );
		oFileItem.m_strName = FmFileUtil.getFileName( path );
		oFileItem.m_nExtType	= 7;

		return oFileItem;
	}
	
	/**
	 * Places each item under the tree entry whose path equals the item's m_strPath, creating
	 * missing folders on the way, and returns a root whose path is /.
	 */
	private FmZipTreeEntry makeZipTreeEntries( ArrayList< FmFileItem > a_arrList )
	{
		FmFileItem     rootFolderItem = new FmFileItem();
		rootFolderItem.m_bisRoot = true;
		rootFolderItem.m_strPath = "/";
		rootFolderItem.m_bIsFolder = true;
		FmZipTreeEntry rootZipEntry = new FmZipTreeEntry( rootFolderItem, null );
        
        for(FmFileItem file : a_arrList )
		{
        	FmZipTreeEntry ent = rootZipEntry.findEntryByPath( file.m_strPath );
        	if ( null == ent )
        		ent = makeParentEntry( rootZipEntry, file.m_strPath );
        	
        	if ( null != ent )
        		new FmZipTreeEntry( file, ent );
		}

        return rootZipEntry;
	}
	
	/**
	 * Walks a_strPath one segment at a time, reusing or creating a folder entry at each level.
	 * Example: /a/b splits into an empty part, a and b; after the empty part is skipped, /a and
	 * then /a/b are looked up under their parents, created if absent, and the /a/b entry is
	 * returned.
	 */
	private FmZipTreeEntry makeParentEntry( FmZipTreeEntry a_rootZipEntry, String a_strPath )
	{
		String[] zipParentfolderList = a_strPath.split("/");
		String strTempPath = "";
		FmZipTreeEntry pFileEntry = a_rootZipEntry;
		FmZipTreeEntry tFileEntry = null;
		for( String folder : zipParentfolderList )
		{
			// Skips the empty piece before a leading slash and any produced by doubled slashes; a
			// path of / therefore returns the root itself.
			if( folder.length() == 0 )
			{
				continue;
			}
			strTempPath += ( "/" + folder );
			tFileEntry = pFileEntry.findEntryByPath( strTempPath );
			if( tFileEntry == null )
			{
				tFileEntry = new FmZipTreeEntry( makeZipFolderFileItem( strTempPath ), pFileEntry );
			}
			pFileEntry = tFileEntry;
		}
		return pFileEntry;
	}
};
