/*
 * Stream and file helpers for the HTTP client: reading a stream into text, saving a stream to a
 * file, loading a whole file or a byte range of it, converting bitmaps to PNG, and decoding gzip
 * data into text. The save methods share one cancel flag. setCancel raises it, and the next check
 * inside a save clears it and throws PoLinkCancelException. A save in progress also deletes its
 * partial file when cancelled.
 */
package com.privenex.httpmodule.client;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

// =======================================================================
/**
 * It's stream manager for polink http client.
 */
public class PoHttpStream
{
	/**
	 * Cleared each time a cancellation is thrown, so one setCancel stops exactly one save.
	 */
	private boolean m_bCancel;
	
	/**
	 * Reads line by line and appends "\n" after each line, so "\r\n" endings become "\n" and the
	 * result always ends with a newline. It decodes with the platform default charset and closes
	 * the input stream.
	 */
	public String convertStreamToString(InputStream is) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();

	}
	
	public void setCancel()
	{
		m_bCancel = true;
	}
	
	public void convertStreamToFile(InputStream is, String DestFilePath, Handler progressHandler) throws IOException, PoLinkCancelException
	{
		// A cancel raised before the save starts throws at once, without touching the destination
		// file.
		if (m_bCancel)
		{
			m_bCancel = false;
			throw new PoLinkCancelException();
		}
		
		File oFile = new File(DestFilePath);
		// Deleting an existing file first stops a shorter download from keeping the old file's
		// trailing bytes.
		if (oFile.exists())
			oFile.delete();
		
		RandomAccessFile file = new RandomAccessFile(oFile, "rw");
		file.seek(0);
		
		int iBufferLength = 0;
		int iWriteLength = 0;
		byte[] buffer = new byte[1024];
		
		// A read of zero or -1 ends the copy; the input stream is not closed here.
		while ( (iBufferLength = is.read(buffer)) > 0)
		{
			file.write(buffer, 0, iBufferLength);
			iWriteLength += iBufferLength;
			
			if (m_bCancel)
			{
				m_bCancel = false;
				
				file.close();

				// A cancelled save removes the partial file before throwing.
				if (oFile.exists())
					oFile.delete();
				
				throw new PoLinkCancelException();
			}
			
			// report progress while saving the file
			if (iWriteLength%10 == 0 && progressHandler != null)
			{
				Message oMessage = Message.obtain();
				oMessage.what = 18;
				oMessage.arg1 = iWriteLength;
				oMessage.obj = DestFilePath;
				progressHandler.sendMessage(oMessage);
			}
		}
		
		file.close();
	}

	/**
	 * Same copy and cancel handling as the version above, without progress messages.
	 */
	public void convertStreamToFile(InputStream is, String DestFilePath) throws IOException, PoLinkCancelException
	{
		if (m_bCancel)
		{
			m_bCancel = false;
			throw new PoLinkCancelException();
		}
		
		File oFile = new File(DestFilePath);
		if (oFile.exists())
			oFile.delete();
		
		RandomAccessFile file = new RandomAccessFile(oFile, "rw");
		file.seek(0);
		
		int iBufferLength = 0;
		byte[] buffer = new byte[1024];
		
		while ( (iBufferLength = is.read(buffer)) > 0)
		{
			file.write(buffer, 0, iBufferLength);
			
			if (m_bCancel)
			{
				m_bCancel = false;
				
				file.close();

				if (oFile.exists())
					oFile.delete();
				
				throw new PoLinkCancelException();
			}
		}
		
		file.close();
	}
	
	/**
	 * 
	 * @param DestFilePath file path
	 * @return file byte array, or null if the file is missing or cannot be read
	 * @throws IOException
	 */
	public byte[] FileToBinery(String DestFilePath) throws IOException
	{	
		FileInputStream in = null;
		ByteArrayOutputStream out = null;
		
		File oTempFile = new File(DestFilePath);
		if (!oTempFile.exists())
			return null;
		
		try
		{
				in = new FileInputStream(oTempFile);
				out = new ByteArrayOutputStream();
				
				byte[] Buff = new byte[1024];
				int len;
				
				while (-1 != (len = in.read(Buff)))
					out.write(Buff, 0, len);
				
				return out.toByteArray();
		}
		catch (Exception e)
		{
				return null;
		}
		finally
		{
				if (in != null)
					in.close();
				
				if (out != null)
					out.close();
		}
	}
	
	/**
	 * Convert Bitmap to byte array
	 * @param a_oBitmap
	 * @return bitmap binary data
	 * @throws IOException
	 */
	public static byte[] BitmapToBinery(Bitmap a_oBitmap) throws IOException	
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		a_oBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return byteArray;
	}

	/**
	 * Convert bitmap to image file
	 * @param bitmap image bitmap
	 * @param filePath file path
	 * @return true: success, false: fail
	 */
	public static boolean bitmapToFile(Bitmap bitmap, String filePath)
	{
		// file path
		File fileCacheItem = new File(filePath);							 
		OutputStream out = null;
		 
		try  
		{  
			out = new FileOutputStream(fileCacheItem);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);  
		}
		catch (Exception e)
		{
			// Any failure opening or writing the file is reported as false rather than thrown.
			return false;
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	/**
	 * Read file contents and convert it to byte array
	 * @param filePath file path
	 * @param startOffset start offset value
	 * @param readCount read buffer size
	 * @return byte array
	 * @throws IOException
	 */
	public static byte[] partialFileToArray(String filePath, int startOffset, int readCount) throws IOException
	{
		RandomAccessFile rf = new RandomAccessFile(filePath,"r");
		rf.seek(startOffset);
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
		byte[] Buff = new byte[1024];
		int len;
		int totalReadNum = 0;
		
		// Stops once more than readCount bytes have been read, and trims the last chunk. With
		// readCount 1500, the second read brings the total to 2048, so len becomes 1024 - 548 =
		// 476 and exactly 1500 bytes are written. With readCount 0, the first chunk is trimmed to
		// zero bytes.
		while (-1 != (len = rf.read(Buff)) && totalReadNum <= readCount)
		{
			totalReadNum += len;
			
			// Check Range
			if (totalReadNum > readCount)
			{
				len = len - (totalReadNum - readCount);
			}
			
			stream.write(Buff, 0, len);
		}
		
		rf.close();
		return stream.toByteArray();
	}
	
	// Decodes gzip-compressed data into text, line by line
	public static StringBuilder decodingGzipStream(byte[] data) throws IOException {
		
		StringBuilder output = new StringBuilder();
		GZIPInputStream gStream = new GZIPInputStream(new ByteArrayInputStream(data));	// gzip responses
		
		InputStreamReader reader = new InputStreamReader(gStream);
	    BufferedReader in = new BufferedReader(reader, 16384);	// BufferedReader default is 8192
	    String read;							
	    while((read = in.readLine()) != null)
	        output.append(read).append("\n");

	    reader.close();
        in.close();
        gStream.close();
        
        return output;
	}
}
