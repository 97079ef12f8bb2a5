package com.privenex.filemanager.porting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmWebStorageAccount;

import java.util.ArrayList;

public interface DeviceConfig {
	
	/** Google Drive Connector */
	static class GoogleDrive{

		/**
		 * Shared static state. It stays null until manageAccount runs on SDK below 23, or until
		 * addGoogleDrive first creates it.
		 */
		static ArrayList<FmWebStorageAccount.CloudListItem> googleDriveList = null;
		
		/** Google Drive 서비스명
		 * -return : "Google Drive" 로 기본셋팅되어있습니다.
		 * */
		public static String getServiceName(){
			return "Google Drive";
		}
		
		/** 현재 기기에 등록되어 있는 구글계정을 추출, 가공하는 부분입니다.
		 * - 클라우드 구글드라이브 계정 아이디 추출
		 * - 선행조건 / 기기에 계정이 등록되어 있어야 함.
		 * */
		public static void manageAccount(Context context){
			
			// Google Account ID 추출
			if(Build.VERSION.SDK_INT < 23){
				if( context == null )
					return;
				
				Account[] acoountList = null;
				// Google Account ID 추출
				try{
					AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
					acoountList = manager.getAccountsByType("com.google");
				} catch (SecurityException e) {
					CMLog.e("DeviceConfig", e.getMessage());
				}
				
				// 선행조건 서비스이름과 서비스 상수값 받아옵니다
				String servicesName = getServiceName();
				int servicesType 	= FmWebStorageAccount.getServiceTypeByWebStorageName(servicesName);
				
				// Each call replaces the whole list, dropping any entries that addGoogleDrive
				// added before.
				googleDriveList = new ArrayList<FmWebStorageAccount.CloudListItem>();
				
				// 아이템 삽입
				if(acoountList != null){
					for(Account item : acoountList){
						FmWebStorageAccount.CloudListItem cloudItem = new FmWebStorageAccount.CloudListItem();
						cloudItem.m_nServiceType = servicesType;
						cloudItem.m_strName = item.name;
						googleDriveList.add(cloudItem);
					}
				}
			}
		}
		
		/** 동일한 계정이 리스트에 없을 때만 구글 드라이브 계정을 추가합니다.
		 * */
		public static void addGoogleDrive(Context context, String manageAccountItem){

			if(googleDriveList == null)
				googleDriveList = new ArrayList<FmWebStorageAccount.CloudListItem>();
			
			// 선행조건 서비스이름과 서비스 상수값 받아옵니다
			String servicesName = getServiceName();
			int servicesType 	= FmWebStorageAccount.getServiceTypeByWebStorageName(servicesName);
			
			//계정 동일 체크
			for(FmWebStorageAccount.CloudListItem cloudItem : googleDriveList){
				if(cloudItem.m_nServiceType == servicesType
						&& cloudItem.m_strName.equals(manageAccountItem)){
					return;
				}
			}
			
			FmWebStorageAccount.addGoogleDriveAccount(context, servicesType, manageAccountItem);
		}
		
		/**
		 * 구글계정 리스트를 반환합니다. 빈 리스트인 경우 null을 반환합니다.
		 * */
		public static ArrayList<FmWebStorageAccount.CloudListItem> getAccount(){
			// An empty list is reported as null, so callers handle null both before the first load
			// and when no accounts were found.
			if(googleDriveList != null && googleDriveList.size() == 0){
				return null;
			} else	{
				return googleDriveList;
			}
		}
	}// end GoogleDrive::class
	
}// end DeviceConfig::interface
