package com.privenex.office.slide;

import com.privenex.office.common.ICoDocEditorCB;

public class ICoSlideEditorCB extends ICoDocEditorCB {
}
