package com.solsanix.office.viewer;

import com.privenex.office.common.UxOfficeBaseActivity;

public class ObjectViewActivity extends UxOfficeBaseActivity {
}
