package com.privenex.filemanager;

/**
 * Each mode carries two flags in the order (isFolderMode, isPoDriveMode). A new constant must
 * supply both.
 */
public enum FmOperationMode {
	AllDocument			( false,	false	),	// 모든파일 모드
	LocalStorage		( false,	false	),	// 로컬 일반보기 모드
	LocalStorageFolder	( true,		false	),	// 로컬 폴더 선택 모드
	Recent				( false,	true	),
	Zip					( false,	false	),	// 압축 폴더 모드
	WebStorage			( false,	false	),	// 웹툴 보기 모드
	WebStorageFolder	( true,		false	),	// 웹툴 폴더 선택 모드
	Favorite			( false,	true	),	// Favorite 모드
	LocalExtSDcard		( false,	false	),	// 외부 SD카드모드
	LocalUSB			( false,	false	),
	LocalMTPList		( false,	false	),	// MTP 최상위 목록모드
	Search				( false,	true	),	// 검색 모드
	LocalExtSDCardFolder(true,		false	),
	LocalUSBFolder		( true,		false	)
	;
	
	private boolean mIsFolderMode;
	private boolean mIsPoDriveMode;
	
	FmOperationMode(boolean isFolderMode, boolean isPoDriveMode)
	{
		mIsFolderMode = isFolderMode;
		mIsPoDriveMode = isPoDriveMode;
	}

	public boolean isFolderMode()
	{
		return mIsFolderMode;
	}

	public boolean isPoDriveMode()
	{
		return mIsPoDriveMode;
	}
	
}
