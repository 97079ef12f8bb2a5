package com.privenex.filemanager.operator;

/**
 * Status of a folder reported through onFolderStatusChanged. No drive API sends one here (see
 * FmOperationAPIFactory), so it carries no fields.
 */
public class FmFolderStatusData
{
}
