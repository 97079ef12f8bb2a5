package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;

import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud account list. The program uses its account store, WebStorageAccountDatabaseAdapter.
 */
public class UiCloudAccountListDialogFragment {

	/**
	 * The registered cloud accounts, as kept by FmWebStorageAccount (one preference file per
	 * service): regenerateAccounts reads them again, getAccounts gives the list read last.
	 */
	public static class WebStorageAccountDatabaseAdapter {

		private static WebStorageAccountDatabaseAdapter s_oInstance = null;

		private Context m_oContext;
		private final List<Account> m_oAccounts = new ArrayList<Account>();

		private WebStorageAccountDatabaseAdapter() {
		}

		/**
		 * There is one adapter per process. Each call replaces the context with the caller's
		 * application context, so no activity is kept.
		 */
		public static synchronized WebStorageAccountDatabaseAdapter getInstance(Context a_oContext) {
			if (s_oInstance == null)
				s_oInstance = new WebStorageAccountDatabaseAdapter();
			// the accounts are read from the caller's application
			s_oInstance.m_oContext = a_oContext.getApplicationContext();
			return s_oInstance;
		}

		public synchronized void regenerateAccounts() {
			// Cleared first, so a load that yields no list leaves the result empty rather than
			// keeping the previous accounts.
			m_oAccounts.clear();
			FmWebStorageAccount.loadAccountList(m_oContext);
			if (FmWebStorageAccount.m_oAccountList == null)
				return;
			for (FmWebStorageAccount.CloudListItem oItem : FmWebStorageAccount.m_oAccountList)
				m_oAccounts.add(new Account(oItem.m_nServiceType, oItem.m_strName, oItem.m_strToken1));
		}

		public synchronized List<Account> getAccounts() {
			// Returns a copy, so callers can iterate it while regenerateAccounts or deleteAccount
			// change the list.
			return new ArrayList<Account>(m_oAccounts);
		}

		public synchronized void deleteAccount(Account a_oAccount) {
			FmWebStorageAccount.deleteAccount(m_oContext, a_oAccount.getType(), a_oAccount.getId());
			// The account is removed from the store first, then from the cached list, which
			// matches it by equals.
			m_oAccounts.remove(a_oAccount);
		}
	}
}
