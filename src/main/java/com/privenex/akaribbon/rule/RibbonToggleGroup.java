package com.privenex.akaribbon.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 
 * 기능
 *	토글 그룹들에 대한 그룹 수행
 *	변경된 토글 상태를 인식하여, 변경된 토글 컨트롤을 제외하고는 모두 Uncheck한다.
 * 
 * </pre>
 */
public class RibbonToggleGroup implements RibbonToggleStatusChangeListener
{
    List<IRibbonUnit> groupUnits = new ArrayList<IRibbonUnit>();

    public void addRibbonToggleGroup(IRibbonUnit item)
    {
        groupUnits.add(item);
    }

    @Override
    public void onChange(IRibbonUnit changed)
    {
        // Identity comparison: only the exact unit that fired keeps its state; every other member
        // is asked to uncheck.
        for ( IRibbonUnit unit : groupUnits ) {
            if ( unit != changed ) {
                unit.setUncheckIfPossible();
            }
        }
    }
}
