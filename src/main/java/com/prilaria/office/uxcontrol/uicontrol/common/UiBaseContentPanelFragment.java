package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Fragment;

/**
 * Base of the content panels that the viewer adds over the document; they are added under this
 * class's simple name as tag, so the viewer can find and remove the one shown.
 */
public class UiBaseContentPanelFragment extends Fragment {
}
