package com.privenex.filemanager.webstorage;

/**
 * A registered cloud storage account: service type (WSDefine.ServiceType / EStorageType ordinal),
 * account id and password (null for OAuth services).
 */
public class Account
{
	private int mType;
	private String mId;
	private String mPassword;

	public Account(int type, String id, String password)
	{
		mType = type;
		mId = id;
		mPassword = password;
	}

	/**
	 * An ordinal, so its meaning follows the order of the service type enum.
	 */
	public int getType()
	{
		return mType;
	}

	public String getId()
	{
		return mId;
	}

	public String getPassword()
	{
		return mPassword;
	}
}
