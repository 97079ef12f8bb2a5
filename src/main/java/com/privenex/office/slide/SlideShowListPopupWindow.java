package com.privenex.office.slide;

import android.widget.PopupWindow;

public class SlideShowListPopupWindow extends PopupWindow {
}
