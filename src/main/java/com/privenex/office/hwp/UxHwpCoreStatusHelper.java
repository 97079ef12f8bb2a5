package com.privenex.office.hwp;

import com.privenex.office.common.UxEditorCoreStatusHelper;

public class UxHwpCoreStatusHelper extends UxEditorCoreStatusHelper {
}
