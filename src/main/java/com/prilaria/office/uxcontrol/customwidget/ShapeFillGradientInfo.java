/*
 * Holds the settings of one gradient shape fill (type, direction, angle, stop count, preset and
 * the rotate-with-shape flag) together with a list of stop records, and also acts as the
 * Comparator that orders those stops by location. The two constructors that take arguments start
 * with an empty ArrayList of stops. The no-argument constructor leaves the list null, so
 * getStGradientStop, setStGradientStop and addGradientStop throw NullPointerException until
 * setStGradientStops supplies a list.
 */
package com.prilaria.office.uxcontrol.customwidget;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShapeFillGradientInfo implements Comparator<ShapeFillGradientStopInfo> {
    private int nPreset;
    private int nGradientType;
    private int nGradientDirection;
    private int nGradientAngle;
    public boolean isGradientRotateWithShape;
    /**
     * The caller supplies this count and it is stored apart from the list; addGradientStop does
     * not change it, so it can differ from the list's size.
     */
    private int nGradientStopNumbers;
    /**
     * Stays null after the no-argument constructor and is only replaced by setStGradientStops.
     */
    private List<ShapeFillGradientStopInfo> oShapeFillGradientStopInfo = null;

    public ShapeFillGradientInfo() {
    }

    public ShapeFillGradientInfo(int nGradientType, int nGradientDirection, int nGradientAngle,
                          int nGradientStopNumbers) {
        this.nGradientAngle = nGradientAngle;
        this.nGradientDirection = nGradientDirection;
        this.nGradientStopNumbers = nGradientStopNumbers;
        this.nGradientType = nGradientType;
        this.oShapeFillGradientStopInfo = new ArrayList<ShapeFillGradientStopInfo>();
    }

    public ShapeFillGradientInfo(int nGradientType, int nGradientDirection, int nGradientAngle,
                          int nGradientStopNumbers, int nPreset) {
        this.nGradientType = nGradientType;
        this.nGradientDirection = nGradientDirection;
        this.nGradientAngle = nGradientAngle;
        this.nGradientStopNumbers = nGradientStopNumbers;
        this.nPreset = nPreset;
        this.oShapeFillGradientStopInfo = new ArrayList<ShapeFillGradientStopInfo>();
    }

    public int getnPreset() {
        return nPreset;
    }

    public void setnPreset(int nPreset) {
        this.nPreset = nPreset;
    }

    public List<ShapeFillGradientStopInfo> getStGradientStops() {
        return oShapeFillGradientStopInfo;
    }

    /**
     * Keeps the caller's list object itself, so later changes made through either reference are
     * seen by both.
     */
    public void setStGradientStops(List<ShapeFillGradientStopInfo> stGradientStop) {
        this.oShapeFillGradientStopInfo = stGradientStop;
    }

    public int getnGradientType() {
        return nGradientType;
    }

    public void setnGradientType(int nGradientType) {
        this.nGradientType = nGradientType;
    }

    public int getnGradientDirection() {
        return nGradientDirection;
    }

    public void setnGradientDirection(int nGradientDirection) {
        this.nGradientDirection = nGradientDirection;
    }

    public int getnGradientAngle() {
        return nGradientAngle;
    }

    public void setnGradientAngle(int nGradientAngle) {
        this.nGradientAngle = nGradientAngle;
    }

    public int getnGradientStopNumbers() {
        return nGradientStopNumbers;
    }

    public void setnGradientStopNumbers(int nGradientStopNumbers) {
        this.nGradientStopNumbers = nGradientStopNumbers;
    }

    public ShapeFillGradientStopInfo getStGradientStop(int index) {
        return oShapeFillGradientStopInfo.get(index);
    }

    /**
     * Replaces an existing entry only, so index must be below the list's current size or the list
     * throws IndexOutOfBoundsException; use addGradientStop to grow the list.
     */
    public void setStGradientStop(ShapeFillGradientStopInfo oShapeFillGradientStopInfo, int index) {
        this.oShapeFillGradientStopInfo.set(index, oShapeFillGradientStopInfo);
    }

    public void addGradientStop(ShapeFillGradientStopInfo oShapeFillGradientStopInfo) {
        this.oShapeFillGradientStopInfo.add(oShapeFillGradientStopInfo);
    }

    public boolean isGradientRotateWithShape() {
        return isGradientRotateWithShape;
    }

    public void setGradientRotateWithShape(boolean isGradientRotateWithShape) {
        this.isGradientRotateWithShape = isGradientRotateWithShape;
    }

    @Override
    public int compare(ShapeFillGradientStopInfo lhs, ShapeFillGradientStopInfo rhs) {
        if (lhs.getnGradientStopLocation() > rhs.getnGradientStopLocation()) {
            return 1;
        } else if (lhs.getnGradientStopLocation() == rhs.getnGradientStopLocation()) {
            return 0;
        } else {
            return -1;
        }
    }

}
