/*
 * Checked exception for web storage failures; each constructor passes its message and/or cause
 * straight to Exception.
 */
package com.privenex.filemanager.webstorage;

public final class WebStorageException extends Exception
{
	private static final long serialVersionUID = 1935450415319167758L;

	public WebStorageException()
	{
		super();
	}
	public WebStorageException(Throwable th)
	{
		super(th);
	}
	public WebStorageException(String message)
	{
		super(message);
	}
	public WebStorageException(String message, Throwable th)
	{
		super(message, th);
	}
}
