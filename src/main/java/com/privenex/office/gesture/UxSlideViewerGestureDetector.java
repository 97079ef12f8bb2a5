package com.privenex.office.gesture;

public class UxSlideViewerGestureDetector extends UxViewerGestureDetector {
}
