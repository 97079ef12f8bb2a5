package com.privenex.office.word;

import com.privenex.office.common.UxEditorCoreStatusHelper;

public class UxWordCoreStatusHelper extends UxEditorCoreStatusHelper {
}
