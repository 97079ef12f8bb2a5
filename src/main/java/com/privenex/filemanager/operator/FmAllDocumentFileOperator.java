/*
 * Loads every document listed by the MTP content resolver into this operator's file list, querying
 * on an IO thread and applying the result on the main thread. makeFileList ignores its path, and
 * updateFileList reruns the same query.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.polink.database.PoMTPContentResolver;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FmAllDocumentFileOperator extends FmLocalFileOperator {
	private PoMTPContentResolver mMtpContentResolver;
	public FmAllDocumentFileOperator(Context a_oContext) {
		super(a_oContext,false);
		mMtpContentResolver = PoMTPContentResolver.getInstance(a_oContext);
	}
	@Override
	public int makeFileList(String a_strPath) {
		Observable<ArrayList<FmFileItem>> observable = Observable.create(subscriber -> {
			subscriber.onNext((makeAllDocumentFileList()));
		});
		observable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.onBackpressureBuffer()
				.subscribe(fileList -> {
					// Clearing before adding makes each reload replace the list instead of
					// appending to it; event 1 with error 0 then tells the listener the list is
					// ready.
					clearFileList();
					ArrayList<FmFileItem> fileItemArrayList = (ArrayList) fileList;
					mFileListData.m_oFileAdapter.getFileList().addAll(fileItemArrayList);
					onEvent(getOperationMode(), 1, 0, null);
				}, Throwable::printStackTrace,() -> {
				});
		// Returns 3 at once, before the background query has delivered anything.
		return 3;
	}

	@Override
	public int updateFileList() {
		return makeFileList(null);
	}

	private ArrayList<FmFileItem> makeAllDocumentFileList()
	{
		return mMtpContentResolver.getAllDocFileList(FmFileDefine.MTP_CONTENT_URI, null);
	}

	@Override
	protected FmStorageType getStorageFileType()
	{
		return FmStorageType.ALL_DOCUMENT;
	}
}
