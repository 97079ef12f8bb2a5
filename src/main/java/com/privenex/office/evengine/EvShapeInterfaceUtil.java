/*
 * Converts between a table of shape-format records keyed by single-bit selector values and the
 * engine's shape-property calls, and fills shadow, bevel and 3D-rotation records from numeric
 * presets. setShapeInfo folds the keys that are present into a selector mask, loads their records
 * into the shared shape-property object and hands both to ISetShapeProperty. getShapeInfo goes the
 * other way: it calls one getter per set bit and stores each result under that bit's value. Both
 * use the same keys, so the table getShapeInfo builds is in the form setShapeInfo reads. The
 * preset helpers change the record they are given in place and return it, and
 * getDefault3DRotationPreset maps angles back to the stored preset codes that getDefault3DRotation
 * writes.
 */
package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

import java.util.Hashtable;

/**
 * All members are static, so callers use the class directly without creating an instance.
 */
public class EvShapeInterfaceUtil implements E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHAPE_SHADOW_PRESET, E.EV_SHAPE_3DROTATION_PRESET, E.EV_SHAPE_3DFORMAT_BEVELTYPE_PRESET {
	/**
	 * The TraceLog calls in setShapeInfo and getShapeInfo run only when this is true; as a
	 * constant false, they never run.
	 */
	private static final boolean LOG_TRACE = false;
	/**
	 * TraceLog logs under this tag, while the 3D-rotation helpers log under the class name
	 * instead.
	 */
	private static final String LOG_TAG = "SHAPE";
	
	/**
	 * A null or empty table does nothing. Each key is looked up by its bit value, and the entry is
	 * cast to that slot's record type, so a record stored under the wrong key throws
	 * ClassCastException. Example: entries under 2 and 16 give nSelector 0x12 (18), with fill and
	 * shadow set and the other sixteen slots null.
	 */
	public static void setShapeInfo(EvInterface aInterface, Hashtable<Integer, Object> nShapeInfos, boolean bUndo) {
		if (LOG_TRACE) TraceLog(nShapeInfos);
		
		if (nShapeInfos != null && !nShapeInfos.isEmpty()) {
			// Gains one bit per non-null entry among the eighteen bit-valued keys; any other key
			// in the table is ignored.
			int nSelector = 0;
			EV.SHAPE_QUICK_STYLE pQuickStyle = null;
			EV.SHAPE_FILL pFill = null;
			EV.SHAPE_LINE_COLOR pLineColor = null;
			EV.SHAPE_LINE_STYLE pLineStyle = null;
			EV.SHAPE_SHADOW pShadow = null;
			EV.SHAPE_REFLECTION pReflection = null;
			EV.SHAPE_GLOW pGlow = null;
			EV.SHAPE_SOFTEDGE pSoftEdge = null;
			EV.SHAPE_3D_FORMAT p3DFormat = null;
			EV.SHAPE_3D_ROTATION p3DRotation = null;
			EV.SHAPE_PICTURE_CORRECTION pPictureCorrection = null;
			EV.SHAPE_PICTURE_COLOR pPictureColor = null;
			EV.SHAPE_ARTISTIC_EFFECT pArtisticEffect = null;
			EV.SHAPE_CROPPING pCropping = null;
			EV.SHAPE_SIZE pSize = null;
			EV.SHAPE_LOCATION pLocation = null;
			EV.SHAPE_TEXTBOX pTextbox = null;
			EV.SHAPE_EDIT pShapeEdit = null;
			
			if (nShapeInfos.get(1) != null) {
				nSelector |= 0x1;
				pQuickStyle = (EV.SHAPE_QUICK_STYLE) nShapeInfos.get(1);
			}
			if (nShapeInfos.get(2) != null) {
				nSelector |= 0x2;
				pFill = (EV.SHAPE_FILL) nShapeInfos.get(2);
			}
			if (nShapeInfos.get(4) != null) {
				nSelector |= 0x4;
				pLineColor = (EV.SHAPE_LINE_COLOR) nShapeInfos.get(4);
			}
			if (nShapeInfos.get(8) != null) {
				nSelector |= 0x8;
				pLineStyle = (EV.SHAPE_LINE_STYLE) nShapeInfos.get(8);
			}
			if (nShapeInfos.get(16) != null) {
				nSelector |= 0x10;
				pShadow = (EV.SHAPE_SHADOW) nShapeInfos.get(16);
			}
			if(nShapeInfos.get(32) != null) {
				nSelector |= 0x20;
				pReflection = (EV.SHAPE_REFLECTION) nShapeInfos.get(32);
			}
			if (nShapeInfos.get(64) != null) {
				nSelector |= 0x40;
				pGlow = (EV.SHAPE_GLOW) nShapeInfos.get(64);
			}
			if (nShapeInfos.get(128) != null) {
				nSelector |= 0x80;
				pSoftEdge = (EV.SHAPE_SOFTEDGE) nShapeInfos.get(128);
			}
			if (nShapeInfos.get(256) != null) {
				nSelector |= 0x100;
				p3DFormat = (EV.SHAPE_3D_FORMAT) nShapeInfos.get(256);
			}
			if (nShapeInfos.get(512) != null) {
				nSelector |= 0x200;
				p3DRotation = (EV.SHAPE_3D_ROTATION) nShapeInfos.get(512);
			}
			if (nShapeInfos.get(1024) != null) {
				nSelector |= 0x400;
				pPictureCorrection = (EV.SHAPE_PICTURE_CORRECTION) nShapeInfos.get(1024);
			}
			if (nShapeInfos.get(2048) != null) {
				nSelector |= 0x800;
				pPictureColor = (EV.SHAPE_PICTURE_COLOR) nShapeInfos.get(2048);
			}
			if (nShapeInfos.get(4096) != null) {
				nSelector |= 0x1000;
				pArtisticEffect = (EV.SHAPE_ARTISTIC_EFFECT) nShapeInfos.get(4096);
			}
			if (nShapeInfos.get(8192) != null) {
				nSelector |= 0x2000;
				pCropping = (EV.SHAPE_CROPPING) nShapeInfos.get(8192);
			}
			if (nShapeInfos.get(16384) != null) {
				nSelector |= 0x4000;
				pSize = (EV.SHAPE_SIZE) nShapeInfos.get(16384);
			}
			if (nShapeInfos.get(32768) != null) {
				nSelector |= 0x8000;
				pLocation = (EV.SHAPE_LOCATION) nShapeInfos.get(32768);
			}
			if (nShapeInfos.get(65536) != null) {
				nSelector |= 0x10000;
				pTextbox = (EV.SHAPE_TEXTBOX) nShapeInfos.get(65536);
			}
			if (nShapeInfos.get(131072) != null) {
				nSelector |= 0x20000;
				pShapeEdit = (EV.SHAPE_EDIT) nShapeInfos.get(131072);
			}
			
			// Stays 0 when the table is non-empty but holds none of the eighteen keys, and then
			// the engine is not called.
			if (nSelector != 0) {
				// Takes the property object from the instance returned by getInterface(), not from
				// the aInterface parameter. Every slot is assigned below, with null for absent
				// records, so nothing from an earlier call survives into this one.
				EV.SHAPE_PROPERTY pShape = EvInterface.getInterface().Ev.getShapeProperty();
				pShape.nFormatSelector = nSelector;
				pShape.shapeQuickStyleInfo = pQuickStyle;
				pShape.shapeFillInfo = pFill;
				pShape.shapeLineColorInfo = pLineColor;
				pShape.shapeLineStyleInfo = pLineStyle;
				pShape.shapeShadowInfo = pShadow;
				pShape.shapeReflectionInfo = pReflection;
				pShape.shapeGlowInfo = pGlow;
				pShape.shapeSoftEdgeInfo = pSoftEdge;
				pShape.shape3DFormatInfo = p3DFormat;
				pShape.shape3DRotationInfo = p3DRotation;
				pShape.shapePictureCorrectionInfo = pPictureCorrection;
				pShape.shapePictureColorInfo = pPictureColor;
				pShape.shapeArtisticEffectInfo = pArtisticEffect;
				pShape.shapeCroppingInfo = pCropping;
				pShape.shapeSizeInfo = pSize;
				pShape.shapeLocationInfo = pLocation;
				pShape.shapeTextboxInfo = pTextbox;
				pShape.shapeEditInfo = pShapeEdit;
				
				// The same mask goes both into nFormatSelector and as the first argument, together
				// with the caller's undo flag.
				aInterface.ISetShapeProperty(nSelector, bUndo, pShape);
			}
		}
	}
	
	/**
	 * Returns null when nSelector is 0; otherwise returns a new table. Only bits 0x1 through
	 * 0x400, 0x4000 and 0x20000 add entries, so other set bits contribute nothing and the table
	 * can come back empty. Example: 0x4002 yields keys 2 and 16384. Hashtable rejects null values,
	 * so each getter used here must return a record, or put throws NullPointerException.
	 */
	public static Hashtable<Integer, Object> getShapeInfo(EvInterface aInterface, int nSelector) {
		Hashtable<Integer, Object> nShapeInfos = null;
		
		if (nSelector != 0) {
			nShapeInfos = new Hashtable<Integer, Object>();
			
			// The "> 0" test works for every mask here because each is a single positive bit well
			// below the sign bit.
			if ((nSelector & 0x1) > 0) {
				EV.SHAPE_QUICK_STYLE quickStyle = aInterface.IGetShapeQuickStyleInfo();
				nShapeInfos.put(1, quickStyle);
			}
			
			if ((nSelector & 0x2) > 0) {
				EV.SHAPE_FILL pFill = aInterface.IGetShapeFillInfo();
				nShapeInfos.put(2, pFill);
			}
			
			if ((nSelector & 0x4) > 0) {
				EV.SHAPE_LINE_COLOR lineColor = aInterface.IGetShapeLineColorInfo();
				nShapeInfos.put(4, lineColor);
			}
			
			if ((nSelector & 0x8) > 0) {
				EV.SHAPE_LINE_STYLE lineStyle = aInterface.IGetShapeLineStyleInfo();
				nShapeInfos.put(8, lineStyle);
			}
			
			if ((nSelector & 0x10) > 0) {
				EV.SHAPE_SHADOW shadow = aInterface.IGetShapeShadowInfo();
				nShapeInfos.put(16, shadow);
			}
			
			if ((nSelector & 0x20) > 0) {
				EV.SHAPE_REFLECTION reflection = aInterface.IGetShapeReflectionInfo();
				nShapeInfos.put(32, reflection);
			}
			
			if ((nSelector & 0x40) > 0) {
				EV.SHAPE_GLOW glow = aInterface.IGetShapeGlowInfo();
				nShapeInfos.put(64, glow);
			}
			
			if ((nSelector & 0x80) > 0) {
				EV.SHAPE_SOFTEDGE softEdge = aInterface.IGetShapeSoftEdgeInfo();
				nShapeInfos.put(128, softEdge);
			}
			
			if ((nSelector & 0x100) > 0) {
				EV.SHAPE_3D_FORMAT _3DFormat = aInterface.IGetShape3DFormatInfo();
				nShapeInfos.put(256, _3DFormat);
			}
			
			if ((nSelector & 0x200) > 0) {
				EV.SHAPE_3D_ROTATION _3DRotation = aInterface.IGetShape3DRotationInfo();
				nShapeInfos.put(512, _3DRotation);
			}
			
			if ((nSelector & 0x400) > 0) {
				EV.SHAPE_PICTURE_CORRECTION _PictureCorrection = aInterface.IGetShapePictureCorrectionInfo();
				nShapeInfos.put(1024, _PictureCorrection);
			}
			
			if ((nSelector & 0x4000) > 0) {
				EV.SHAPE_SIZE size = aInterface.IGetShapeSizeInfo();
				nShapeInfos.put(16384, size);
			}
			// Unlike the other entries, the edit record comes straight from the Ev field's
			// getShapeEdit rather than from an IGet method on the interface.
			if((nSelector & 0x20000) > 0) {
				EV.SHAPE_EDIT _Edit = aInterface.Ev.getShapeEdit();
				nShapeInfos.put(131072, _Edit);
			}
		}
		
		// When tracing is on, this also runs for a null result; TraceLog then logs nothing.
		if (LOG_TRACE) TraceLog(nShapeInfos);
		
		return nShapeInfos;
	}
	
	// Shape Info 로그
	private static void TraceLog(Hashtable<Integer, Object> nShapeInfos) {
		// Writes one debug line per present entry between the start and end info lines. Fill and
		// line-color entries are cast but print nothing, and picture color, artistic effect,
		// cropping, location and textbox print only their label. Key 131072 (edit) is not logged
		// at all.
		if (nShapeInfos != null) {
			CMLog.i(LOG_TAG, "---------- [ShapeInfo] START ----------");
			
			if (nShapeInfos.get(1) != null) {
				EV.SHAPE_QUICK_STYLE quickStyle = (EV.SHAPE_QUICK_STYLE) nShapeInfos.get(1);
				CMLog.d(LOG_TAG, "QuickStyleInfo " + "[nQuickStyleFrameType : " + quickStyle.nQuickStyleFrameType + " , nShapePreset : " + quickStyle.nShapePreset + " , nLinePreset : " + quickStyle.nLinePreset + " , nPicturePreset : " + quickStyle.nPicturePreset + "]");
			}
			
			if (nShapeInfos.get(2) != null) {
				EV.SHAPE_FILL fill = (EV.SHAPE_FILL) nShapeInfos.get(2);
			}
			
			if (nShapeInfos.get(4) != null) {
				EV.SHAPE_LINE_COLOR color = (EV.SHAPE_LINE_COLOR) nShapeInfos.get(4);
			}
			
			if (nShapeInfos.get(8) != null) {
				EV.SHAPE_LINE_STYLE lineStyle = (EV.SHAPE_LINE_STYLE) nShapeInfos.get(8);
				CMLog.d(LOG_TAG, "LineStyleInfo " + "[nWidth : " + lineStyle.nWidth + " , nCompoundType : " + lineStyle.nCompoundType + " , nDashType : " + lineStyle.nDashType + " , nCapType : " + lineStyle.nCapType + " , nJoinType : " + lineStyle.nJoinType + "]");
				// Reads the nested stArrow record, so a line-style entry must carry one for this
				// line to run.
				CMLog.d(LOG_TAG, "LineStyleInfo ArrowInfo " + "[nBeginType : " + lineStyle.stArrow.nBeginType + " , nEndType : " + lineStyle.stArrow.nEndType + " , nBeginSize : " + lineStyle.stArrow.nBeginSize + " , nEndSize : " + lineStyle.stArrow.nEndSize + "]");
			}
			
			if (nShapeInfos.get(16) != null) {
				EV.SHAPE_SHADOW shadow = (EV.SHAPE_SHADOW) nShapeInfos.get(16);
				// Colors go through Long.toHexString, so a negative long prints as its full
				// sixteen-digit two's-complement hex form.
				CMLog.d(LOG_TAG, "ShadowInfo " + "[nPreset : " + shadow.nPreset + " , nColor : " + Long.toHexString(shadow.nColor.nColor) + " , nTransparency : " + shadow.nTransparency + " , nSize : " + shadow.nSize + " , nBlur : " + shadow.nBlur + " , nAngle : " + shadow.nAngle + " , nDistance : " + shadow.nDistance + "]");
			}
			
			if (nShapeInfos.get(32) != null) {
				EV.SHAPE_REFLECTION reflect = (EV.SHAPE_REFLECTION) nShapeInfos.get(32);
				CMLog.d(LOG_TAG, "ReflectionInfo " + "[nPreset : " + reflect.nPreset + " , nTransparency : " + reflect.nTransparency + " , nSize : " + reflect.nSize + " , nDistance : " + reflect.nDistance + " , nBlur : " + reflect.nBlur + "]");
			}

			if (nShapeInfos.get(64) != null) {
				EV.SHAPE_GLOW glow = (EV.SHAPE_GLOW) nShapeInfos.get(64);
				CMLog.d(LOG_TAG, "GlowInfo " + "[nPreset : " + glow.nPreset + " , nColor : " + Long.toHexString(glow.nColor.nColor) + " , nSize : " + glow.nSize + " , nTransparency : " + glow.nTransparency + "]");
			}
			
			if (nShapeInfos.get(128) != null) {
				EV.SHAPE_SOFTEDGE softEdge = (EV.SHAPE_SOFTEDGE) nShapeInfos.get(128);
				CMLog.d(LOG_TAG, "SoftEdgeInfo " + "[nPreset : " + softEdge.nPreset + " , nSize : " + softEdge.nSize + "]");
			}
			
			if (nShapeInfos.get(256) != null) {
				EV.SHAPE_3D_FORMAT _3dFormat = (EV.SHAPE_3D_FORMAT) nShapeInfos.get(256);
				CMLog.d(LOG_TAG, "3DFormatInfo " + "[nBevelTopType : " + _3dFormat.nBevelTopType + 
																												" , nBevelTopWidth : " + _3dFormat.nBevelTopWidth + 
																												" , nBevelTopHeight : " + _3dFormat.nBevelTopHeight +
																												" , nBevelBottomType : " + _3dFormat.nBevelBottomType + 
																												" , nBevelBottomWidth : " + _3dFormat.nBevelBottomWidth + 
																												" , nBevelBottomHeight : " + _3dFormat.nBevelBottomHeight + 
																												" , nDepthColor : " + Long.toHexString(_3dFormat.nDepthColor.nColor) + 
																												" , nBackDepth : " + _3dFormat.nBackDepth + 
																												" , nContourColor : " + Long.toHexString(_3dFormat.nContourColor.nColor) + 
																												" , nContourSize : " + _3dFormat.nContourSize +
																												" , nSurfaceMaterial : " + _3dFormat.nSurfaceMaterial + 
																												" , nSurfaceLight : " + _3dFormat.nSurfaceLight + 
																												" , nSurfaceAngle : " + _3dFormat.nSurfaceAngle + "]");
			}
			
			if (nShapeInfos.get(512) != null) {
				EV.SHAPE_3D_ROTATION _3dRotation = (EV.SHAPE_3D_ROTATION) nShapeInfos.get(512);
				CMLog.d(LOG_TAG, "3DRotationInfo " + "[nPreset : " + _3dRotation.nPreset + 
																														 " , n3DCameraType : " + _3dRotation.n3DCameraType + 
																														 " , nXRotation : " + _3dRotation.nXRotation + 
																														 " , nYRotation : " + _3dRotation.nYRotation +
																														 " , nZRotation : " + _3dRotation.nZRotation + 
																														 " , nPerspectiveAngle : " + _3dRotation.nPerspectiveAngle + 
																														 " , nObjectPos : " + _3dRotation.nObjectPos + "]");
			}
			
			if (nShapeInfos.get(1024) != null) {
				EV.SHAPE_PICTURE_CORRECTION pPictureCorrection = (EV.SHAPE_PICTURE_CORRECTION) nShapeInfos.get(1024);
				CMLog.d(LOG_TAG, "PictureCorrectionInfo " + "[nSoftenSharpen : " + pPictureCorrection.nSoftenSharpen + " , nBrightness : " + pPictureCorrection.nBrightness + " , nContrast : " + pPictureCorrection.nContrast + "]");
			}
			
			if (nShapeInfos.get(2048) != null) {
				CMLog.d(LOG_TAG, "PictureColorInfo ");
			}
			
			if (nShapeInfos.get(4096) != null) {
				CMLog.d(LOG_TAG, "ArtisticEffectInfo ");
			}
			
			if (nShapeInfos.get(8192) != null) {
				CMLog.d(LOG_TAG, "CroppingInfo ");
			}
			
			if (nShapeInfos.get(16384) != null) {
				EV.SHAPE_SIZE size = (EV.SHAPE_SIZE) nShapeInfos.get(16384);
				CMLog.d(LOG_TAG, "SizeInfo " + "[nWidth : " + size.nWidth + " , nHeight : " + size.nHeight + " , bFlip : " + size.bFlip + " , bMirror : " + size.bMirror + " , nRotation : " + size.nRotation + "]");
			}
			
			if (nShapeInfos.get(32768) != null) {
				CMLog.d(LOG_TAG, "LocationInfo ");
			}
			
			if (nShapeInfos.get(65536) != null) {
				CMLog.d(LOG_TAG, "TextboxInfo ");
			}
			
			CMLog.i(LOG_TAG, "---------- [ShapeInfo] END ----------");
		}
	}
	
	/**
	 * Overwrites pShadow in place and returns the same object; pShadow and its nColor must be
	 * non-null. Listed presets are 0 through 25 and 47. Any other preset leaves every local at
	 * zero, so color 0 and all sizes and angles 0 are written, while nPreset still records the
	 * unknown number.
	 */
	public static EV.SHAPE_SHADOW getShadowInfo(EV.SHAPE_SHADOW pShadow, int nPreset) {
		long nColor = 0L;
		int nTransparency = 0;
		float nSize = 0;
		float nBlur = 0;
		float nAngle = 0;
		float nDistance = 0;
		
		switch (nPreset) {
		// Presets 0 and 47 set identical values: everything zero except the color.
		case 0:
			nColor = -16777216L;
			nTransparency = 0;
			nSize = 0;
			nBlur = 0;
			nAngle = 0;
			nDistance = 0;
			break;
		case 1:
			nColor = -16777216L;
			nTransparency = 57;
			nSize = 100;
			nBlur = 4;
			nAngle = 90;
			nDistance = 4;
			break;
		case 2:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 9;
			nAngle = 0;
			nDistance = 9;
			break;
		case 3:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 180;
			nDistance = 3;
			break;
		// Presets 3 through 10 share transparency 60, size 100, blur 4 and distance 3, and differ
		// only in angle; for example, 7 gives 45 and 10 gives 225.
		case 4:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 0;
			nDistance = 3;
			break;
		case 5:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 270;
			nDistance = 3;
			break;
		case 6:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 90;
			nDistance = 3;
			break;
		case 7:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 45;
			nDistance = 3;
			break;
		case 8:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 135;
			nDistance = 3;
			break;
		case 9:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 315;
			nDistance = 3;
			break;
		case 10:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 100;
			nBlur = 4;
			nAngle = 225;
			nDistance = 3;
			break;
		case 11:
			nColor = -16777216L;
			nTransparency = 60;
			nSize = 102;
			nBlur = 5;
			nAngle = 0;
			nDistance = 0;
			break;
		// Presets 12 through 19 share transparency 50, size 0, blur 5 and distance 4, and step
		// through the angles 180, 0, 270, 90, 45, 135, 315 and 225 in that order.
		case 12:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 180;
			nDistance = 4;
			break;
		case 13:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 0;
			nDistance = 4;
			break;
		case 14:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 270;
			nDistance = 4;
			break;
		case 15:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 90;
			nDistance = 4;
			break;
		case 16:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 45;
			nDistance = 4;
			break;
		case 17:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 135;
			nDistance = 4;
			break;
		case 18:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 315;
			nDistance = 4;
			break;
		case 19:
			nColor = -16777216L;
			nTransparency = 50;
			nSize = 0;
			nBlur = 5;
			nAngle = 225;
			nDistance = 4;
			break;
		case 20:
			nColor = -16777216L;
			nTransparency = 0;
			nSize = 0;
			nBlur = 9;
			nAngle = 0;
			nDistance = 0;
			break;
		case 21:
			nColor = -16777216L;
			nTransparency = 80;
			nSize = 100;
			nBlur = 6;
			nAngle = 225;
			nDistance = 0;
			break;
		case 22:
			nColor = -16777216L;
			nTransparency = 80;
			nSize = 100;
			nBlur = 6;
			nAngle = 315;
			nDistance = 0;
			break;
		case 23:
			nColor = -16777216L;
			nTransparency = 85;
			nSize = 90;
			nBlur = 12;
			nAngle = 90;
			nDistance = 25;
			break;
		case 24:
			nColor = -16777216L;
			nTransparency = 80;
			nSize = 100;
			nBlur = 6;
			nAngle = 135;
			nDistance = 1;
			break;
		case 25:
			nColor = -16777216L;
			nTransparency = 80;
			nSize = 100;
			nBlur = 6;
			nAngle = 45;
			nDistance = 1;
			break;
		case 47:
			nColor = -16777216L;
			nTransparency = 0;
			nSize = 0;
			nBlur = 0;
			nAngle = 0;
			nDistance = 0;
			break;
		// Unknown presets fall through with the zero initial values shown above.
		default:
			break;
		}
		
		// The stores come after the switch, so all seven fields are replaced for every preset,
		// including unknown ones.
		pShadow.nPreset = nPreset;
		pShadow.nColor.nColor = nColor;
		pShadow.nTransparency = nTransparency;
		pShadow.nSize = nSize;
		pShadow.nBlur = nBlur;
		pShadow.nAngle = nAngle;
		pShadow.nDistance = nDistance;
		
		return pShadow;
	}
	
	/**
	 * Changes only the top-bevel fields of p3DFormat and returns the same object. Cases 1 to 12
	 * and the default all store nPreset itself, so any nonzero preset, including negative ones or
	 * ones above 12, ends with nBevelTopType equal to it. Preset 0 leaves nBevelTopType as it was
	 * but zeroes width and height. Example: preset 5 gives type 5, width 10 and height 10.
	 */
	public static EV.SHAPE_3D_FORMAT getDefault3DFormat(EV.SHAPE_3D_FORMAT p3DFormat, int nPreset) {
		switch (nPreset) {
		case 0:
			break;
			
		case 1:
			p3DFormat.nBevelTopType = 1;
			break;
			
		case 2:
			p3DFormat.nBevelTopType = 2;
			break;
			
		case 3:
			p3DFormat.nBevelTopType = 3;
			break;
			
		case 4:
			p3DFormat.nBevelTopType = 4;
			break;
			
		case 5:
			p3DFormat.nBevelTopType = 5;
			break;
			
		case 6:
			p3DFormat.nBevelTopType = 6;
			break;
			
		case 7:
			p3DFormat.nBevelTopType = 7;
			break;
			
		case 8:
			p3DFormat.nBevelTopType = 8;
			break;
			
		case 9:
			p3DFormat.nBevelTopType = 9;
			break;
			
		case 10:
			p3DFormat.nBevelTopType = 10;
			break;
			
		case 11:
			p3DFormat.nBevelTopType = 11;
			break;
			
		case 12:
			p3DFormat.nBevelTopType = 12;
			break;
			
		default: // other presets are passed through as the bevel type
			p3DFormat.nBevelTopType = nPreset;
			break;
		}
		
		// The width and height depend only on whether the preset is zero, not on which bevel type
		// was chosen.
		if (nPreset != 0) {
			p3DFormat.nBevelTopWidth = 10;
			p3DFormat.nBevelTopHeight = 10;
		} else {
			p3DFormat.nBevelTopWidth = 0;
			p3DFormat.nBevelTopHeight = 0;
		}
		
		return p3DFormat;
	}
	
	/**
	 * Maps a menu index 0 to 10 to a stored preset code and X, Y and Z angles; the code differs
	 * from the index, so index 1 stores code 9 with angles 26, 18 and 0. An index outside 0 to 10
	 * leaves the record unchanged. Camera type, perspective angle and object position are never
	 * written here.
	 */
	public static EV.SHAPE_3D_ROTATION getDefault3DRotation(EV.SHAPE_3D_ROTATION p3DRotation, int nPreset) {
		CMLog.d("EvShapeInterfaceUtil", "3DRoatation nPreset " + nPreset);
		
		switch (nPreset) {
		case 0:
			p3DRotation.nPreset = 0;
			p3DRotation.nXRotation = 0.0f;
			p3DRotation.nYRotation = 0.0f;
			p3DRotation.nZRotation = 0.0f;
			break;
			
		case 1:
			// getDefault3DRotationPreset maps these exact angles back to code 9, so a record
			// filled here reads back as code 9, not index 1.
			p3DRotation.nPreset = 9;
			p3DRotation.nXRotation = 26.0f;
			p3DRotation.nYRotation = 18.0f;
			p3DRotation.nZRotation = 0.0f;
			break;
			
		case 2:
			p3DRotation.nPreset = 7;
			p3DRotation.nXRotation = 334.0f;
			p3DRotation.nYRotation = 18.0f;
			p3DRotation.nZRotation = 0.0f;
			break;
			
		case 3:
			p3DRotation.nPreset = 2;
			p3DRotation.nXRotation = 45.0f;
			p3DRotation.nYRotation = 35.0f;
			p3DRotation.nZRotation = 0.0f;
			break;
			
		case 4:
			p3DRotation.nPreset = 3;
			p3DRotation.nXRotation = 315.0f;
			p3DRotation.nYRotation = 35.0f;
			p3DRotation.nZRotation = 0.0f;
			break;
			
		case 5:
			p3DRotation.nPreset = 6;
			p3DRotation.nXRotation = 64.0f;
			p3DRotation.nYRotation = 18.0f;
			p3DRotation.nZRotation = 0.0f;
			break;
			
		case 6:
			p3DRotation.nPreset = 10;
			p3DRotation.nXRotation = 296.0f;
			p3DRotation.nYRotation = 18.0f;
			p3DRotation.nZRotation = 0.0f;
			break;
			
		// Indexes 7 to 10 are the only ones with a nonzero Z angle; the reverse lookup matches
		// these four by truncated integer angles.
		case 7:
			p3DRotation.nPreset = 4;
			p3DRotation.nXRotation = 314.0f;
			p3DRotation.nYRotation = 324.0f;
			p3DRotation.nZRotation = 60.0f;
			break;
			
		case 8:
			p3DRotation.nPreset = 5;
			p3DRotation.nXRotation = 314.0f;
			p3DRotation.nYRotation = 35.0f;
			p3DRotation.nZRotation = 299.0f;
			break;
			
		case 9:
			p3DRotation.nPreset = 11;
			p3DRotation.nXRotation = 53.0f;
			p3DRotation.nYRotation = 301.0f;
			p3DRotation.nZRotation = 302.0f;
			break;
			
		case 10:
			p3DRotation.nPreset = 8;
			p3DRotation.nXRotation = 306.0f;
			p3DRotation.nYRotation = 301.0f;
			p3DRotation.nZRotation = 57.0f;
			break;
			
		default:
			break;
		}
		
		return p3DRotation;
	}

	// Derives the preset from the rotation angles
	public static int getDefault3DRotationPreset(EV.SHAPE_3D_ROTATION p3DRotation) {
		// Tests the angle triples in order, and the first match wins. The first six and the
		// all-zero case compare floats exactly, while the middle four truncate each angle with an
		// int cast, so X 314.9, Y 324.2 and Z 60.7 still give code 4. It returns the stored code,
		// not getDefault3DRotation's index, and writes that code into the record. If nothing
		// matches, nPreset keeps its previous value, and that value is returned.
		if (p3DRotation.nXRotation == 26.0f && p3DRotation.nYRotation == 18.0f && p3DRotation.nZRotation == 0.0f) {
			p3DRotation.nPreset = 9;
			
		} else if (p3DRotation.nXRotation == 334.0f && p3DRotation.nYRotation == 18.0f && p3DRotation.nZRotation == 0.0f) {
			p3DRotation.nPreset = 7;
			
		} else if (p3DRotation.nXRotation == 45.0f && p3DRotation.nYRotation == 35.0f && p3DRotation.nZRotation == 0.0f) {
			p3DRotation.nPreset = 2;
			
		} else if (p3DRotation.nXRotation == 315.0f && p3DRotation.nYRotation == 35.0f && p3DRotation.nZRotation == 0.0f) {
			p3DRotation.nPreset = 3;
			
		} else if (p3DRotation.nXRotation == 64.0f && p3DRotation.nYRotation == 18.0f && p3DRotation.nZRotation == 0.0f) {
			p3DRotation.nPreset = 6;
			
		} else if (p3DRotation.nXRotation == 296.0f && p3DRotation.nYRotation == 18.0f && p3DRotation.nZRotation == 0.0f) {
			p3DRotation.nPreset = 10;
			
		} else if ((int) p3DRotation.nXRotation == 314 && (int) p3DRotation.nYRotation == 324 && (int) p3DRotation.nZRotation == 60) {
			p3DRotation.nPreset = 4;
			
		} else if ((int) p3DRotation.nXRotation == 314 && (int) p3DRotation.nYRotation == 35 && (int) p3DRotation.nZRotation == 299) {
			p3DRotation.nPreset = 5;
			
		} else if ((int) p3DRotation.nXRotation == 53 && (int) p3DRotation.nYRotation == 301 && (int) p3DRotation.nZRotation == 302) {
			p3DRotation.nPreset = 11;
			
		} else if ((int) p3DRotation.nXRotation == 306 && (int) p3DRotation.nYRotation == 301 && (int) p3DRotation.nZRotation == 57) {
			p3DRotation.nPreset = 8;
			
		} else if (p3DRotation.nXRotation == 0.0f && p3DRotation.nYRotation == 0.0f && p3DRotation.nZRotation == 0.0f) {
			p3DRotation.nPreset = 0;
		}
		
		// Logs the resulting code, which may be the unchanged earlier value when no triple
		// matched.
		CMLog.d("EvShapeInterfaceUtil", "3DRoatation nPreset " + p3DRotation.nPreset);
		return p3DRotation.nPreset;
	}
}
