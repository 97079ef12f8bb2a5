/*
 * Holds one PDF annotation's page, order index, type, bounds, text and drawing attributes as given
 * to the constructor, with setters for the few values that can change. goTo and clear both pass
 * the page, index, type and current bounds to the core engine's gotoAnnotation; they differ only
 * in the first mode argument.
 */
package com.privenex.common.objects;

import android.graphics.Rect;
import android.graphics.RectF;

import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 *	pdf 문서 Annot 정보들 class
 */
public class Annotation
{
	private int 	mAnnotItem;
	private int 	mPageNumber;		// 페이지 넘버
	private int 	mIndex;				// Annot 순서 인덱스
	/**
	 * Floating-point bounds, created once in the constructor and changed in place by setRectF.
	 */
	private RectF	mRect;
	private int 	mType;
	private int 	mStyle;
	private String 	mText;
	private int 	mColor;
	private int 	mFillColor;
	private float 	mThickness;
	private float 	mOpacity;
	
	private int   	mSubType;
	private int   	mLineType;
	
	/**
	 * Integer rectangle kept apart from mRect; it stays null until setRealRect is called.
	 */
	private Rect	mRealRect;			// Real 값을 가지고 있는 relRect
	
	
	public enum Type{
		;
	}
	
	public Annotation(int pageNumber, int index, int type, int style, float left, float top, float right, float bottom, String text, int AnnotItem, 
					  int color, int nFillColor, float Thickness, int nSubType, int nLineType, float opacity) {
		mPageNumber = pageNumber;
		mIndex = index;
		mType = type;
		mStyle = style;
		mRect = new RectF(left, top, right, bottom);
		mText = text;
		mAnnotItem = AnnotItem;
		mColor = color;
		mFillColor = nFillColor;
		mThickness = Thickness;
		
		mSubType = nSubType;
		mLineType = nLineType;
		
		mOpacity = opacity;
	}
	
	public int getAnnotItem()
	{
		return mAnnotItem;
	}
	
	public int getPageNumber() {
		return mPageNumber;
	}
	public int getIndex() {
		return mIndex;
	}	
	public int getType() {
		return mType;
	}
	
	/**
	 * Returns the internal RectF itself, not a copy, so the caller sees later setRectF updates,
	 * and any change the caller makes alters this annotation's bounds.
	 */
	public RectF getRect(){
		return mRect;
	}
	public void setText(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}
	/**
	 * Reads mRect at call time, so bounds changed by setRectF are the ones sent to the engine.
	 */
	public void goTo()
	{
		// 0: annotation 표시
		CoCoreFunctionInterface.getInstance().gotoAnnotation( 0, mType, mPageNumber, mIndex, mRect.left, mRect.top, mRect.right, mRect.bottom );		
	}
	public void clear()
	{
		// 3: annotation 초기화
		CoCoreFunctionInterface.getInstance().gotoAnnotation( 3, mType, mPageNumber, mIndex, mRect.left, mRect.top, mRect.right, mRect.bottom );		
	}
	
	public int[] getPDFAnnotRectForView()
	{
		int[] pointarray = new int[4];

		return pointarray;
	}
	public int getColor() {
		return mColor;
	}
	public void setColor(int color)	{
		mColor = color;
	}
	
	public int getFillColor() {
		return mFillColor;
	}
	
	public void setFillColor(int nColor) {
		mFillColor = nColor;
	}
	
	public float getThickness() {
		return mThickness;
	}
	
	public void setThickness(float thickness) {
		mThickness = thickness;
	}
	
	public float getOpacity() {
		return mOpacity;
	}
	
	public int getStyle() {
		return mStyle;
	}
	
	/**
	 * Each call stores a new Rect, so a Rect fetched earlier from getRealRect keeps the old
	 * values.
	 */
	public void setRealRect(int l, int t, int r, int b) {
		mRealRect = new Rect(l, t, r, b);
	}
	
	public Rect getRealRect() {
		return mRealRect;
	}
	public void setRectF(float left, float top, float right, float bottom) {
		mRect.set(left, top, right, bottom);
	}
	
	public int getSubType() {
		return mSubType;
	}
	
	public int getLineType() {
		return mLineType;
	}
}
