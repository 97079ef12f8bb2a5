package com.privenex.filemanager;

import java.util.HashMap;

/**
 * Maps file extensions to integer type codes, and several extensions share one code.
 */
public class FmFileTypeMap {

	/**
	 * Keys must be lowercase, because lookups lowercase the input before searching.
	 */
	private static HashMap<String, Integer> sFileTypeMap = new HashMap<String, Integer>();
	
	static
	{
		// Audio file type
		sFileTypeMap.put( "aac",	1 );
		sFileTypeMap.put( "amr",	1 );
		sFileTypeMap.put( "mp3",	1 );
		sFileTypeMap.put( "wma",	1 );
		sFileTypeMap.put( "wav",	1 );
		sFileTypeMap.put( "ogg",	1 );
		sFileTypeMap.put( "mid",	1 );
		sFileTypeMap.put( "midi",	1 );
		sFileTypeMap.put( "m4a",	1 );
		sFileTypeMap.put( "mmf",	1 );
		sFileTypeMap.put( "flac",	1 );
		sFileTypeMap.put( "rtx",	1 );
		sFileTypeMap.put( "imy",	1 );
		sFileTypeMap.put( "3ga",	1 );
		
		// Document file type 
		sFileTypeMap.put( "doc",	24 );
		sFileTypeMap.put( "docx",	4 );
		sFileTypeMap.put( "dot",	37);
		sFileTypeMap.put( "dotx",	38);
		sFileTypeMap.put( "drm",	5 );
		sFileTypeMap.put( "hwp",	11 );
		
		// Image file type
		sFileTypeMap.put( "ico",	12 );
		sFileTypeMap.put( "img",	12 );
		sFileTypeMap.put( "tga",	12 );
		sFileTypeMap.put( "jpeg",	12 );
		sFileTypeMap.put( "jpg",	12 );
		sFileTypeMap.put( "bmp",	12 );
		sFileTypeMap.put( "gif",	12 );
		sFileTypeMap.put( "png",	12 );
		sFileTypeMap.put( "wbmp",	12 );
		sFileTypeMap.put( "pcx",	12 );
		
		// Video file type
		sFileTypeMap.put( "avi",	22 );
		sFileTypeMap.put( "mp4",	22 );
		sFileTypeMap.put( "mpg",	22 );
		sFileTypeMap.put( "mkv",	22 );
		sFileTypeMap.put( "divx",	22 );
		sFileTypeMap.put( "3gp",	22 );
		sFileTypeMap.put( "3gpp",	22 );
		sFileTypeMap.put( "asf",	22 );
		sFileTypeMap.put( "wmv",	22 );
		sFileTypeMap.put( "m4v",	22 );
		sFileTypeMap.put( "k3g",	22 );
		sFileTypeMap.put( "skm",	22 );
		sFileTypeMap.put( "mp2",	22 );
		sFileTypeMap.put( "flv",	22 );
		sFileTypeMap.put( "3g2",	22 );
		sFileTypeMap.put( "webm",	22 );
		
		// Apk file type
		sFileTypeMap.put( "exe",	13 );
		sFileTypeMap.put( "com",	13 );
		sFileTypeMap.put( "apk",	13 );
		sFileTypeMap.put( "pkg",	13 );
		
		// Html file type
		sFileTypeMap.put( "htm",	14 );
		sFileTypeMap.put( "html",	14 );
		sFileTypeMap.put( "mht",	14 );
		sFileTypeMap.put( "mhtml",	14 );
		sFileTypeMap.put( "xml", 	14 );
		// webarchivexml gets its own code instead of the shared HTML code 14.
		sFileTypeMap.put( "webarchivexml",	29 );
		
		// PDF
		sFileTypeMap.put( "pdf", 	17 );
		
		// PPT file type
		sFileTypeMap.put( "ppt",	18	);
		sFileTypeMap.put( "pptx",	19 );
		sFileTypeMap.put( "pot",	39);
		sFileTypeMap.put( "potx",	40);
		
		// PPTS file type
		sFileTypeMap.put( "pps",	26 );
		sFileTypeMap.put( "ppsx",	36);
		
		// TXT file type
		sFileTypeMap.put( "txt",	21 );
		
		// VNT file type
		sFileTypeMap.put( "vnt",	27 );
		// EPUB file type
		sFileTypeMap.put( "epub",	28 );
		
		// XLS file type
		sFileTypeMap.put( "xls",	20 );
		sFileTypeMap.put( "xlsx",	25);
		sFileTypeMap.put( "xlt",	41);
		sFileTypeMap.put( "xltx",	42);
		
		// ZIP file type
		sFileTypeMap.put( "zip",	23 );
		// CSV file type
		sFileTypeMap.put( "csv",	30 );
		
		// RTF file type
		sFileTypeMap.put( "rtf",	31 );
		
		// VCS file type
		sFileTypeMap.put( "vcs",	32 );
		// ics file type
		sFileTypeMap.put( "ics",	33 );
		// vcf file type
		sFileTypeMap.put( "vcf",	3 );
		// snb file type
		sFileTypeMap.put( "snb",	35 );
		
		// asc file type
		sFileTypeMap.put( "asc", 	43 );
		
		// word file type
		sFileTypeMap.put( "word" , 45);
		
		// sheet file type
		sFileTypeMap.put( "sheet" , 46);
		
		// slide file type
		sFileTypeMap.put( "slide" , 47);
		
		//note file type
		sFileTypeMap.put( "note" , 48);
		
		// ODT file Type
		sFileTypeMap.put( "odt" , 49);
		
		// SPX file Type
		sFileTypeMap.put( "spx" , 50);
		
		// VMEMO file Type
		sFileTypeMap.put( "vmemo" , 51);
	}
	
	/**
	 * The match is exact and without a dot: "PDF" gives 17, but ".pdf" gives 6. A null extension
	 * also gives 6.
	 */
	public static int getFileType( String a_strFileExt )
	{
		Integer value = null;
		if( a_strFileExt != null )
			value = sFileTypeMap.get( a_strFileExt.toLowerCase() );
		// 6: unknown file type
		return ( value == null ) ? 6 : value;
	}
}
