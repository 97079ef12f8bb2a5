package com.privenex.filemanager.webstorage.service;

public interface AbstractEntry {

	/**
	 * Get the id of the entry
	 */
	public abstract String getEntryId();

	/**
	 * Get the creation time
	 */
	public abstract long getCreated();

	/**
	 * Get the last modified time
	 */
	public abstract long getUpdated();

	/**
	 * Get the full name of the entry that can be queried
	 */
	public abstract String getEntryTitle();

  /**
   * cloud 에서는 같은 경로에 이름이 같은 파일이 존재할 수 있다.
   * 확장자명도 같은것이 있다면 구분이 anywhere 에서 불가능 하므로 
   * id 추가하여 구분한다. 
   */
  public abstract String getEntryFullTitle();
  
	/**
	 * Get the kind of the entry
	 */
	public abstract Kind getKind();

	/**
	 * Get the content-length of the entry's media.
	 */
	public abstract long getSize();

	/**
	 * returns <CODE>true</CODE> if this is a folder.
	 */
	public abstract boolean isFolder();



	/**
	 * Type-safe set of entry kinds; toString returns the short tag each constant was built with.
	 */
	public static class Kind {

		public final static Kind DOCUMENT = new Kind("document");
		public final static Kind PDF = new Kind("pdf");
		public final static Kind SPREADSHEET = new Kind("spreadsheet");
		public final static Kind PRESENTATION = new Kind("presentation");
		public final static Kind DRAWING = new Kind("drawing");
		public final static Kind FILE = new Kind("file");
		public final static Kind FOLDER = new Kind("folder");
		public final static Kind PRESENTATION_SHOW = new Kind("presentationShow");
		public final static Kind PRESENTATION_SHOW_X = new Kind("presentationShowX");
		public final static Kind PRESENTATION_X = new Kind("presentationX");
		public final static Kind SPREADSHEET_X = new Kind("spreadsheetX");
		public final static Kind DOCUMENT_X = new Kind("documentX");		// .docx
		public final static Kind DOCUMENT_TXT = new Kind("documentTXT");	// .txt
		public final static Kind DRAWING_PNG = new Kind("png");
		public final static Kind DRAWING_JPG = new Kind("jpg");
		public final static Kind DRAWING_GIF = new Kind("gif");

		private String kind;

		private Kind(String kind) {
			this.kind = kind;
		}

		@Override
		public String toString() {
			return this.kind;
		}


		/**
		 * Maps a file name's last extension, case-insensitively, to a Kind; anything unrecognised,
		 * including FOLDER-like names, falls back to FILE.
		 */
		public static Kind findKindFromFilename ( String parsedTitle ) {

			Kind result = FILE;

			// With no dot, lastIndexOf gives -1, so the whole title is taken as the extension; a
			// trailing dot gives an empty extension and so FILE.
			int begin = parsedTitle.lastIndexOf (".");
			int end = parsedTitle.length();
			String ext = parsedTitle.substring (begin + 1, end);

			if ( ext.equalsIgnoreCase("doc") )
				result = DOCUMENT;
			else if ( ext.equalsIgnoreCase("ppt") )
				result = PRESENTATION;
			else if ( ext.equalsIgnoreCase("xls") )
				result = SPREADSHEET;
			else if ( ext.equalsIgnoreCase("pdf") )
				result = PDF;

			else if ( ext.equalsIgnoreCase("png") )
				result = DRAWING_PNG;
			else if ( ext.equalsIgnoreCase("jpg") )
				result = DRAWING_JPG;
			else if ( ext.equalsIgnoreCase("gif") )
				result = DRAWING_GIF;
			else if ( ext.equalsIgnoreCase("pps") )
				result = PRESENTATION_SHOW;
			else if ( ext.equalsIgnoreCase("ppsx") )
				result = PRESENTATION_SHOW_X;
			else if ( ext.equalsIgnoreCase("pptx") )
				result = PRESENTATION_X;
			else if ( ext.equalsIgnoreCase("xlsx") )
				result = SPREADSHEET_X;
			else if ( ext.equalsIgnoreCase("docx") )
				result = DOCUMENT_X;
			else if ( ext.equalsIgnoreCase("txt") )
				result = DOCUMENT_TXT;
			else
				result = FILE;

			return result;
		}

		/**
		 * Reverse of findKindFromFilename; FILE, FOLDER, DRAWING and any other unmapped Kind yield
		 * an empty string, never null.
		 */
		public static String convertExtensionFromKind ( Kind kind ) {

			String result = "";

			// Kinds are compared by instance, since Kind does not override equals and its
			// constructor is private, so only these constants exist.
			if ( kind.equals(DOCUMENT) ) {
				result = "doc";
			} else if ( kind.equals(PRESENTATION) ) {
				result = "ppt";
			} else if ( kind.equals(SPREADSHEET) ) {
				result = "xls";
			} else

			if ( kind.equals(Kind.PDF) ) {
				result = "pdf";

			} else if ( kind.equals(Kind.DRAWING_PNG) ) {
				result = "png";
			} else if ( kind.equals(Kind.DRAWING_JPG) ) {
				result = "jpg";
			} else if ( kind.equals(Kind.DRAWING_GIF) ) {
				result = "gif";

			} else if ( kind.equals(PRESENTATION_SHOW) ) {
				result = "pps";
			} else if ( kind.equals(PRESENTATION_SHOW_X) ) {
				result = "ppsx";
			} else if ( kind.equals(PRESENTATION_X) ) {
				result = "pptx";
			} else if ( kind.equals(SPREADSHEET_X) ) {
				result = "xlsx";
			} else if ( kind.equals(DOCUMENT_X) ) {
				result = "docx";
			} else if ( kind.equals(DOCUMENT_TXT) ) {
				result = "txt";
			}

			return result;
		}


		/**
		 * Assumed 파라미터를 kindFromEntry와 비교하여 유효한 확장자 인지 검사한다.<br>
		 * Assumed 파라미터가 지원하는 Kind의 확장자가 아닐 경우 kindFromEntry의 Kind에 해당하는 기본 확장자를 반환하고 <br>
		 * 지원하는 Kind의 확장자 일 경우 주어진 assumed 값을 그대로 반환한다. <br>
		 * 이미 알고 있는 확장자를 그대로 사용할 경우 정확도가 높다.
		 * @param kindFromEntry
		 * @param assumedExtension : 이미 알고 있는 확장자.
		 * @return
		 */
		public static String getExtension(final Kind kindFromEntry, final String assumedExtension)
		{
			String result = null;
			
			// Only DOCUMENT, PRESENTATION and SPREADSHEET accept an alternative export extension;
			// assumedExtension must not be null for these three Kinds.
			if(kindFromEntry.equals(Kind.DOCUMENT)) {
				// Example: a DOCUMENT with assumed "PDF" keeps "PDF" as given, while assumed "xyz"
				// becomes "doc".
				if(!assumedExtension.equalsIgnoreCase("html") &&
						!assumedExtension.equalsIgnoreCase("odt") &&
						!assumedExtension.equalsIgnoreCase("pdf") &&
						!assumedExtension.equalsIgnoreCase("png") &&
						!assumedExtension.equalsIgnoreCase("rtf") &&
						!assumedExtension.equalsIgnoreCase("txt") &&
						!assumedExtension.equalsIgnoreCase("zip") )
				{
					result = Kind.convertExtensionFromKind(kindFromEntry);
				} else {
					result = assumedExtension;
				}
				
			} else if(kindFromEntry.equals(Kind.PRESENTATION)) {
				if(!assumedExtension.equalsIgnoreCase("pdf") &&
						!assumedExtension.equalsIgnoreCase("png") &&
						!assumedExtension.equalsIgnoreCase("swf") &&
						!assumedExtension.equalsIgnoreCase("txt"))
				{
					result = Kind.convertExtensionFromKind(kindFromEntry);
				} else {
					result = assumedExtension;
				}
				
			} else if(kindFromEntry.equals(Kind.SPREADSHEET)) {
				if(!assumedExtension.equalsIgnoreCase("csv") &&
						!assumedExtension.equalsIgnoreCase("pdf") &&
						!assumedExtension.equalsIgnoreCase("ods") &&
						!assumedExtension.equalsIgnoreCase("tsv") &&
						!assumedExtension.equalsIgnoreCase("html"))
				{
					result = Kind.convertExtensionFromKind(kindFromEntry);
				} else {
					result = assumedExtension;
				}

			} else {
				// 그 외의 Kind 는 기본 확장자를 사용
				result = Kind.convertExtensionFromKind(kindFromEntry);
			}
			
			return result;
		}
	}
}
