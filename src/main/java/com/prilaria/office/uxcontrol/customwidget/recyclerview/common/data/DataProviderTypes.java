package com.prilaria.office.uxcontrol.customwidget.recyclerview.common.data;

/**
 * Holds the item type of AbstractDataProvider so that the providers and the item adapters (which
 * both implement this) can name it plainly as Data.
 */
public interface DataProviderTypes {

	// One item of a provider; the id is the adapter's stable item id.
	abstract class Data {
		/**
		 * Must differ between the items of one provider, as stable ids do.
		 */
		public abstract long getId();
	}
}
