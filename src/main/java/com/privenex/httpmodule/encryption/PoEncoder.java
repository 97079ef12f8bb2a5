package com.privenex.httpmodule.encryption;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 and Base64 helpers. Hash methods return null when the input cannot be read.
 */
public class PoEncoder
{
	/**
	 * MD5 of the UTF-8 bytes of a string, as 32 lower-case hex digits.
	 */
	public static String makeMD5(String a_strValue)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Any failure, a null input included, is printed and gives null.
			return toHex(md.digest(a_strValue.getBytes("UTF-8")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] fileToMD5Byte(String a_strFilePath)
	{
		try
		{
			// streamToMD5 closes the stream even when reading fails.
			return streamToMD5(new FileInputStream(a_strFilePath));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static String fileToMD5Hash(String a_strFilePath)
	{
		byte[] digest = fileToMD5Byte(a_strFilePath);
		// null when the file cannot be read.
		return digest == null ? null : toHex(digest);
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static String fileStreamToMD5Hash(InputStream a_oStream)
	{
		if (a_oStream == null)
			return null;
		try
		{
			return toHex(streamToMD5(a_oStream));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static String getBase64encode(byte[] a_oData)
	{
		if (a_oData == null)
			return null;
		// NO_WRAP gives a single line without line breaks.
		return Base64.encodeToString(a_oData, Base64.NO_WRAP);
	}

	private static byte[] streamToMD5(InputStream a_oStream) throws IOException
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int len;
			while ((len = a_oStream.read(buf)) > 0)
				md.update(buf, 0, len);
			return md.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IOException(e);
		}
		finally
		{
			// Closed in every case, so callers cannot use the stream afterwards.
			a_oStream.close();
		}
	}

	private static String toHex(byte[] a_oData)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : a_oData)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
