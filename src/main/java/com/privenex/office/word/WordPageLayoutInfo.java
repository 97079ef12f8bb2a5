/*
 * Carries page layout settings between an EV.PAPER_INFO structure and Android components. loadFrom
 * copies the structure's fields in, and the object can then travel in a Parcel through
 * writeToParcel and the Parcel constructor. exportTo writes the values back. Before it copies
 * anything, exportTo builds a change mask by comparing the held values with the structure's
 * current ones, so the caller should pass a structure that still holds the previous settings.
 */
package com.privenex.office.word;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.office.evengine.EV;

/**
 * Fields are public and mutable. A default-constructed instance starts with columns and coverage
 * at 1, and every other field at zero or false.
 */
public class WordPageLayoutInfo implements Parcelable {
	//////////////////////////////////////////////////////////
	// Declared - Variables.
	//////////////////////////////////////////////////////////
	 	
	public int menuType;
	
	public int marginType;
	
	public int paperType;
	
	public int direction;
	
	public int textFlow;
	
	public int columnType;
	
	public int columns = 1;

	public int width;
	
	public int height;
	
	public float marginLeft;
	
	public float marginTop;
    
	public float marginRight;
	
	public float marginBottom;
	
	public float gutter;
	
	/**
	 * Unlike the other fields, this one goes through the Parcel as a boxed Boolean via writeValue
	 * and readValue, and is unboxed again on read.
	 */
	public boolean gutterAtTop;
	
	public int coverage = 1;
	
	public int face;

	
	//////////////////////////////////////////////////////////
	// Override - Parcelable.Creator
	//////////////////////////////////////////////////////////

	// Parcelable.Creator
	public static final Parcelable.Creator<WordPageLayoutInfo> CREATOR = new Parcelable.Creator<WordPageLayoutInfo>() {			
		@Override
		public WordPageLayoutInfo createFromParcel(Parcel in) {
			return new WordPageLayoutInfo(in);
		}
		@Override
		public WordPageLayoutInfo[] newArray(int size) {
			return new WordPageLayoutInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		// Returns 0 because the flattened form holds no file descriptors.
		return 0;
	}
	
	/**
	 * Parcel data carries no field names, so this write order must match readFromParcel exactly. A
	 * new field has to be inserted at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// menuType
		parcel.writeInt(this.menuType);
		// marginType
		parcel.writeInt(this.marginType);
		// paperType
		parcel.writeInt(this.paperType);
		// direction
		parcel.writeInt(this.direction);
		// textFlow
		parcel.writeInt(this.textFlow);
		// columnType(columns)
		parcel.writeInt(this.columnType);
		// columns(columns)
		parcel.writeInt(this.columns);
		// width
		parcel.writeInt(this.width);
		// height
		parcel.writeInt(this.height);
		// marginLeft
		parcel.writeFloat(this.marginLeft);
		// marginTop
		parcel.writeFloat(this.marginTop);
		// marginRight
		parcel.writeFloat(this.marginRight);
		// marginBottom
		parcel.writeFloat(this.marginBottom);
		// gutter
		parcel.writeFloat(this.gutter);
		// gutterAtTop
		parcel.writeValue(this.gutterAtTop);
		// coverage
		parcel.writeInt(this.coverage);
		// face
		parcel.writeInt(this.face);
	}

	//////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////
	
	public WordPageLayoutInfo() {}
	
	public WordPageLayoutInfo(Parcel parcel) {
		// Every field, including the columns and coverage defaults of 1, is overwritten by the
		// values read here.
		readFromParcel(parcel);
	}
	
	//////////////////////////////////////////////////////////
	// Public
	//////////////////////////////////////////////////////////	
	
	public boolean isSupportedPaperType(int value) {
		// Scans the fixed list linearly. For example, 14 returns true, and any value not in the
		// list returns false.
		boolean isSupport = false;
		for (int index = 0; index < SUPPORTED_PAPER_TYPES.length; index++) {
			if (SUPPORTED_PAPER_TYPES[index] == value) {
				isSupport = true;
				break;
			}
		}
		return isSupport;
	}

	//////////////////////////////////////////////////////////
	// Private
	//////////////////////////////////////////////////////////
	
	private final int[] SUPPORTED_PAPER_TYPES = new int[] { 
			13, 
			14, 
			15, 
			35
	};
	
	//////////////////////////////////////////////////////////
	// Read From Parcel
	//////////////////////////////////////////////////////////
	
	/**
	 * Read from parcel
	 * @param parcel
	 */
	private void readFromParcel(Parcel parcel) {
		// menuType
		this.menuType = parcel.readInt();
		// marginType
		this.marginType = parcel.readInt();
		// paperType
		this.paperType = parcel.readInt();
		// direction
		this.direction = parcel.readInt();
		// textFlow
		this.textFlow = parcel.readInt();
		// columnType(columns)
		this.columnType = parcel.readInt();
		// columns(columns)
		this.columns = parcel.readInt();
		// width
		this.width = parcel.readInt();
		// height
		this.height = parcel.readInt();
		// marginLeft
		this.marginLeft = parcel.readFloat();
		// marginTop
		this.marginTop = parcel.readFloat();
		// marginRight
		this.marginRight = parcel.readFloat();
		// marginBottom
		this.marginBottom = parcel.readFloat();
		// gutter
		this.gutter = parcel.readFloat();
		// gutterAtTop
		this.gutterAtTop = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		// coverage
		this.coverage = parcel.readInt();
		// face
		this.face = parcel.readInt();
	}

	/**
	 * The structure's integer margins and gutter widen to float here. The mask is not touched; it
	 * is only computed on export.
	 */
	public void loadFrom(EV.PAPER_INFO paperInfo) {
		this.menuType = paperInfo.eMenuType;
		this.paperType = paperInfo.nPaperSize;
		this.marginType = paperInfo.ePaperMargin;
		this.direction = paperInfo.nPageDirection;
		this.textFlow = paperInfo.eTextFlow;
		this.columnType = paperInfo.eColumnType;
		this.columns = paperInfo.nColNum;
		this.width = paperInfo.nPaperWidth;
		this.height = paperInfo.nPaperHeight;
		this.marginLeft = paperInfo.nLeft;
		this.marginTop = paperInfo.nTop;
		this.marginRight = paperInfo.nRight;
		this.marginBottom = paperInfo.nBottom;
		this.gutter = paperInfo.nGutter;
		this.gutterAtTop = paperInfo.bGutterAtTop;
		this.coverage = paperInfo.ePaperApply;
		this.face = paperInfo.nFace;
	}
	
	public void exportTo(EV.PAPER_INFO paperInfo) {
		// The mask must be computed before any field below is overwritten, because getMask
		// compares against the structure's old values. Moved later, it would compare equal values
		// and return 0.
		paperInfo.nPaperMask = getMask(paperInfo);
		paperInfo.eMenuType = this.menuType;
		paperInfo.nPaperWidth = this.width;
		paperInfo.nPaperHeight = this.height;
		// The cast truncates toward zero, so a margin of 12.7f is exported as 12.
		paperInfo.nLeft = (int)this.marginLeft;
		paperInfo.nTop = (int)this.marginTop;
		paperInfo.nRight = (int)this.marginRight;
		paperInfo.nBottom = (int)this.marginBottom;
		paperInfo.eColumnType = this.columnType;
		paperInfo.nColNum = this.columns;
		paperInfo.ePaperMargin = this.marginType;
		paperInfo.nPageDirection = this.direction;
		paperInfo.eTextFlow = this.textFlow;
		paperInfo.nPaperSize = this.paperType;
		paperInfo.nGutter = (int)this.gutter;
		paperInfo.bGutterAtTop = this.gutterAtTop;
		paperInfo.ePaperApply = this.coverage;
		paperInfo.nFace = this.face;
	}
		
	/**
	 * Each settings group ORs in its own bit, so several bits can be set at once. The result is 0
	 * when nothing compared differs.
	 */
	private int getMask(EV.PAPER_INFO paperInfo) {
		int mask = 0;
		// PaperSize
		if (this.paperType != paperInfo.nPaperSize) {
			mask = mask | 1;
		} else if (isSupportedPaperType(this.paperType)) {
			// Width and height are compared only when the paper type is unchanged and appears in
			// SUPPORTED_PAPER_TYPES. For an unchanged type outside that list, a size change alone
			// leaves bit 1 clear.
			if (this.width != paperInfo.nPaperWidth 
					|| this.height != paperInfo.nPaperHeight) {
				mask = mask | 1;
			}
		}
		// MarginSize
		if (this.marginType == 0) {
			// With margin type 0, the four margin values are compared (the ints are promoted to
			// float) along with coverage, and the stored margin type is not compared. Any other
			// margin type compares only the type and coverage.
			if (this.marginBottom != paperInfo.nBottom
					|| this.marginTop != paperInfo.nTop
					|| this.marginLeft != paperInfo.nLeft
					|| this.marginRight != paperInfo.nRight
					|| this.coverage != paperInfo.ePaperApply) {
				mask = mask | 2;
			}
		} else if (this.marginType != paperInfo.ePaperMargin 
				|| this.coverage != paperInfo.ePaperApply) {
			mask = mask | 2;
		}
		// Orientation
		if (this.direction != paperInfo.nPageDirection 
				|| this.coverage != paperInfo.ePaperApply) {
			// A coverage difference also sets bits 2, 8 and 0x80. For example, if only coverage
			// differs, the mask is 2|4|0x80|8 = 0x8E.
			mask = mask | 4;
		}
		// TextFlow
		if (this.textFlow != paperInfo.eTextFlow
				|| this.coverage != paperInfo.ePaperApply) {
			mask = mask | 0x80;
		}
		// Column
		if (this.columns != paperInfo.nColNum
				|| this.columnType != paperInfo.eColumnType
				|| this.coverage != paperInfo.ePaperApply) {
			mask = mask | 8;
		}
		
		// Face is compared on its own, so a coverage difference does not set 0x20.
		if (this.face != paperInfo.nFace) {
			mask = mask | 0x20;
		}
		return mask;
	}
}
