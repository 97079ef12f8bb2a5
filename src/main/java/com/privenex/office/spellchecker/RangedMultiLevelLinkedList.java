/*
 * Keeps elements in per-level FIFO lists and hands them out only from levels inside an inclusive
 * [mStart, mEnd] range. Levels are visited in the order they were first added, because the map is
 * a LinkedHashMap, not in numeric order. Every public method is synchronized on the instance, so
 * range changes, additions and removals never interleave.
 */
package com.privenex.office.spellchecker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class RangedMultiLevelLinkedList<E> {
    /**
     * Inclusive bounds; the defaults admit every non-negative level, while negative levels stay
     * out until setRange includes them.
     */
    int mStart = 0;
    int mEnd = Integer.MAX_VALUE;

    LinkedHashMap<Integer, LinkedList<E>> mMultiLevelList = new LinkedHashMap<>();

    RangedMultiLevelLinkedList(){ }

    /**
     * A level's list is created on first use and never removed, even once drained.
     */
    public synchronized void add(Integer level, E element) {
        if( mMultiLevelList.get(level) == null ) {
            mMultiLevelList.put( level, new LinkedList<E>() );
        }
        mMultiLevelList.get(level).add(element);
    }

    /**
     * Bounds are taken as given; with start greater than end no level qualifies and isEmpty
     * reports true.
     */
    public synchronized void setRange(int start, int end ){
        mStart = start;
        mEnd = end;
    }

    public synchronized boolean isEmpty(){
        for(Integer level: mMultiLevelList.keySet()){
            if(mStart <= level && level <= mEnd){
                LinkedList<E> list = mMultiLevelList.get(level);
                if(!list.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts elements at every level, including those outside the range, so size can be nonzero
     * while isEmpty is true.
     */
    public synchronized int size(){
        int size = 0;
        for(Integer level: mMultiLevelList.keySet()){
            LinkedList<E> list = mMultiLevelList.get(level);
            size += list.size();
        }
        return size;
    }

    public synchronized List<E> remove(int size){
        List<E> removalList = removeWithInRange(size);
        return removalList;
    }

    /**
     * Drains in-range lists front first, level by level in insertion order, until size elements
     * are taken. Example: range 0..9, level 4 holding [a, b], then level 2 holding [c]; remove(2)
     * returns [a, b] and remove(3) returns [a, b, c].
     */
    private List<E> removeWithInRange(int size){
        List<E> removalList = new ArrayList<>();
        for(Integer level: mMultiLevelList.keySet()){
            if(mStart <= level && level <= mEnd){
                LinkedList<E> list = mMultiLevelList.get(level);
                while (size > removalList.size() && !list.isEmpty()) {
                    removalList.add(list.remove());
                }
            }
        }
        return removalList;
    }

    public synchronized E remove(){
        E element = removeWithInRange();
        return  element;
    }

    /**
     * Returns the head of the first non-empty in-range level, or null when there is none.
     */
    private E removeWithInRange(){
        E element = null;
        for(Integer level: mMultiLevelList.keySet()){
            if(mStart <= level && level <= mEnd){
                LinkedList<E> list = mMultiLevelList.get(level);
                if(!list.isEmpty()) {
                    element = list.remove();
                    break;
                }
            }
        }
        return element;
    }
}
