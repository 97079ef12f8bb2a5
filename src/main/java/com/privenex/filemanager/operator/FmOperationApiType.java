package com.privenex.filemanager.operator;

/**
 * Kind of drive API an operation event comes from. FmOperationAPIFactory provides no API for any
 * type, so no constant is named by the code.
 */
public enum FmOperationApiType
{
}
