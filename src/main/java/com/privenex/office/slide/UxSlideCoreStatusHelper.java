package com.privenex.office.slide;

import com.privenex.office.common.UxEditorCoreStatusHelper;

public class UxSlideCoreStatusHelper extends UxEditorCoreStatusHelper {
}
