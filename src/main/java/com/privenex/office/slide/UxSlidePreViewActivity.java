package com.privenex.office.slide;

import com.privenex.office.common.UxOfficeBaseActivity;

public class UxSlidePreViewActivity extends UxOfficeBaseActivity {
}
