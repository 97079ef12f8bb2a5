package com.privenex.filemanager.localstorage.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.filemanager.FmFileItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Totals the folder count, file count and byte size of local items, walking folders on this
 * thread. The totals go to the listener and then message 29 (property done, arg1 0) to the
 * handler, both on the handler's thread.
 */
public class LocalPropertyThread extends Thread {

	private final ArrayList<FmFileItem> m_listFileItem;
	private final OnLocalPropertyDataListener m_oPropertyListener;
	private final Handler m_oHandler;

	private int m_nFolderCount = 0;
	private int m_nFileCount = 0;
	/**
	 * A long, so totals past 2 GB fit.
	 */
	private long m_nTotalSize = 0;

	/**
	 * Called once with the totals.
	 */
	public interface OnLocalPropertyDataListener {
		void setData(int folderCount, int fileCount, long totalSize);
	}

	private LocalPropertyThread(Builder builder) {
		super("LOCAL PROPERTY");

		this.m_listFileItem = builder.m_listFileItem;
		this.m_oPropertyListener = builder.m_oPropertyListener;
		this.m_oHandler = builder.m_oHandler;
	}

	@Override
	public void run() {
		if (m_listFileItem != null) {
			for (FmFileItem oFileItem : m_listFileItem) {
				// An interrupt ends the walk with nothing reported, neither to the listener nor to
				// the handler.
				if (isInterrupted())
					return;
				// a selected folder counts itself as well as what it holds
				count(new File(oFileItem.getAbsolutePath()));
			}
		}

		// Without a handler the walk still runs, but no result is delivered.
		if (m_oHandler == null)
			return;

		// Posted before message 29 on the same queue, so the listener has its totals before the
		// done message is handled.
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_oPropertyListener != null)
					m_oPropertyListener.setData(m_nFolderCount, m_nFileCount, m_nTotalSize);
			}
		});

		Message oMessage = Message.obtain();
		oMessage.what = 29;
		oMessage.arg1 = 0;
		m_oHandler.sendMessage(oMessage);
	}

	private void count(File a_oFile) {
		if (a_oFile.isDirectory()) {
			// Example: a selected folder holding one subfolder and two files gives 2 folders and 2
			// files.
			m_nFolderCount++;
			File[] children = a_oFile.listFiles();
			// A folder that cannot be listed still counts as one folder, and its contents are
			// skipped.
			if (children == null)
				return;
			for (File child : children) {
				if (isInterrupted())
					return;
				count(child);
			}
		} else if (a_oFile.exists()) {
			m_nFileCount++;
			m_nTotalSize += a_oFile.length();
		}
	}

	public static class Builder {
		private final Context m_oContext;
		private ArrayList<FmFileItem> m_listFileItem = null;
		private OnLocalPropertyDataListener m_oPropertyListener = null;
		private Handler m_oHandler = null;

		public Builder(Context context) {
			this.m_oContext = context;
		}

		public Builder fileInfo(ArrayList<FmFileItem> listFileItem) {
			this.m_listFileItem = listFileItem;
			return this;
		}

		public Builder listener(OnLocalPropertyDataListener listener) {
			this.m_oPropertyListener = listener;
			return this;
		}

		public Builder handler(Handler handler) {
			this.m_oHandler = handler;
			return this;
		}

		public LocalPropertyThread build() {
			return new LocalPropertyThread(this);
		}
	}
}
