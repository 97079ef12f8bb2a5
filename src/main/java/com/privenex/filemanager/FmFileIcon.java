/*
 * Maps file extensions and a few category words to drawable resource IDs for list icons. The map
 * is built once in the static initializer and only read afterwards; getFileResID lower-cases its
 * argument before lookup and falls back to the unknown icon, and getFolderResID picks between two
 * folder drawables. The class has only static members and a private constructor, so it cannot be
 * instantiated from outside.
 */
package com.privenex.filemanager;

import com.prilaria.office.reader.team.R;

import java.util.HashMap;

public class FmFileIcon
{
	/**
	 * Keys are lower-case so lookups from getFileResID, which lowers its input, can match them.
	 */
	private static HashMap<String, Integer> m_hashmapResIconMap;

	/**
	 * Runs once when the class is first used, so the map is complete before any lookup.
	 */
	static
	{
		m_hashmapResIconMap = new HashMap<String, Integer>();

		// map set : Extention name / File icon resource ID
		// sound
		m_hashmapResIconMap.put("aac", R.drawable.cmd_list_ico_file_sound);
		// Each extension is a separate key; an extension with no entry shows the unknown icon.
		m_hashmapResIconMap.put("amr", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("mp3", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("wma", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("wav", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("ogg", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("mid", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("midi", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("m4a", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("mmf", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("flac", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("rtx", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("imy", R.drawable.cmd_list_ico_file_sound);
		m_hashmapResIconMap.put("3ga", R.drawable.cmd_list_ico_file_sound);
		
		// doc
		m_hashmapResIconMap.put("doc", R.drawable.cmd_list_ico_file_docx);
		// Old and new formats of a family share one drawable, e.g. "doc" and "docx".
		m_hashmapResIconMap.put("docx", R.drawable.cmd_list_ico_file_docx);

		// dot
		m_hashmapResIconMap.put("dot", R.drawable.cmd_list_ico_file_dotx);
		m_hashmapResIconMap.put("dotx", R.drawable.cmd_list_ico_file_dotx);

		// drm
		m_hashmapResIconMap.put("drm", R.drawable.cmd_list_ico_file_drm);

		// hwp
		m_hashmapResIconMap.put("hwp", R.drawable.cmd_list_ico_file_hwp);

		// image
		m_hashmapResIconMap.put("ico", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("img", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("tga", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("jpeg", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("jpg", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("bmp", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("gif", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("png", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("wbmp", R.drawable.cmd_list_ico_file_image);
		m_hashmapResIconMap.put("pcx", R.drawable.cmd_list_ico_file_image);
		
		
		// video
		m_hashmapResIconMap.put("avi", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("mp4", R.drawable.cmd_list_ico_file_movie);
		
		m_hashmapResIconMap.put("mpg", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("mkv", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("divx", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("3gp", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("3gpp", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("asf", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("wmv", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("m4v", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("k3g", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("skm", R.drawable.cmd_list_ico_file_movie);
		// mp2 sits with the video entries, so it gets the movie icon, not the sound one.
		m_hashmapResIconMap.put("mp2", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("flv", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("3g2", R.drawable.cmd_list_ico_file_movie);
		m_hashmapResIconMap.put("webm", R.drawable.cmd_list_ico_file_movie);
		
		// Executable and package extensions all reuse the apk drawable.
		m_hashmapResIconMap.put("exe", R.drawable.ico_file_apk);
		m_hashmapResIconMap.put("com", R.drawable.ico_file_apk);
		m_hashmapResIconMap.put("apk", R.drawable.ico_file_apk);
		m_hashmapResIconMap.put("pkg", R.drawable.ico_file_apk);
		
		// html
		m_hashmapResIconMap.put("htm", R.drawable.cmd_list_ico_file_html);
		m_hashmapResIconMap.put("html", R.drawable.cmd_list_ico_file_html);
		m_hashmapResIconMap.put("mht", R.drawable.cmd_list_ico_file_html);
		m_hashmapResIconMap.put("mhtml", R.drawable.cmd_list_ico_file_html);
		m_hashmapResIconMap.put("xml", R.drawable.cmd_list_ico_file_html);
		// Matches only the exact key "webarchivexml"; it does not affect "xml" above.
		m_hashmapResIconMap.put("webarchivexml", R.drawable.ico_file_webarchivexml);
		
		// pdf
		m_hashmapResIconMap.put("pdf", R.drawable.cmd_list_ico_file_pdf);

		// ppt
		m_hashmapResIconMap.put("ppt", R.drawable.cmd_list_ico_file_pptx);
		m_hashmapResIconMap.put("pptx", R.drawable.cmd_list_ico_file_pptx);

		// pot
		m_hashmapResIconMap.put("pot", R.drawable.cmd_list_ico_file_potx);
		m_hashmapResIconMap.put("potx", R.drawable.cmd_list_ico_file_potx);

		// pps
		m_hashmapResIconMap.put("pps", R.drawable.cmd_list_ico_file_ppsx);
		m_hashmapResIconMap.put("ppsx", R.drawable.cmd_list_ico_file_ppsx);

		// text
		m_hashmapResIconMap.put("txt", R.drawable.cmd_list_ico_file_txt);
		// gul uses the plain text icon, while vnt and epub have drawables of their own.
		m_hashmapResIconMap.put("gul", R.drawable.cmd_list_ico_file_txt);
		m_hashmapResIconMap.put("vnt", R.drawable.cmd_list_ico_file_vnt);
		m_hashmapResIconMap.put("epub", R.drawable.cmd_list_ico_file_epub);
		
		// xls
		m_hashmapResIconMap.put("xls", R.drawable.cmd_list_ico_file_xlsx);
		m_hashmapResIconMap.put("xlsx", R.drawable.cmd_list_ico_file_xlsx);

		// zip
		m_hashmapResIconMap.put("zip", R.drawable.cmd_list_ico_file_zip);
		
		// csv and rtf have their own drawables rather than the spreadsheet or document ones.
		m_hashmapResIconMap.put("csv", R.drawable.cmd_list_ico_file_csv);
		m_hashmapResIconMap.put("rtf", R.drawable.cmd_list_ico_file_rtf);
		
		// calendar
		m_hashmapResIconMap.put("vcs", R.drawable.cmd_list_ico_file_vcs);
		m_hashmapResIconMap.put("ics", R.drawable.cmd_list_ico_file_vcs);

		// contact
		m_hashmapResIconMap.put("vcf", R.drawable.cmd_list_ico_file_contact);

		// snb
		m_hashmapResIconMap.put("snb", R.drawable.ico_file_snb);

		// asc also resolves to the plain text icon.
		m_hashmapResIconMap.put("asc", R.drawable.cmd_list_ico_file_txt);
		m_hashmapResIconMap.put("po", R.drawable.cmd_list_ico_file_po);

		m_hashmapResIconMap.put("note", R.drawable.cmd_list_ico_file_note);
		
		// OpenOffice
		m_hashmapResIconMap.put("odt", R.drawable.cmd_list_ico_file_odt);
		m_hashmapResIconMap.put("odp", R.drawable.cmd_list_ico_file_odp);
		m_hashmapResIconMap.put("ods", R.drawable.cmd_list_ico_file_ods);
		// Second put of "drm" with the same drawable as above; the map keeps one entry, so nothing
		// changes.
		m_hashmapResIconMap.put("drm", R.drawable.cmd_list_ico_file_drm);
		
		// unknown
		m_hashmapResIconMap.put("unknown", R.drawable.cmd_list_ico_file_unknown);

		// Category words rather than extensions; passing one to getFileResID returns its icon, and
		// "contact" gives the same drawable as "vcf".
		m_hashmapResIconMap.put("template", R.drawable.cmd_list_ico_file_template);
		m_hashmapResIconMap.put("contact", R.drawable.cmd_list_ico_file_contact);
		m_hashmapResIconMap.put("scan", R.drawable.cmd_list_ico_file_scan);
		
		m_hashmapResIconMap.put("word", R.drawable.pv_ic_word);
		m_hashmapResIconMap.put("slide", R.drawable.pv_ic_slide);
		m_hashmapResIconMap.put("sheet", R.drawable.pv_ic_sheet);
		// Replaces the "note" entry made earlier, so getFileResID("note") returns pv_ic_note, not
		// cmd_list_ico_file_note.
		m_hashmapResIconMap.put("note", R.drawable.pv_ic_note);
		
		m_hashmapResIconMap.put("spx", R.drawable.cmd_list_ico_file_spx);
		m_hashmapResIconMap.put("vmemo", R.drawable.cmd_list_ico_file_vmemo);
		
		
	}

	// private constructor
	private FmFileIcon() {
	}

	/**
	 * Case-insensitive: "PDF" becomes "pdf" and returns the pdf drawable. Null, empty or unmapped
	 * input such as "tar" returns the unknown drawable, so the initial 0 is always overwritten.
	 */
	public static int getFileResID(String a_strFileExt) {
		int resID = 0;

		// containsKey runs before get so an unmapped key never reaches the int unboxing of a null
		// value.
		if (a_strFileExt != null && a_strFileExt.length() != 0 && m_hashmapResIconMap != null
				&& m_hashmapResIconMap.containsKey(a_strFileExt.toLowerCase())) {
			resID = m_hashmapResIconMap.get(a_strFileExt.toLowerCase());
		} else {
			resID = R.drawable.cmd_list_ico_file_unknown;
		}
		return resID;
	}

	/**
	 * true selects the upper-folder drawable, false the plain folder drawable.
	 */
	public static int getFolderResID(boolean a_bUpperFolder)
	{
		int resID = 0;
		if (a_bUpperFolder)
			resID = R.drawable.cmd_list_ico_file_folder_upper;
		else
			resID = R.drawable.cmd_list_ico_file_folder;
		return resID;
	}

}
