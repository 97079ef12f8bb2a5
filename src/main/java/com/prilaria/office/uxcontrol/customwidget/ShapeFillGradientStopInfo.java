/*
 * A plain record for one gradient stop: its color held as a long, its location, brightness,
 * transparency and a theme color index, each with a getter and setter. ShapeFillGradientInfo keeps
 * a list of these and sorts them by location.
 */
package com.prilaria.office.uxcontrol.customwidget;

public class ShapeFillGradientStopInfo {
    /**
     * Held as a long rather than an int, so callers pass and read the color in that wider type.
     */
    private long nGradientStopColor;
    private int nGradientStopLocation;
    private int nGradientStopBright;
    private int nGradientStopTranparency;
    private int nThemeColorIndex;

    /**
     * Sets every field to zero, which is the same as Java's default for these field types.
     */
    public ShapeFillGradientStopInfo() {
        nGradientStopTranparency = 0;
        nGradientStopLocation = 0;
        nGradientStopBright = 0;
        nGradientStopColor = 0;
        nThemeColorIndex = 0;
    }

    /**
     * Leaves nThemeColorIndex at its default of 0 because this constructor takes no theme index.
     */
    public ShapeFillGradientStopInfo(long nGradientStopColor, int nGradientStopLocation,
                                     int nGradientStopBright, int nGradientStopTranparency) {
        this.nGradientStopColor = nGradientStopColor;
        this.nGradientStopLocation = nGradientStopLocation;
        this.nGradientStopBright = nGradientStopBright;
        this.nGradientStopTranparency = nGradientStopTranparency;
    }

    public long getnGradientStopColor() {
        return nGradientStopColor;
    }

    public void setnGradientStopColor(long nGradientStopColor) {
        this.nGradientStopColor = nGradientStopColor;
    }

    public int getnGradientStopLocation() {
        return nGradientStopLocation;
    }

    public void setnGradientStopLocation(int nGradientStopLocation) {
        this.nGradientStopLocation = nGradientStopLocation;
    }

    public int getnGradientStopBright() {
        return nGradientStopBright;
    }

    public void setnGradientStopBright(int nGradientStopBright) {
        this.nGradientStopBright = nGradientStopBright;
    }

    public int getnGradientStopTranparency() {
        return nGradientStopTranparency;
    }

    public void setnGradientStopTranparency(int nGradientStopTranparency) {
        this.nGradientStopTranparency = nGradientStopTranparency;
    }

    public int getnThemeColorIndex() {
        return nThemeColorIndex;
    }

    public void setnThemeColorIndex(int nThemeColorIndex) {
        this.nThemeColorIndex = nThemeColorIndex;
    }

}
