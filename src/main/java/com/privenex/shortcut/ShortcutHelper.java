/*
 * Adds a document to the launcher as a dynamic shortcut. addToShortcut turns the file path into a
 * file Uri, then builds a ShortcutInfo on an AsyncTask background thread and hands it to
 * ShortcutManager. A toast follows on the main thread. The shortcut intent targets HomeLauncher in
 * this package with the Uri as data, and the icon comes from the document type given at
 * construction.
 */
package com.privenex.shortcut;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.launcher.HomeLauncher;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * ShortcutManager and ShortcutInfo exist only from API 25, so this class must not be constructed
 * on older devices.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutHelper {

    private Context mContext;
    private ShortcutManager mShortcutManager;
    /**
     * Set by addToShortcut and read later by createShortcutForUrl for the label, so the label
     * reflects the most recent call.
     */
    private String mFilePath;
    private int mDocType;

    public ShortcutHelper(Context context, int docType) {
        mContext = context;
        mDocType = docType;
        mShortcutManager = mContext.getSystemService(ShortcutManager.class);
    }
    
    /**
     * 홈 화면에 추가합니다.
     * 
     * @param filePath
     */
    public void addToShortcut(String filePath) {
        mFilePath = filePath;
        File file = new File(mFilePath);
        Uri uri = Uri.fromFile(file);
        
        new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				callShortcutManager(() -> {
					ShortcutInfo shortcut = createShortcutForUrl(uri);
					// The Uri string is the shortcut id, so adding the same file again updates the
					// existing dynamic shortcut rather than adding a second one.
					return mShortcutManager.addDynamicShortcuts(Arrays.asList(shortcut));
				});
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				// Runs after the background work whatever its outcome, because callShortcutManager
				// only logs a false return or an exception.
				Toast.makeText(mContext, mContext.getString(R.string.editor_shortcut_created), Toast.LENGTH_SHORT).show();
			}

			
		}.execute();
        
    }
    
    private void callShortcutManager(BooleanSupplier supplier) {
        try {
            // addDynamicShortcuts reports rate limiting by returning false. Exceptions from
            // building or adding the shortcut are caught and logged here as well.
            if (!supplier.getAsBoolean()) {
                CMLog.e("ShortcutHelper", "Call to ShortcutManager is rate-limited");
            }
        } catch (Exception e) {
        	CMLog.e("ShortcutHelper", "Error while calling ShortcutManager : " + e.getMessage());
        }
    }
    
    private ShortcutInfo createShortcutForUrl(Uri uri) {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(mContext, uri.toString());
            
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        intent.setClassName(mContext.getPackageName(), HomeLauncher.class.getName());
        intent.setData(uri);
        builder.setIntent(intent);

        String fileName = FmFileUtil.getFileName(mFilePath);
        builder.setShortLabel(fileName);
        builder.setLongLabel(fileName);
        builder.setIcon(Icon.createWithResource(mContext, getFormatIconRes()));
        return builder.build();
    }

    private int getFormatIconRes() {
        // Type values not listed, such as 4 or 7, fall through to the generic file icon.
        return mDocType == 1 ? R.drawable.cmd_list_ico_file_docx
                : mDocType == 2 ? R.drawable.cmd_list_ico_file_xlsx
                : mDocType == 3 ? R.drawable.cmd_list_ico_file_pptx
                : mDocType == 5 ? R.drawable.cmd_list_ico_file_pdf
                : mDocType == 6 ? R.drawable.cmd_list_ico_file_hwp
                : mDocType == 8 ? R.drawable.cmd_list_ico_file_txt
                : mDocType == 9 ? R.drawable.cmd_list_ico_file_odt
                : R.drawable.cmd_list_ico_file_etc;
    }
}
