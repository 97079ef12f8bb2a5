package com.privenex.office.gesture;

public class UxTextViewerGestureDetector extends UxViewerGestureDetector {
}
