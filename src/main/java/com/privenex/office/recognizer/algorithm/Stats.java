/*
 * Stats turns one traced stroke, given as a Route and its list of step directions, into numeric
 * features: shares of each compass direction, straightness, where the start and end sit inside the
 * bounding box, summed turn angles, and how much of the box the stroke fills. The constructor
 * counts the directions once, and most getters compute their value from the route on each call.
 * getInclination and getAngle share one computation whose two results are kept in mAngleAmount and
 * mInnerAngle. getAreaRatio draws the path into a bitmap and keeps its result in
 * mPaintedAreaRatio.
 */
package com.privenex.office.recognizer.algorithm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;

import com.privenex.office.recognizer.ProofreadingDrawingView;
import com.privenex.office.recognizer.trace.Node;
import com.privenex.office.recognizer.trace.Node.Dir;
import com.privenex.office.recognizer.trace.Route;

import java.util.ArrayList;
import java.util.List;

public class Stats {
	// direction
	private double mN = 0;
	private double mNE = 0;
	private double mE = 0;
	private double mSE = 0;
	private double mS = 0;
	private double mSW = 0;
	private double mW = 0;
	private double mNW = 0;
	/**
	 * -1 marks "not computed yet"; getInclination fills this field and mInnerAngle together, so a
	 * value of 0 or more in either means both are ready.
	 */
	private double mAngleAmount = -1;
	private double mInnerAngle = -1;
	private List<Dir> mDirections;
	private int mDirCount;
	private Route mRoute;
	private boolean mLongTouch = false;
	/**
	 * 0 means "not computed", so a stroke whose real ratio is 0 is drawn again on every call.
	 */
	private int mPaintedAreaRatio = 0; 

	public Stats(List<Dir> aDirections, Route aRoute) {
		mDirections = aDirections;
		mRoute = aRoute;
		// Every fraction getter divides by this count; with an empty list they return NaN, because
		// 0.0 / 0 is NaN in double arithmetic.
		mDirCount = mDirections.size();
		mLongTouch = aRoute.isLongTouch();
		
		initialize(aDirections);
	}

	private void initialize(List<Dir> aDirections) {
		for (Dir direction : aDirections) {
			switch (direction) {
			case N:
				mN++;
				break;
			case NE:
				mNE++;
				break;
			case E:
				mE++;
				break;
			case SE:
				mSE++;
				break;
			case S:
				mS++;
				break;
			case SW:
				mSW++;
				break;
			case W:
				mW++;
				break;
			case NW:
				mNW++;
				break;
			default:
				break;
			}
		}
	}

	public double getStright() {
		// Chord from start to end divided by mRoute.getWholeDistance(); start (0,0) and end
		// (30,40) give a chord of 50, so a whole distance of 100 yields 0.5.
		return Node.getDistance(mRoute.getStartPoint(), mRoute.getEndPoint()) / mRoute.getWholeDistance();
	}

	public double getOrthogonalCount() {
		return (mN + mE + mS + mW) / mDirCount;
	}

	public double getDiagonalCount() {
		return (mNE + mSE + mSW + mNW) / mDirCount;
	}

	public double getProximity() {
		return Node.getDistance(mRoute.getStartPoint(), mRoute.getEndPoint()) / mRoute.getBoundingDiagonal();
	}

	public double getHMeasurablity() {
		return Math.abs(mRoute.getEndPoint().x - mRoute.getStartPoint().x) / mRoute.getBoundingWidth();
	}

	public double getVMeasurablity() {
		return Math.abs(mRoute.getEndPoint().y - mRoute.getStartPoint().y) / mRoute.getBoundingHeight();
	}

	public double getNorthCount() {
		return mN / mDirCount;
	}

	public double getEastCount() {
		return mE / mDirCount;
	}

	public double getSouthCount() {
		return mS / mDirCount;
	}

	public double getWestCount() {
		return mW / mDirCount;
	}

	public double getNorthEastCount() {
		return mNE / mDirCount;
	}

	public double getSouthEastCount() {
		return mSE / mDirCount;
	}

	public double getNorthWestCount() {
		return mNW / mDirCount;
	}

	public double getSouthWestCount() {
		return mSW / mDirCount;
	}

	/**
	 * Each paired getter adds two neighbouring directions; 3 NE and 2 N steps out of 10 give 0.3 +
	 * 0.2 = 0.5.
	 */
	public double getNorthNorthEastCount() {
		return mNE / mDirCount + mN / mDirCount;
	}

	public double getEastNorthEastCount() {
		return mNE / mDirCount + mE / mDirCount;
	}

	public double getEastSouthEastCount() {
		return mSE / mDirCount + mE / mDirCount;
	}

	public double getSouthSouthEastCount() {
		return mSE / mDirCount + mS / mDirCount;
	}

	public double getSouthSouthWestCount() {
		return mSW / mDirCount + mS / mDirCount;
	}

	public double getWestSouthWestCount() {
		return mSW / mDirCount + mW / mDirCount;
	}

	public double getWestNorthWestCount() {
		return mNW / mDirCount + mW / mDirCount;
	}

	public double getNorthNorthWestCount() {
		return mNW / mDirCount + mN / mDirCount;
	}

	public int getNodeCount() {
		return mRoute.getNodes().size();
	}

	public boolean isStraightDir(Dir aDirection) {
		switch (aDirection) {
		case N:
		case E:
		case S:
		case W:
			return true;
		}
		return false;
	}

	/**
	 * This is the exact complement of isStraightDir, so any Dir other than N, E, S or W counts as
	 * diagonal.
	 */
	public boolean isDiagonalDir(Dir aDirection) {
		switch (aDirection) {
		case N:
		case E:
		case S:
		case W:
			return false;
		}
		return true;
	}

	public int getCorners() {
		int corners = 0;
		// Only a change between a straight and a diagonal step counts; N to E is not a corner. N,
		// N, NE, E gives 2.
		for (int i = 1; i < mDirections.size(); i++) {
			if ((isStraightDir(mDirections.get(i - 1)) && isDiagonalDir(mDirections.get(i)))
					|| (isDiagonalDir(mDirections.get(i - 1)) && isStraightDir(mDirections.get(i)))) {
				corners++;
			}
		}
		return corners;
	}

	/*
	 * 목적 방향성 및 기울기 판별을 위한 Stat
	 */
	public double getInclination() {
		if (mAngleAmount >= 0) {
			return mAngleAmount;
		}
		/*
		 * 새로운 그리기 판별
		 */
		mAngleAmount = 0;
		mInnerAngle = 0;
		// The path is sampled every 5 units of length and the positions are truncated to int; a
		// path 23 units long gives samples at 0, 5, 10, 15 and 20.
		PathMeasure oPathMeasure = new PathMeasure(mRoute.getDrawingPath(), false);
		ArrayList<Point> oPoints = new ArrayList<Point>();
		float[] oPos = new float[2];
		float[] otan = new float[2];
		/*
		 * 샘플하나가 5F씩 쓸어가면서.
		 */
		float distance = 0;
		while(distance < oPathMeasure.getLength()) {
			oPathMeasure.getPosTan(distance, oPos, otan);
			oPoints.add(new Point((int)oPos[0], (int)oPos[1]));
			distance += 5F;
		}
		/*
		 * 수집한 샘플을 이용해서 180 시작 섭분 기준으로 만듬
		 */
		Node oNode = new Node(oPoints);
		oNode = Node.filter(oNode, 20, 20);
		
		/*
		 * node가 없을경우 처리.
		 */
		if(oNode.size() == 0) {
			// Both cached fields are already 0 here, so later calls return 0 without sampling
			// again.
			return 0;
			
		} else {
			
		ArrayList<Point> oFilteredPoints = new ArrayList<Point>(oNode.getPoints());
		ArrayList<Point> oVerifiedPoints = new ArrayList<Point>();
		
		Point oStartPoint = null;
		Point oMiddlePoint = null;
		double nStartAlpha = 0;
		double nEndAlpha = 0;
		// Each step looks at three points, start, middle and current, and measures the angle at
		// the middle point.
		for(Point oPoint : oFilteredPoints) {
			/*
			 * 최초의 p1를 그저 비교의 기준으로만 사용함
			 */
			if(oStartPoint == null) {
				oStartPoint = new Point(oPoint.x, oPoint.y);
				continue;
			}
			if(oMiddlePoint == null) {
				oMiddlePoint = new Point(oPoint.x, oPoint.y);
				continue;
			}
			/*
			 * 각도를 구하기위한 Atan2 계산.
			 */
			double nAtan1 = Math.atan2(oStartPoint.y - oMiddlePoint.y, oStartPoint.x - oMiddlePoint.x);
			double nAtan2 = Math.atan2(oPoint.y - oMiddlePoint.y, oPoint.x - oMiddlePoint.x);
			/*
			 * 각도계산.
			 */
			double nAlpha1 = Math.toDegrees(nAtan1);
			double nAlpha2 = Math.toDegrees(nAtan2);
			/*
			 * 역 탄젠트로 구해진 각도의 변화. 360도 이상으로 넘어가지 않도록 함
			 */
			double nAlpha = Math.abs(nAlpha2 - nAlpha1);
			// Folds the difference of the two directions into 0..180; directions of 170 and -170
			// degrees differ by 340, which folds to an inner angle of 20.
			if(nAlpha > 180) {
				nAlpha = 360 - nAlpha;
			}
			// The inner angle is 180 when the stroke runs straight through the middle point, so
			// 180 minus it is how far the stroke turns there.
			double nInnerAlpha = nAlpha;
			/*
			 * 들어오는 값들의 scale을 위한 처리. 20도 미만과 180도면 제외
			 */
			nAlpha = 180 - nAlpha;
			// A skipped point moves the middle forward but keeps the same start, so a gentle curve
			// is measured against an older point until its turn reaches 20 degrees. A turn of
			// exactly 180, a full reversal, is also skipped.
			if(nAlpha == 180 || nAlpha < 20) {
				oMiddlePoint = oPoint;
				continue;
			}
			/*
			 * 왼쪽 Point는 verified로 분류
			 */
			oVerifiedPoints.add(oMiddlePoint);
			/*
			 * 기준측 좌표이동
			 */
			oStartPoint = oMiddlePoint;
			oMiddlePoint = oPoint;
			// Only the first counted turn sets nStartAlpha, to the raw backward direction of its
			// incoming segment, while nEndAlpha takes the raw direction of the last segment; the
			// closing step after the loop compares these two.
			if(oVerifiedPoints.size() == 1) {
				nStartAlpha = nAlpha1;
			}
			nEndAlpha = nAlpha2;
			// mAngleAmount sums the turns and mInnerAngle sums the matching inner angles; for each
			// counted point the two add up to 180.
			mAngleAmount += nAlpha;
			mInnerAngle += nInnerAlpha;
		}
		
		// This adds one closing turn between the first backward direction and the last direction,
		// folded into 0..180 like the turns in the loop.
		double nAlpha = Math.abs(nEndAlpha - nStartAlpha);
		if(nAlpha > 180) {
			nAlpha = 360 - nAlpha;
		}
		// If the loop counted no turn, both directions are still 0, so this adds an inner angle of
		// 0 and a turn of 180.
		mInnerAngle += nAlpha;
		nAlpha = 180 - nAlpha;
		mAngleAmount += nAlpha;
		
		//draw debugging
		ProofreadingDrawingView.instance().setAngleFilteredPoints(oVerifiedPoints);
		return mAngleAmount;
		}
	}

	/*
	 * 목적 방향성 및 기울기 판별을 위한 Stat
	 */
	public double getAngle() {
		// getInclination always fills mInnerAngle, so this getter never needs to sample the path
		// itself.
		if(mInnerAngle >= 0) {
			return mInnerAngle;
		}
		getInclination();
		return mInnerAngle;
	}

	/*
	 * 목적: 방향성 판별을 위한 Stat
	 * 입력 Range : -1 ~ +1
	 * +1 일수록 왼쪽, -1일수록 오른쪽.
	 */
	public double getHDirection() {
		double oStartXPos = mRoute.getStartPoint().x;
		double oEndXPos = mRoute.getEndPoint().x;
		double nBouldingLeft = mRoute.getBoundingLeft();
		double nBouldingRight = mRoute.getBoundingRight();
		// Bounding-box centre minus the midpoint of start and end, divided by half the width; with
		// left 0, right 100 and start and end x of 10 and 30, the result is (50 - 20) / 50 = 0.6.
		return ((nBouldingRight + nBouldingLeft)/2 - (oStartXPos + oEndXPos) /2) / ((nBouldingRight - nBouldingLeft) / 2);
	}

	/*
	 * 목적: 방향성 기울기 판별을 위한 Stat
	 * 입력 Range : -1 ~ +1
	 * +1 일수록 위, -1일수록 아래쪽.
	 */
	public double getVDirection() {
		double oStartYPos = mRoute.getStartPoint().y;
		double oEndYPos = mRoute.getEndPoint().y;
		double nBouldingTop = mRoute.getBoundingTop();
		double nBouldingBottom = mRoute.getBoundingBottom();
		// Screen y grows downward, so a positive value means the start and end midpoint lies above
		// the box centre; top 0, bottom 100 and y of 80 and 100 give (50 - 90) / 50 = -0.8.
		return ((nBouldingBottom + nBouldingTop)/2 - (oStartYPos + oEndYPos) /2) / ((nBouldingBottom - nBouldingTop) / 2);
	}

	/*
	 * 목적: 시작점과 끝점 사이의 Atan2값. 
	 */
	public double getATangent() {
		Point oStartPoint = mRoute.getStartPoint();
		Point oEndPoint = mRoute.getEndPoint();
		// Both x and y are taken from end to start with y flipped to point up, so the result is
		// getTangent rotated by half a turn: for dx 10 and dy -10 it is atan2(-10, -10) = -3π/4.
		return Math.atan2(oEndPoint.y - oStartPoint.y, oStartPoint.x - oEndPoint.x);
	}
	
	/*
	 * 목적: 시작점과 끝점 사이의 역Atan2값. 
	 */
	public double getTangent() {
		Point oStartPoint = mRoute.getStartPoint();
		Point oEndPoint = mRoute.getEndPoint();
		// The angle of the step from start to end with y pointing up; dx 10 and dy -10 give π/4.
		return Math.atan2(oStartPoint.y - oEndPoint.y, oEndPoint.x - oStartPoint.x);
	}

	public double getHeight() {
		return mRoute.getBoundingHeight();
	}

	public double getLongTouch() {
		// This reads the route again rather than the mLongTouch copy made in the constructor.
		return mRoute.isLongTouch() ? 1 : 0;
	}
	
	/*
	 * 입력한 데이터 Bounding과 Painted Area 사이의 비율 (백분율)
	 */
	public int getAreaRatio() {
		if(mPaintedAreaRatio > 0){
			return mPaintedAreaRatio;
		}
		mPaintedAreaRatio = 0;
		
		RectF oBounds = new RectF(); 
		mRoute.getDrawingPath().computeBounds(oBounds, false);
		Path oPath = new Path();
		// Shifts the path so its bounds start at (0,0), matching the origin of the bitmap drawn
		// below.
		mRoute.getDrawingPath().offset(-oBounds.left, -oBounds.top, oPath);
		int nBountArea = (int) (oBounds.width() * oBounds.height());
		
		// Large boxes are scaled so the width becomes 150, or the height if the width is 150 or
		// less: 400x100 scales by 0.375 to 150x37.5, and 120x300 scales by 0.5 to 60x150. The
		// original path is transformed, so it has to be shifted to the origin again.
		if(nBountArea > 30000) {
			Matrix oMatrix = new Matrix();
			int nScaleSize = 150;
			float nScale = 0;
			if(oBounds.width() > nScaleSize){
				nScale = (float)nScaleSize / oBounds.width();
			}else{
				nScale = (float)nScaleSize / oBounds.height();
			}
			oMatrix.setScale(nScale, nScale);
			mRoute.getDrawingPath().transform(oMatrix, oPath);
			oBounds = new RectF();
			oPath.computeBounds(oBounds, false);
			Path oNewPath = new Path();
			oPath.offset(-oBounds.left, -oBounds.top, oNewPath);
			oPath.set(oNewPath);
			nBountArea = (int) (oBounds.width() * oBounds.height());
		}
		
		Paint oFilteredPathPaint = new Paint();
		oFilteredPathPaint.setColor(Color.RED);
		oFilteredPathPaint.setStyle(Paint.Style.FILL);
		int nWidth = (int) oBounds.width();
		int nHeight = (int) oBounds.height();
		// The casts truncate, so a box thinner than one unit returns 0, and that 0 is not cached.
		if(nWidth <= 0 || nHeight <= 0){
			return 0;
		}
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		Bitmap oBitmap = Bitmap.createBitmap(nWidth, nHeight, config);
		Canvas oCanvas = new Canvas(oBitmap);
		oCanvas.drawColor(Color.WHITE);
		// FILL style paints the area enclosed by the path, so the ratio measures enclosed area,
		// not the length of the line.
		oCanvas.drawPath(oPath, oFilteredPathPaint);
		int[] mBitMapArray = new int[nWidth * nHeight];
		oBitmap.getPixels(mBitMapArray, 0, nWidth, 0, 0, nWidth, nHeight);
		
		int nPaintedArea = 0;
		for(int nPixel : mBitMapArray){
			if(nPixel == Color.RED){
				nPaintedArea += 1;
			}
		}
		// Integer percent, truncated: 900 red pixels in an area of 3000 give 30.
		mPaintedAreaRatio = (nPaintedArea * 100) / nBountArea;
		return mPaintedAreaRatio;
	}
}
