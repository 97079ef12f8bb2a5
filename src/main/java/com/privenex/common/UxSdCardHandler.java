package com.privenex.common;

/**
 * Receives UxSdCardListener's reports; bRemoved is true when the card was unmounted, false when
 * it was mounted.
 */
public interface UxSdCardHandler {
	/**
	 * The default does nothing, so a handler overrides it only if it reacts to card changes.
	 */
	default void onSdCardStatusChanged(boolean bRemoved) {
	}
}
