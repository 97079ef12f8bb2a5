/*
 * A skeletal RibbonCommand. Subclasses supply category, enablement, visibility, checked state and
 * execution, while title and description default to null.
 */
package com.privenex.akaribbon.rule;

abstract public class AbstractRibbonCommand implements RibbonCommand {

    @Override
    public abstract RibbonCommandCategory getCommandCategory(RibbonCommandEvent event);

    @Override
    public abstract boolean isEnable(RibbonCommandEvent event);

    @Override
    public String getTitle(RibbonCommandEvent event) {
        return null;
    }

    @Override
    public String getDescription(RibbonCommandEvent event) {
        return null;
    }

    @Override
    public abstract boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params);

    @Override
    public abstract int isVisible(RibbonCommandEvent cmdEvent);

    @Override
    public abstract boolean isChecked(RibbonCommandEvent event);

    /**
     * Registered listeners are discarded. A subclass that reports execution status must override
     * both registration methods.
     */
    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {

    }

    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {

    }
}
