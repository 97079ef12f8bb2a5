package com.privenex.office.screenfilter;

public interface FilterSelectListener {
}
