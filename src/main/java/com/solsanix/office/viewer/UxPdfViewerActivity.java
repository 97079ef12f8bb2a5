package com.solsanix.office.viewer;

import com.privenex.office.common.UxDocViewerBase;

public class UxPdfViewerActivity extends UxDocViewerBase {
}
