package com.privenex.office.word;

public class UxWordEditorActivity extends UxWordEditBaseActivity {
}
