package com.privenex.office.sheet;

import com.privenex.office.common.UxDocEditorBase;

public class UxSheetEditorActivity extends UxDocEditorBase {
}
