package com.privenex.googleservice.print;

/**
 * What a print job needs: the folder of page images, the job (document) name, the page count and
 * the exported PDF.
 */
public class PoPrintInfo {
	public String pdfImagePath;
	public String documetName;
	public int totalPage;
	/**
	 * Not set by the constructor; null until assigned.
	 */
	public String pdfPath;

	public PoPrintInfo(String a_strImagePath, String a_strDocumentName, int a_nTotalPage) {
		pdfImagePath = a_strImagePath;
		documetName = a_strDocumentName;
		totalPage = a_nTotalPage;
	}
}
