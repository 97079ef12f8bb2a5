package com.privenex.filemanager.driveapi.utils;

import com.privenex.filemanager.FmFileDefine;

import java.io.File;

/**
 * Local paths of files kept for the cloud and template features.
 */
public class PoLinkFileUtil
{
	/**
	 * Local cache path of a cloud file: the web temp folder, one folder per service type, then the
	 * file's path on the service. The parent folder is created.
	 */
	public static String makeCloudTempPath(int a_nServiceType, String a_strPath)
	{
		String strPath = a_strPath;
		// Leading slashes are dropped so the path hangs below the type folder, e.g. type 3 and
		// "/a/b.doc" give WEB_TEMP_PATH + "3/a/b.doc".
		while (strPath.startsWith("/"))
			strPath = strPath.substring(1);

		String strCachePath = FmFileDefine.WEB_TEMP_PATH + a_nServiceType + "/" + strPath;
		File oParent = new File(strCachePath).getParentFile();
		if (oParent != null && !oParent.exists())
			oParent.mkdirs();
		return strCachePath;
	}

	/**
	 * Where the thumbnail of a template is kept: one png per template id and template file.
	 */
	public static String makePoLinkTemplateThumbPath(int a_nTemplateId, String a_strTemplateFilePath)
	{
		String strName = Integer.toString(a_nTemplateId);
		// Without a template file the name is the id alone, e.g. 12 gives "12.png". With
		// "/x/a.docx" it gives "12_a.docx.png".
		if (a_strTemplateFilePath != null)
			strName += "_" + new File(a_strTemplateFilePath).getName();

		File oFolder = new File(FmFileDefine.PO_LINK_LOCAL_PATH + "template_thumb");
		if (!oFolder.exists())
			oFolder.mkdirs();
		return oFolder.getAbsolutePath() + "/" + strName + ".png";
	}
}
