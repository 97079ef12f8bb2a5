package com.privenex.common.constants;

/**
 * Commands on file items of the home screen. The ordinal is saved in UIHomeStatus's parcel and
 * toString() is the folder chooser's mode, so renaming or reordering changes restored state.
 */
public enum EFileCommand {
	/**
	 * Add new commands after ZIPEXTRACT so that saved ordinals keep mapping to the same command.
	 */
	NONE,
	DELETE,
	RENAME,
	COPY,
	MOVE,
	INFO,
	FAVORITE,
	ZIPEXTRACT
}
