package com.privenex.office.word;

import com.privenex.office.common.UxDocEditorBase;

public abstract class UxWordEditBaseActivity extends UxDocEditorBase {
}
