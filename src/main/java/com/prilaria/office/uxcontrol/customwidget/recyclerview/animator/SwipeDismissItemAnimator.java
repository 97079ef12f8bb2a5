package com.prilaria.office.uxcontrol.customwidget.recyclerview.animator;

/**
 * Item animator of the lists whose rows are dragged or swiped aside.
 */
public class SwipeDismissItemAnimator extends GeneralItemAnimator {
}
