package com.privenex.office.gesture;

public abstract class UxViewerGestureDetector extends UxGestureDetector {
}
