package com.privenex.office.hwp;

import com.privenex.office.word.UxWordEditBaseActivity;

public class UxHwpEditorActivity extends UxWordEditBaseActivity {
}
