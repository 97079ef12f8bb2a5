package com.prilaria.office.uxcontrol.customwidget.recyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the draggable / swipeable lists.
 */
public class GeneralItemAnimator extends DefaultItemAnimator {
}
