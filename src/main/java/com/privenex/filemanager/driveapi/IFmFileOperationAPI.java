package com.privenex.filemanager.driveapi;

/**
 * Drive API handed out by FmOperationAPIFactory, which provides none, so nothing is called on it.
 */
public interface IFmFileOperationAPI
{
}
