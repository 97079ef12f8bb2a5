/*
 * Renders a text file into full-page preview bitmaps and returns one page scaled to a requested
 * height. The constructors pick an encoding, open the file through the buffer wrapper and load its
 * first block. getPreview then runs cut, which wraps the block text into width-limited lines and
 * pulls in later blocks as it goes, and draw, which paints the lines page by page through save
 * into bitmapList. Page geometry, margins and the theme colours are shared fields that cut, draw
 * and save all read.
 */
package com.privenex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.privenex.external.wrapper.TextBufferManagerWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 
 * 파일 Path 받아서 이미지로 변환하는 Class
 * */
public class PreviewManager{	
	public static final int BLOCK_SIZE						= 3000;
	
	private TextBufferManagerWrapper bufferManager			= null;
	private Context context									= null;
	
	private float marginDefault								= 80.98f;
	private float marginTop									= 92.6f;

	/**
	 * Wrapped lines built by cut, in reading order, and consumed by draw.
	 */
	private ArrayList<String> lineList						= null;
	private ArrayList<String> availableCharsetList            	= null;
	/**
	 * One page-sized bitmap per page that save produced; index 0 is page 1.
	 */
	private ArrayList<Bitmap> bitmapList                      	= null;
	
	/**
	 * Size of the text area inside the page margins, set in initialize.
	 */
	private int bitmapWidth 								= 0;
	private int bitmapHeight								= 0;
	
	private int outputWidth 								= 0;
	private int outputHeight								= 0;
	
	/**
	 * Total blocks the wrapper reports, and the 1-based block currently merged into blockText.
	 */
	private int blockCount									= 1;
	private int currentBlockCount							= 1;
	private String blockText								= "";
	private final float fontSize							= 12.0f;
	/**
	 * Vertical step per line in draw, and the unit cut uses to decide when the first page is full.
	 */
	private final int lineHeight							= 18; // 12pt non-zoom line height  
	private String filePath									= null;
	private int requestPage									= 1;	// request image page number
	private int requestHeight								= 0;	// request image height size
	
	private String encoding									= "";
	
	public PreviewManager(Context context, String strPath, int width, int height, int requestPageNumber){
		this.filePath 		= strPath;
		this.context 		= context;
		this.requestHeight 	= height;
		this.requestPage 	= requestPageNumber;
		
		// initialize must run first because initializeVariable reads block text from the
		// bufferManager it creates.
		initialize();
		initializeVariable();
	}
	
	public PreviewManager(Context context, String strPath, int width, int height, int requestPageNumber, String charSet){
		this.filePath 		= strPath;
		this.context 		= context;
		this.requestHeight 	= height;
		this.requestPage 	= requestPageNumber;
		this.encoding		= charSet;
		
		initialize();
		initializeVariable();
	}
	
	/**
	 * 
	 * 기본 값들 설정
	 * */
	private void initialize(){
		//charset list load
		loadAvailableCharsetList();
		
		// With no charset given, a saved preference index chooses from availableCharsetList
		// (stored 1-based, so 0 means unset); otherwise the file's first bytes are sniffed.
		if (encoding.length() == 0){
			SharedPreferences sharedPref = context.getSharedPreferences(TextBufferManagerWrapper.TEXTEDITOR_PREFERENCE, Context.MODE_PRIVATE);
			int nEncoding = sharedPref.getInt( TextBufferManagerWrapper.PREF_ENCODING, 0);
			if (nEncoding != 0){
				encoding = availableCharsetList.get(nEncoding - 1);
			}else{
				encoding = getCharset();
			}
		}
		
		//buffer manager setting
		bufferManager = new TextBufferManagerWrapper(encoding);
		
		if(filePath != null){
			// If the wrapper cannot open the file, the method returns here and no block is loaded.
			if( !bufferManager.initBufferFromFile(filePath)) {
				return;
			}
			bufferManager.loadBuffer (currentBlockCount);
		}
		
		// make bitmap default value
		bitmapHeight 	= 842 - (int)(marginDefault + marginTop);
		bitmapWidth 	= 595 - (int)(marginDefault * 2.0f);
		
		outputHeight 	= 842;
		outputWidth 	= 595;
	}
	
	/**
	 * file define charset setting
	 * */
	private String getCharset(){
		String strCharset = "";
		try{
			File sampleFile = new File(filePath);
			InputStream inStream = new FileInputStream(sampleFile);
	
			if( inStream == null) {
			    throw new FileNotFoundException();
			}
	
			 if (sampleFile.isDirectory()){
			   	 throw new IOException();
			 }
			 
			 if (sampleFile.length() > Integer.MAX_VALUE){
				 throw new Exception();
			 }
			 // At most the first 9000 bytes are read; a shorter file gives a smaller buffer, and
			 // the read loop stops early at end of stream.
			 int maxSample = 9000;
			 int nLen 		= (int)(sampleFile.length() > maxSample ? maxSample : sampleFile.length());
			 byte[] buf 	= new byte[nLen];
			 int offset 	= 0;
	
			 while (offset < buf.length) {
		         int numRead = inStream.read(buf, offset, buf.length - offset);
		         if (numRead < 0) {
		        	 break;
		         }
		         offset += numRead;
			 }
	
			 // A buffer under 2 bytes, or a sniff that returns "", leads to the UTF-8 result,
			 // through either the isSupported check or the catch block.
			 if(buf.length >= 2) {
				 strCharset = getNoPrefixUnicodeCharset(buf);
			 }
			 
			 if (!Charset.isSupported(strCharset)) {
				 strCharset = "UTF-8";
			 }
		}catch(Exception e){
			strCharset = "UTF-8";
			e.printStackTrace();
		}
		return strCharset;
	}
	
	/**
	 * unicode charset find
	 * */
	private String getNoPrefixUnicodeCharset(final byte[] buf) {
		String strUnicodeCharset = "UTF-16BE";
		boolean bUnicode = true;
		
		// Every even-index byte must be zero for UTF-16BE, as with ASCII text stored big-endian.
		for( int n = 0 ; n < buf.length ; n+=2 ) {
			if( buf[n] != 0 ) {
				bUnicode = false;
				break;
			}
		}
		if(!bUnicode) {
			strUnicodeCharset = "UTF-16LE";
			bUnicode = true;
			// Otherwise every odd-index byte must be zero for UTF-16LE; if neither pattern holds,
			// the result is "".
			for( int n = 1 ; n < buf.length ; n+=2 ) {
			    if( buf[n] != 0 ) {
			    	bUnicode = false;
			    	break;
			    }
			}
		}
		else{
			return strUnicodeCharset;
		}
		return bUnicode ? strUnicodeCharset : "";
	}
	
	/**
	 * find charset list load
	 * */
	private void loadAvailableCharsetList(){
		availableCharsetList = new ArrayList<String>();
	}
	
	/**
	 * variable reset
	 * */
	private void initializeVariable(){
		marginTop 			= 92.6f;
		marginDefault 		= 80.98f;
		lineList 			= new ArrayList<String>();
		bitmapList 			= new ArrayList<Bitmap>();
		blockText			= bufferManager.getBlockTextFromFile(currentBlockCount);
		blockCount			= bufferManager.getBlockCount();
	}
	
	public void StopReading(boolean bcheck){
		bufferManager.setStopFlag(bcheck);
	}
	
	/**
	 * text cut process and bitmap render process
	 * */
	private void makeProcess(){
		cut();
		draw();
	}
	
	/**
	 * text line cut process
	 * */
	private void cut(){
		Paint paint = new Paint();
		boolean isLast = false;
		float px_max_width = (float)bitmapWidth;
		float px_max_height = (float)bitmapHeight;
		
		float px_width;
		
		// If the whole block is narrower than one line, it is only split on newlines and no
		// wrapping or block merging takes place.
		if(paint.measureText(blockText.substring(0,blockText.length())) < px_max_width){
			String[] splitString = blockText.substring(0,blockText.length()).split("\n");
			for(String oTemp : splitString){
				lineList.add(oTemp);
			}
			return;
		}
		
		boolean cutFirstPageOnly = false;
		if( requestPage == 1 ) {
			cutFirstPageOnly = true;
		}
		
		// Scans with n_start as the start of the current line and n_char as its length so far,
		// widening until the text is too wide or a newline is hit; reading past the end of
		// blockText throws, and the catch treats that as the end of the block.
		for(int n_char = 0, n_start = 0; true; n_char++){
			String temp;
			try{
				/*When only the first page is requested, stop once the lines exceed the page height.*/
				if( cutFirstPageOnly == true && (lineList.size() * lineHeight) > px_max_height ) {
					return;
				}
				
				px_width = paint.measureText(blockText.substring(n_start, n_start + n_char));
				if((px_width > px_max_width) || blockText.charAt(n_start + n_char) == '\n'){
					if(blockText.charAt(n_start + n_char) == '\n'){
						temp = blockText.substring(n_start, n_start + n_char);
						lineList.add(temp);
						n_start += (blockText.charAt(n_start + n_char) == '\n') ? (n_char + 1) : (n_char); 
						n_char = -1; // the loop increment brings n_char to 0 at the new line's first character
					}else if(blockText.charAt(n_start + n_char - 2) == ' ' || blockText.charAt(n_start + n_char - 1) == ' '){
						temp = blockText.substring(n_start, n_start + n_char - 1);
						lineList.add(temp);
						n_start += (blockText.charAt(n_start + n_char) == '\n') ? (n_char + 1) :  (n_char - 1); 
						n_char = 0;
					}else if(blockText.charAt(n_start + n_char - 2 - 1) == ' '){
						temp = blockText.substring(n_start, n_start + n_char - 2);
						lineList.add(temp);
						n_start += n_char - 2; 
						n_char = 0;
					}else{
						int j;
						boolean forcedCut = false;
						// Walks back looking for a space; after 10 characters without one, the
						// word is split at the overflow point instead.
						for(j = 2; blockText.charAt(n_start + n_char - 2 - j) != ' '; j++){
							if(j > 10){
								temp = blockText.substring(n_start, n_start + n_char - 2 + 1);
								lineList.add(temp);
								n_start += n_char - 2 + 1;
								n_char = 0;
								forcedCut = true;
								break;
							}
						}
						
						if(!forcedCut){
							temp = blockText.substring(n_start, (n_start + n_char - 2 - j + 1));
							lineList.add(temp);
							n_start += n_char - 2 - j + 1;
							n_char = 0;
						}
					}
				}
			}catch(Exception e){
				// At the end of a block, the unfinished tail is put in front of the next block's
				// text and the scan restarts at 0, so a line can cross block boundaries.
				if(currentBlockCount < blockCount){
					String tempText = blockText.substring(n_start);
					currentBlockCount++;
					blockText = bufferManager.getBlockTextFromFile(currentBlockCount);
					blockText = tempText + blockText;
					n_start = 0;
					n_char = 0;
				}else if(currentBlockCount == blockCount && isLast == false){
					String tempText = blockText.substring(n_start);
					blockText = tempText;
					n_start = 0;
					n_char = 0;
					isLast = true;
				}else{
					temp = blockText.substring(n_start);
					lineList.add(temp);
					break;
				}
			}
		}
	}
	
	private final TextBufferManagerWrapper.UiTextEditorThemeWrapper parentTheme = TextBufferManagerWrapper.UiTextEditorThemeWrapper.Yellow;
	private int penColor	= 0xff000000;
	private int paperColor	= 0xffffffff;
	private void getParentTheme() {
		SharedPreferences sharedPref = context.getSharedPreferences(TextBufferManagerWrapper.TEXTEDITOR_PREFERENCE, Context.MODE_PRIVATE);
		int nTheme = sharedPref.getInt( TextBufferManagerWrapper.PREF_THEME, 0);
		// An out-of-range stored index falls back to theme 0; any theme not listed below keeps the
		// black-on-white defaults.
		if( nTheme > TextBufferManagerWrapper.UiTextEditorThemeWrapper.values().length )
			nTheme = 0;
		
		TextBufferManagerWrapper.UiTextEditorThemeWrapper themeType = TextBufferManagerWrapper.UiTextEditorThemeWrapper.values()[nTheme];
		switch( themeType ) {
			case LightGray:
				penColor = 0xff3a3939;
				paperColor = 0xfff4f4f4;
				break;
				
			case Yellow:
				penColor = 0xff3a3939;
				paperColor = 0xfff1efad;
				break;
			case Black:
				penColor = 0xffc4c4c4;
				paperColor = 0xff252525;
				break;
			default:
				break;
		}
	}
	private int getPenColor() {
		return penColor;
	}
	
	private int getPaperColor() {
		return paperColor;
	}
	
	/**
	 * text line draw process
	 * */
	private void draw(){
		int lineNum = 0;
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Paint textpaint = new Paint();

		getParentTheme();
		canvas.drawColor(getPaperColor());
		Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		textpaint.setColor(getPenColor());
		textpaint.setTypeface(tf);
		textpaint.setTextSize(fontSize);
		
		int maxHeight = bitmapHeight;
		
		for(int i = 0; i < lineList.size(); i++){
			// A line is drawn only while its baseline stays under 669: baselines run 18, 36 … 666,
			// so 37 lines fit per page.
			if((lineNum + 1) * lineHeight < maxHeight){
				String temp = lineList.get(i);
				lineNum++;
				canvas.drawText(temp, 0, temp.length(), 0, (lineHeight * lineNum), textpaint);
			}else{
				// A full page is saved first; then the same bitmap is cleared with the paper
				// colour and reused, and the current line starts the new page at baseline 18.
				save(bitmap);
				Paint clearpaint = new Paint();
				clearpaint.setColor(getPaperColor());
				canvas.drawPaint(clearpaint);		
				String temp = lineList.get(i);
				lineNum = 1;
				canvas.drawText(temp, 0, temp.length(), 0, lineHeight, textpaint);
			}
		}
		
		// Saves the last, possibly partial, page; the working bitmap can then be recycled because
		// save has copied it onto a new page bitmap.
		save(bitmap);
		bitmap.recycle();		
	}
	
	private synchronized void save(Bitmap selectedBitmap){
		Bitmap originalBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(originalBitmap);
		
		canvas.drawColor(getPaperColor());
		
		final Rect rectStart = new Rect(0,0, selectedBitmap.getWidth(),selectedBitmap.getHeight());
     	// Copies the text area to offsets (80, 92) after int truncation, so on the 595 by 842 page
     	// it covers x 80–514 and y 92–761.
     	final Rect rectDst	 = new Rect((int)marginDefault ,(int)marginTop,(int)(marginDefault + selectedBitmap.getWidth()),(int)(marginTop + selectedBitmap.getHeight()));

		canvas.drawBitmap(selectedBitmap, rectStart, rectDst, new Paint());
	
		bitmapList.add(originalBitmap);
	}
	
	/**
	 * bitmap output
	 * */
	public Bitmap getPreview(){
		Bitmap returnBitmap = null;
		// Pages are rebuilt on every call, and the result is null when the text produced fewer
		// pages than requestPage.
		makeProcess();
		
		if(bitmapList.size() >= requestPage){
			// Width is derived from the standard print aspect ratio with integer division, so it
			// is truncated.
			int requestWidth = (TextBufferManagerWrapper.SIZE_PRINT_STANDARDWIDTH * requestHeight) / TextBufferManagerWrapper.SIZE_PRINT_STANDARDHEIGHT;
			returnBitmap = Bitmap.createScaledBitmap(bitmapList.get(requestPage -1), requestWidth, requestHeight, true);
		}
		
		return returnBitmap;
	}
}
