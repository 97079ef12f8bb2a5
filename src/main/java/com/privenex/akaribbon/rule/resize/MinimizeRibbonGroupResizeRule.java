/*
 * Width rule for a group in minimized form: its width is a fixed dimension resource regardless of
 * height, gap or units, and installing it changes no unit.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;

/**
 * GROUP 의 크기를 줄이거나 확장하는 룰.
 */
public class MinimizeRibbonGroupResizeRule extends BaseRibbonGroupResizeRule<AbstractGroupDesk> {
    
    public MinimizeRibbonGroupResizeRule(AbstractGroupDesk desk) {
        super(desk);
    }
    
    @Override
    public int getWidth(int parentHeight, int gap) {
        desk.getRibbonGroup();
        return desk.getContext().getResources().getDimensionPixelSize(R.dimen.ribbon_minimizedrule_min_width);
    }
    
    @Override
    public void install(int parentHeight, int gap) {
    }
}
