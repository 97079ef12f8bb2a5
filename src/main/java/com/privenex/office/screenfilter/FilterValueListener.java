package com.privenex.office.screenfilter;

public interface FilterValueListener {
}
