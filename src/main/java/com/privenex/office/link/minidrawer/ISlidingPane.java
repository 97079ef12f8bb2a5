package com.privenex.office.link.minidrawer;

public interface ISlidingPane {
}
