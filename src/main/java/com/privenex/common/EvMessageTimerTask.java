package com.privenex.common;

/**
 * Work that an EvMessageTimer runs on each tick.
 */
public abstract class EvMessageTimerTask implements Runnable {

	/**
	 * Redeclared abstract so every task has to supply its own tick work.
	 */
	@Override
	public abstract void run();
}
