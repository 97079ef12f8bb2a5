/*
 * Arranges file-manager item lists into grouped, sorted order for display, and launches editor
 * activities for new documents. getHeaderSections rewrites the caller's list in place according to
 * the storage type's current sort type and returns header sections whose start indices point into
 * that rewritten list. startNewDocument copies a bundled asset template to the external cache and
 * opens it, handing off to startEmptyDocument when the template path is the "NeedToCreateNewFile"
 * marker. Both document paths build an editor intent with createPOTargetIntent and wrap it with
 * createPOLauncherIntent before starting it. getAdvertisementJsonForInfra parses a JSON array from
 * the app assets.
 */
package com.torvoro.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.torvoro.service.data.UINewDocData;
import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.external.External;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.HeaderSection;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

public class FileUtil {
	/**
	 * Clears and refills source so folders come first, then file groups. Each HeaderSection's
	 * first argument is the index in the rewritten source where that group starts. The ascend
	 * parameter is not read; direction comes from sortType.isAscend(). A sort type not handled by
	 * the switch leaves source untouched and returns an empty array.
	 */
	public static HeaderSection[] getHeaderSections(ArrayList<FmFileItem> source, EStorageType storageType, boolean ascend)
	{
		final ESortType sortType = storageType.getCurrentSortType();
		// Puts up-folder entries ahead of everything else and treats all other pairs as equal.
		// Collections.sort is stable, so running this after a name, size or date sort keeps the
		// earlier order among the remaining folders. Example: [b, up, a] sorted by name gives [a,
		// b, up], then this gives [up, a, b].
		Comparator<FmFileItem> upfolderComparator = new Comparator<FmFileItem>() {
			public int compare(FmFileItem lhs, FmFileItem rhs) {
				return lhs.isUpFolder()? -1 : (rhs.isUpFolder()?1:0);
			}
		};
		
		ArrayList<HeaderSection> tempSections = new ArrayList<HeaderSection>();
		
		Context context = CommonContext.getApplicationContext();
		Resources res = context.getResources();
		switch(sortType)
		{
		case NameDescend:
		case NameAscend:
			{
				// Case-insensitive comparison of full file names, negated when the sort type is
				// descending.
				Comparator<FmFileItem> nameComparator = new Comparator<FmFileItem>() {
					public int compare(FmFileItem lhs, FmFileItem rhs) {
						return sortType.isAscend() ?
								lhs.getFullFileName().compareToIgnoreCase(rhs.getFullFileName())
								:
									lhs.getFullFileName().compareToIgnoreCase(rhs.getFullFileName()) * -1;
					}
				};
				ArrayList<FmFileItem> folder = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> file = new ArrayList<FmFileItem>();
				
				int totalSize = source.size();
				for(int i=0; i<totalSize; i++)
				{
					FmFileItem itemInfo = source.get(i);
					// ext types 7 and 8 are folders
					if(itemInfo.getFileExtType() == 7 ||
							itemInfo.getFileExtType() == 8)
						folder.add(itemInfo);
					else
						file.add(itemInfo);
				}
				Collections.sort(folder, nameComparator);
				Collections.sort(folder, upfolderComparator);			
				Collections.sort(file, nameComparator);
				// Folders are written back before files, so the file header's index equals the
				// folder count. Example: 2 folders and 3 files give headers at 0 (folder) and 2
				// (file); with no folders the file header sits at 0.
				source.clear();
				source.addAll(folder);
				source.addAll(file);
				if(folder.size() > 0)
					tempSections.add(new HeaderSection(0, res.getString(R.string.folder), 0));
				
				if(file.size() > 0)
					tempSections.add(new HeaderSection(folder.size(), res.getString(R.string.file), 0));
			}
			break;
			
		case SizeDescend:
		case SizeAscend:
			{
				// Up folders compare lower than anything that is not an up folder. Other items
				// compare by byte size in the direction given by isAscend, and equal sizes return
				// 0 so stable sorting keeps their input order.
				Comparator<FmFileItem> sizeComparator = new Comparator<FmFileItem>() {
					public int compare(FmFileItem lhs, FmFileItem rhs) {
						int ret = -1;
						if(!lhs.isUpFolder())
						{
							if(rhs.isUpFolder())
								ret = 1;
							else
							{
								if(sortType.isAscend())
									ret = lhs.getSize() > rhs.getSize() ? 1 : -1;
								else
									ret = lhs.getSize() > rhs.getSize() ? -1 : 1;
								
								if(lhs.getSize() == rhs.getSize())
									ret = 0; 
							}
						}	
						return ret;
					}
				};
				ArrayList<FmFileItem> folder = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> file = new ArrayList<FmFileItem>();
				int totalSize = source.size();
				for(int i=0; i<totalSize; i++)
				{
					FmFileItem itemInfo = source.get(i);
					if(itemInfo.getFileExtType() == 7 ||
							itemInfo.getFileExtType() == 8)
						folder.add(itemInfo);
					else
						file.add(itemInfo);
				}
				Collections.sort(folder, sizeComparator);
				Collections.sort(folder, upfolderComparator);
				
				ArrayList<FmFileItem> lower1mb = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> lower5mb = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> lower10mb = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> lower50mb = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> more = new ArrayList<FmFileItem>();			
			
				int fileSize = file.size();
				// Size sorting
				for(int i=0; i<fileSize; i++)
				{
					FmFileItem itemInfo = file.get(i);
					// Bucket limits are in bytes: below 1 MiB (1,048,576), below 5 MiB, below 10
					// MiB, below 50 MiB, then everything larger. Example: a 3,000,000-byte file is
					// at least 1,048,576 and below 5,242,880, so it goes to lower5mb.
					if(itemInfo.getSize() < 1024*1024)
						lower1mb.add(itemInfo);
					else if(itemInfo.getSize() < 5*1024*1024)
						lower5mb.add(itemInfo);
					else if(itemInfo.getSize() < 10*1024*1024)
						lower10mb.add(itemInfo);
					else if(itemInfo.getSize() < 50*1024*1024)
						lower50mb.add(itemInfo);
					else
						more.add(itemInfo);
				}
				Collections.sort(lower1mb, sizeComparator);
				Collections.sort(lower5mb, sizeComparator);
				Collections.sort(lower10mb, sizeComparator);
				Collections.sort(lower50mb, sizeComparator);
				Collections.sort(more, sizeComparator);
			
				if(sortType.isAscend())
				{
					// pos adds up the sizes of the groups already headed, so each header index
					// matches the addAll order below; the header blocks and the addAll calls must
					// stay in the same order. Example: 1 folder, 2 files under 1 MiB and 4 over 50
					// MiB give headers at 0, 1 and 3.
					int pos = 0;
					if(folder.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.folder), 0));
						pos += folder.size();
					}
					
					if(lower1mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower1MB), 0));
						pos += lower1mb.size();
					}
						
					if(lower5mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower5MB), 0));
						pos += lower5mb.size();
					}
					
					if(lower10mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower10MB), 0));
						pos += lower10mb.size();
					}
					
					if(lower50mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower50MB), 0));
						pos += lower50mb.size();
					}
					
					if(more.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.largeFile), 0));
						pos += more.size();
					}

					source.clear();
					
					source.addAll(folder);
					source.addAll(lower1mb);
					source.addAll(lower5mb);
					source.addAll(lower10mb);
					source.addAll(lower50mb);
					source.addAll(more);
				}
				else
				{
					// Descending lists the largest bucket first. Within each bucket,
					// sizeComparator has already ordered items from large to small.
					int pos = 0;
					if(folder.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.folder), 0));
						pos += folder.size();
					}
					
					if(more.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.largeFile), 0));
						pos += more.size();
					}
						
					if(lower50mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower50MB), 0));
						pos += lower50mb.size();
					}
					
					if(lower10mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower10MB), 0));
						pos += lower10mb.size();
					}
					
					if(lower5mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower5MB), 0));
						pos += lower5mb.size();
					}
					
					if(lower1mb.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.lower1MB), 0));
						pos += lower1mb.size();
					}
					source.clear();
					source.addAll(folder);
					source.addAll(more);
					source.addAll(lower50mb);
					source.addAll(lower10mb);
					source.addAll(lower5mb);
					source.addAll(lower1mb);
				}
			}
			break;
		case DateDescend:
		case FavoriteDateDescend:
		case DateAscend:
		case FavoriteAscend:
			{
				Comparator<FmFileItem> dateComparator;
				
				// For Recent storage, items are ordered by lastAccessTime, newest first, whatever
				// direction the sort type has.
				if (storageType.equals(EStorageType.Recent)) {
					dateComparator = new Comparator<FmFileItem>() {
						public int compare(FmFileItem lhs, FmFileItem rhs) {
							int ret = lhs.lastAccessTime < rhs.lastAccessTime ? 1 : -1;
							
							if ( lhs.lastAccessTime == rhs.lastAccessTime )
								ret = 0;
							
							return ret;
						}
					};
				}
				else if ( sortType.equals(ESortType.FavoriteDateDescend) || sortType.equals(ESortType.FavoriteAscend) ) {
					// Favorite sort types compare starredTime, earliest first when ascending and
					// latest first otherwise; equal times return 0.
					dateComparator = new Comparator<FmFileItem>() {
						public int compare(FmFileItem lhs, FmFileItem rhs) {
							int ret;
							
							if ( sortType.isAscend() ) {
								ret = lhs.starredTime < rhs.starredTime ? -1 : 1;
							}
							else {
								ret = lhs.starredTime < rhs.starredTime ? 1 : -1;
							}
							if ( lhs.starredTime == rhs.starredTime )
								ret = 0;

							return ret;
						}
					};
				} else {
					// Other storages compare m_nUpdateTime in the sort direction. Equal times fall
					// back to a case-insensitive name comparison, which stays ascending in both
					// directions.
					dateComparator = new Comparator<FmFileItem>() {
						public int compare(FmFileItem lhs, FmFileItem rhs) {
							int ret;
							if(lhs.m_nUpdateTime == rhs.m_nUpdateTime)
							{
								ret = lhs.getFullFileName().compareToIgnoreCase(rhs.getFullFileName());
							}
							else if(sortType.isAscend())
							{
								ret = lhs.m_nUpdateTime < rhs.m_nUpdateTime ? -1 : 1;
							}
							else
							{
								ret = lhs.m_nUpdateTime < rhs.m_nUpdateTime ? 1 : -1;
							}
							
							return ret;
						}
					};
				}
				
				ArrayList<FmFileItem> folder = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> file = new ArrayList<FmFileItem>();
				int totalSize = source.size();
				for(int i=0; i<totalSize; i++)
				{
					FmFileItem itemInfo = source.get(i);
					if(itemInfo.getFileExtType() == 7 ||
							itemInfo.getFileExtType() == 8)
						folder.add(itemInfo);
					else
						file.add(itemInfo);
				}
				Collections.sort(folder, dateComparator);
				Collections.sort(folder, upfolderComparator);
				
				ArrayList<FmFileItem> today = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> yesterday = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> weekAgo = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> monthAgo = new ArrayList<FmFileItem>();
				ArrayList<FmFileItem> longTimeAgo = new ArrayList<FmFileItem>();			
				int fileSize = file.size();
				// Date sorting
				long baseTime = System.currentTimeMillis();
				
				for(int i=0; i<fileSize; i++)
				{
					long targetTime;
					FmFileItem itemInfo = file.get(i);
					
					// Picks the timestamp used for bucketing: lastAccessTime for Recent,
					// m_nUpdateTime otherwise.
					if ( storageType.equals(EStorageType.Recent) ) {
						targetTime =  itemInfo.lastAccessTime;
					}
					else if ( storageType.equals(EStorageType.Favorite) ) {
						// With FavoriteDateDescend, the first file item triggers a starredTime
						// sort of the whole file list, and only those non-folder items are written
						// to source before an empty header array is returned. If there are no file
						// items the loop body never runs, and the normal date grouping below is
						// used instead.
						if ( sortType.equals(ESortType.FavoriteDateDescend) ) {
							
							Collections.sort(file, dateComparator);
							
							source.clear();
							source.addAll(file);
							return new HeaderSection[0];
						}
						else {
							targetTime =  itemInfo.m_nUpdateTime;
						}
					}
					else {
						targetTime =  itemInfo.m_nUpdateTime;
					}
					
					// Buckets compare calendar year and day of year in the default time zone. Same
					// year and same day go to today; the previous day goes to yesterday; up to 7
					// days back goes to weekAgo; up to 30 days back goes to monthAgo. Any item
					// from a different calendar year goes to longTimeAgo. Example: if today is day
					// 100, day 95 is weekAgo, and day 80 is monthAgo because 100 - 30 = 70 <= 80.
					Calendar base = Calendar.getInstance();
					Calendar target = Calendar.getInstance();
					target.setTimeInMillis( targetTime );
					
					int baseTotalDays = base.get(Calendar.YEAR);
					int targetTotalDays = target.get(Calendar.YEAR);
					int baseMaxDays = base.get(Calendar.DAY_OF_YEAR);
					int targetMaxDays = target.get(Calendar.DAY_OF_YEAR);
					
					if ( baseTotalDays == targetTotalDays && baseMaxDays == targetMaxDays)
					{
						today.add(itemInfo);
					} 
					else if(baseTotalDays == targetTotalDays && (baseMaxDays-1 == targetMaxDays)) {
								yesterday.add(itemInfo);
							}
							
					else if(baseTotalDays == targetTotalDays && (baseMaxDays-7 <= targetMaxDays)) {
								weekAgo.add(itemInfo);
							}
							
					else if(baseTotalDays == targetTotalDays && (baseMaxDays-30 <= targetMaxDays)) {
								monthAgo.add(itemInfo);
							}
							
					else
					{
						longTimeAgo.add(itemInfo);
					}
				}
				Collections.sort(today, dateComparator);
				Collections.sort(yesterday, dateComparator);
				Collections.sort(weekAgo, dateComparator);
				Collections.sort(monthAgo, dateComparator);
				Collections.sort(longTimeAgo, dateComparator);
				
				// Ascending lists the oldest bucket first. pos tracks header indices the same way
				// as in the size case.
				if(sortType.isAscend())
				{
					int pos = 0;
					if(folder.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.folder), 0));
						pos += folder.size();
					}
					
					if(longTimeAgo.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.longTimeAgo), 0));
						pos += longTimeAgo.size();
					}
						
					if(monthAgo.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.monthAgo), 0));
						pos += monthAgo.size();
					}
					
					if(weekAgo.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.weekAgo), 0));
						pos += weekAgo.size();
					}
					
					if(yesterday.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.yesterday), 0));
						pos += yesterday.size();
					}
					
					if(today.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.today), 0));
						pos += today.size();
					}

					source.clear();					
					source.addAll(folder);
					source.addAll(longTimeAgo);
					source.addAll(monthAgo);
					source.addAll(weekAgo);
					source.addAll(yesterday);
					source.addAll(today);
				}
				else
				{
					// Descending puts today first, after the folders, and ends with longTimeAgo;
					// the addAll order below must mirror the header order.
					int pos = 0;
					if(folder.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.folder), 0));
						pos += folder.size();
					}
					
					if(today.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.today), 0));
						pos += today.size();
					}
						
					if(yesterday.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.yesterday), 0));
						pos += yesterday.size();
					}
					
					if(weekAgo.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.weekAgo), 0));
						pos += weekAgo.size();
					}
					
					if(monthAgo.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.monthAgo), 0));
						pos += monthAgo.size();
					}
					
					if(longTimeAgo.size() > 0)
					{
						tempSections.add(new HeaderSection(pos, res.getString(R.string.longTimeAgo), 0));
						pos += longTimeAgo.size();
					}
					
					source.clear();
					source.addAll(folder);
					source.addAll(today);
					source.addAll(yesterday);
					source.addAll(weekAgo);
					source.addAll(monthAgo);
					source.addAll(longTimeAgo);
				}
			}
			break;
		default:
			break;
		}
		
		// The array length is the number of non-empty groups, and it is zero when no header was
		// added.
		int len = tempSections.size();
		HeaderSection[] temp = new HeaderSection[len];
		for(int i=0; i<len; i++)
			temp[i] = tempSections.get(i);
		
		return temp;
	}
	
	/**
	 * Appends "/" only when it is missing, so "a/b" becomes "a/b/" while "a/b/" is returned as is.
	 * Null is returned unchanged.
	 */
	public static String addPathDelemeter(final String currentPath){
		if ( currentPath != null && !currentPath.endsWith("/")){
			return currentPath + "/";
		}
		return currentPath;
	}
	
	public static void startNewDocument(Activity activity, UINewDocData newDocData) {
		
		// Type 5 does not create a file. It launches the scanner package if it is installed;
		// otherwise it opens the store URL supplied by PoLinkServiceUtil.
		if ( newDocData.getType() == 5)	{
			if ( DeviceUtil.isInstalledApp(activity, "com.scanner") == true) {
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.scanner");
				activity.startActivity(intent);
			} 
			else  {
				String url = PoLinkServiceUtil.getScannerMarketUrl(activity.getApplicationContext());
				
				Intent intent = new Intent();		
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			}
			return;
		}
		
		String templateName = newDocData.getTemplateFilePath();
		
		
		// This marker means there is no asset to copy, so a blank document is started instead.
		if(templateName.equals("NeedToCreateNewFile"))
		{
			startEmptyDocument(activity, newDocData);
			return;
		}

		String strExt	= UINewDocData.getFileExtension(newDocData);
		int 	nExtType 	= -1;
		int 	nEVFileType = -1;
		
		// Only types 0, 1 and 2 have templates here. Any other type shows the creation-error toast
		// and returns without starting anything. Each pair of values is passed unchanged to
		// createPOTargetIntent.
		switch ( newDocData.getType() ) {
			case 0:
				nExtType	= 24;
				nEVFileType	= 18;
				break;
			case 1:
				nExtType	= 20;
				nEVFileType	= 20;
				break;
			case 2:
				nExtType	= 19;
				nEVFileType	= 19;
				break;
			default:
			{
				Toast toast = Toast.makeText(activity, activity.getText(R.string.filemanager_file_create_error_msg), Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
		} 
		
		File file = activity.getExternalCacheDir();
		String filePath = String.format("%s/%s", strExt, templateName);
		String fullTargetPath = getNewFilePath(strExt);
		String finalName = fullTargetPath.substring(fullTargetPath.lastIndexOf("/")+1);
		// String.format renders the File through its toString path.
		String tempFile = String.format("%s/%s", file, finalName);
		File tFile = new File(tempFile);
		
		Resources resources = activity.getResources();
		AssetManager assetmanager = resources.getAssets();
		InputStream is;
		FileOutputStream fos;
		byte buffer[] = new byte[1024];
		int size = 0;
		try {
			is = assetmanager.open(filePath);
			fos = new FileOutputStream(tFile);
			
			// Copies in 1024-byte chunks until read returns no more bytes. A failed open or copy
			// is only logged, and the editor is still launched with tFile's path afterwards.
			while((size = is.read(buffer)) > 0){
				fos.write(buffer, 0, size);
			}
			is.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The "template_file" extra tells the receiving activity that it is opening a copied
		// template.
		Intent targetIntent = FileUtil.createPOTargetIntent( activity, nExtType, nEVFileType, tFile.getAbsolutePath() );
		targetIntent.putExtra( "template_file", true );
		
		Intent i = FileUtil.createPOLauncherIntent( activity, targetIntent );
		activity.startActivity( i );
		
	}
	
	public static void startEmptyDocument(Activity activity, UINewDocData newDocData) {
		
		if ( newDocData.getType() == 5)	{
			if ( DeviceUtil.isInstalledApp(activity, "com.scanner") == true) {
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.scanner");
				activity.startActivity(intent);
			} 
			else  {
				String url = PoLinkServiceUtil.getScannerMarketUrl(activity.getApplicationContext());
				
				Intent intent = new Intent();		
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			}
			return;
		}
		
		String	strExt			= UINewDocData.getFileExtension(newDocData);
		String	strFullPath		= FileUtil.getNewFilePath( strExt );
		int 	nExtType 	= -1;
		int 	nEVFileType = -1;
		Intent targetIntent = null;
		
		// This method supports types 3, 4 and 6 in addition to the three template types. For any
		// other type targetIntent stays null, and the launcher intent then carries a null
		// runIntent extra.
		switch ( newDocData.getType() ) {
			case 0:
				nExtType	= 24;
				nEVFileType	= 18;
				break;
			case 1:
				nExtType	= 20;
				nEVFileType	= 20;
				break;
			case 2:
				nExtType	= 19;
				nEVFileType	= 19;
				break;
			case 3:
				nExtType	= 11;
				nEVFileType	= 3;
				break;
			case 4:
				nExtType	= 21;
				nEVFileType	= 12;
				break;
			case 6:
				nExtType	= 50;
				nEVFileType	= 48;
				break;
			default:
				break;
		} 
		
		if ( nExtType != -1 && nEVFileType != -1 ) {
			targetIntent = FileUtil.createPOTargetIntent( activity, nExtType, nEVFileType, strFullPath );
			targetIntent.putExtra( "new_file", true );
			// An extension type of 19 (request type 2) also gets "ppt_type" set to 1.
			if ( nExtType == 19 )
				targetIntent.putExtra("ppt_type", 1);
		}
		
		Intent i = FileUtil.createPOLauncherIntent( activity, targetIntent );
		activity.startActivity( i );
	}
	
	public static String getNewFilePath(String strExt) {
		String newPath = String.format("%s%s.%s", "PATH://drive/", FmFileUtil.getNewFileName(strExt), strExt);
		return newPath;
	}
	
	public static Intent createPOTargetIntent(Activity activity, int fileType, int fileEvType, String fullFilePath) {
		
		Class<?> cls = External.getActivityClassByExtensionType( fileType );
		
		// voice memo types use their own activity
		if ( fileType == 50 || fileType == 51 ) {
			cls = External.getVoiceMemoActivtyClass( fileType, true, false );
		}
		
		if ( cls == null )
			throw new NullPointerException( "Target Class is NULL" );
		
		Intent targetIntent = new Intent( activity, cls );
		targetIntent.putExtra( "file_type", fileEvType );
		targetIntent.putExtra( "key_filename", fullFilePath );
		targetIntent.putExtra( "Doc_open_mode", 1 );
		targetIntent.putExtra( "current_path", "PATH://drive/" );
		
		return targetIntent;
	}
	
	/**
	 * Targets the file-manager launcher activity and carries the editor intent in its "runIntent"
	 * extra. Throws NullPointerException when no launcher class is available.
	 */
	private static Intent createPOLauncherIntent(Activity activity, Intent runIntent) {
		Class<?> cls = External.getFmLauncherClass();
		
		if ( cls == null )
			throw new NullPointerException( "Launcher Class is NULL" );
		
		Intent intent = new Intent( activity, cls );
		intent.putExtra( "runIntent", runIntent );
		
		return intent;
	}
	
	/**
	 * Reads json/advertisementinfo.json line by line, rejoins the lines with "\n" and parses the
	 * result as a JSONArray. Returns null if the asset is missing, cannot be read or is not a JSON
	 * array, because each of those exceptions is only logged. The stream is closed in finally
	 * whenever it was opened.
	 */
	public static JSONArray getAdvertisementJsonForInfra(Context context) {
		JSONArray manifestArray = null;
		AssetManager assetManager = context.getResources().getAssets();
		
		InputStream inputStream = null;
		
		try {
			inputStream = assetManager.open("json/advertisementinfo.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder builder = new StringBuilder();
			
			String line = null;
			
			while((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
			
			manifestArray = new JSONArray(builder.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally  {
			if (inputStream  != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return manifestArray;
	}
}
