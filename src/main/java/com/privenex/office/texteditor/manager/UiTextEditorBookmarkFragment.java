package com.privenex.office.texteditor.manager;

public class UiTextEditorBookmarkFragment {
}
