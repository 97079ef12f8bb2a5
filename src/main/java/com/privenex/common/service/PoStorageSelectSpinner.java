/*
 * A Spinner listing the storage places a user can pick. Local storage comes first, then SD card
 * and USB when present, then one entry per registered cloud account. The list lives in
 * mAvailableStorageTypes. The inner adapter reads it for counts, labels and icons, and
 * onItemSelected indexes it to hand the chosen PoServiceStorageData to the registered listener.
 * setSaveMode only stores a flag, so one of the init methods must run again afterwards for the
 * flag to change the list.
 */
package com.privenex.common.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.List;

public class PoStorageSelectSpinner extends Spinner implements AdapterView.OnItemSelectedListener{

	public interface OnStorageSelectListener {
		public void onStorageSelect(PoServiceStorageData storageData);
	}

	private OnStorageSelectListener mListener;

	private Context mContext;
	/**
	 * Read only by the two init methods; when true they skip SD card, USB and cloud entries.
	 */
	private boolean mIsMakeDuplicateMode = false;//다른이름으로 저장, 복사/이동 화면이면 true

	/**
	 * Positions here are spinner positions, so index i in setSelection and onItemSelected is the
	 * same entry the adapter drew at i.
	 */
	private ArrayList<PoServiceStorageData> mAvailableStorageTypes = new ArrayList<PoServiceStorageData>();

	public PoStorageSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Construction runs before any setSaveMode call, so the first list is built with the flag
		// false and includes removable and cloud storage when available.
		initUI(context);
	}

	public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	@TargetApi(21)
	public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode){
		super(context, attrs, defStyleAttr, defStyleRes);
		 initUI(context);
	}

	public PoStorageSelectSpinner(Context context, AttributeSet attrs, int defStyle, int mode){
		super(context, attrs, defStyle, mode);
		 initUI(context);
	}

	public void setOnStorageSelectListener(OnStorageSelectListener listener){
		mListener = listener;
	}

	private void initUI(Context context){

		mContext = context;

		initAvailableStorageTypes();

		setAdapter(new StorageAdapter());
		setOnItemSelectedListener(this);

	}

	public void setSaveMode(boolean makeDuplicateMode){
		mIsMakeDuplicateMode = makeDuplicateMode;
	}

	/**
	 * Rebuilds from scratch; clearing first keeps repeated calls from appending duplicates. In
	 * duplicate mode the result is a single LocalStorage entry. Otherwise, with an SD card, no USB
	 * and two cloud accounts, it is local, SD card, cloud, cloud.
	 */
	public void initAvailableStorageTypes(){

		mAvailableStorageTypes.clear();

		PoServiceStorageData poServiceStorageData = new PoServiceStorageData(PoServiceStorageType.LocalStorage);
		mAvailableStorageTypes.add(poServiceStorageData);

		//다른이름으로 저장, 복사/이동 화면은 클라우드가 없음
		if( ! mIsMakeDuplicateMode){

			if(FmFileUtil.isExistSDCard()){
				mAvailableStorageTypes.add(new PoServiceStorageData(PoServiceStorageType.SDCard));
			}

			if(FmFileUtil.isExistUSB()){
				mAvailableStorageTypes.add(new PoServiceStorageData(PoServiceStorageType.USB));
			}

			checkShowCloudList();
		}
	}

	/**
	 * Unlike initAvailableStorageTypes, local storage is added only inside the mode check, so in
	 * duplicate mode the list ends up empty.
	 */
	public void initSaveAsAvailableStorageTypes(){

		mAvailableStorageTypes.clear();

		//다른이름으로 저장, 복사/이동 화면은 클라우드가 없음
		if( ! mIsMakeDuplicateMode){

			mAvailableStorageTypes.add(new PoServiceStorageData(PoServiceStorageType.LocalStorage));

			if(FmFileUtil.isExistSDCard()){
				mAvailableStorageTypes.add(new PoServiceStorageData(PoServiceStorageType.SDCard));
			}

			if(FmFileUtil.isExistUSB()){
				mAvailableStorageTypes.add(new PoServiceStorageData(PoServiceStorageType.USB));
			}

			checkShowCloudList();
		}
	}

	/**
	 * Each account becomes an entry carrying its account ID, with its type mapped by
	 * CloudFileUtil. Entries follow the order loadAccount returns.
	 */
	private void checkShowCloudList() {

		List<Account> oCloudList = loadAccount();

		for(Account oCloudAccount : oCloudList){
			mAvailableStorageTypes.add(new PoServiceStorageData(CloudFileUtil.convertPoServiceStorageType(oCloudAccount.getType()), oCloudAccount.getId()));
		}
	}

	/**
	 * Selects the first entry of the given type and stops. With several accounts of one cloud type
	 * the first wins, so clouds need the account overload. If nothing matches, the selection is
	 * left unchanged.
	 */
	public void setSelection(PoServiceStorageType storageType){

		for(int i = 0; i < mAvailableStorageTypes.size(); i++){

			PoServiceStorageData data = mAvailableStorageTypes.get(i);

			if(data.getServiceStorageType() == storageType){
				this.setSelection(i);
				break;
			}
		}
	}

	// 클라우드의 경우 계정 ID 까지 비교해서 선택
	public void setSelection(PoServiceStorageType storageType, String sAccountId){

		for(int i = 0; i < mAvailableStorageTypes.size(); i++){

			PoServiceStorageData data = mAvailableStorageTypes.get(i);

			if(data.getServiceStorageType() == storageType && data.getStorageAccountId().equals(sAccountId)){
				this.setSelection(i);
				break;
			}
		}
	}

	private class StorageAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mAvailableStorageTypes.size();
		}

		@Override
		public PoServiceStorageType getItem(int position) {
			return mAvailableStorageTypes.get(position).getServiceStorageType();
		}

		@Override
		public long getItemId(int position) {
			// The ID is the type's ordinal, so two accounts of the same cloud type report the same
			// item ID.
			return mAvailableStorageTypes.get(position).getServiceStorageType().ordinal();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(convertView == null){
				LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.storage_spinner_item, null, false);
			}

			TextView tv = (TextView)convertView.findViewById(R.id.tvTitle);

			PoServiceStorageType serviceStorageType = getItem(position);

			//AddCloudAccount, Cloud 일때 예외처리 
			if(serviceStorageType.isCloudStorage()){

				String accountId = mAvailableStorageTypes.get(position).getStorageAccountId();

				if(!TextUtils.isEmpty(accountId)){
					tv.setText(accountId);
				}else{
					tv.setText(serviceStorageType.getStrId());
				}

			}else{

				tv.setText(serviceStorageType.getStrId());
			}

			// premium 아이콘 표시
			ImageView premiumImage = (ImageView) convertView.findViewById(R.id.premium);

			// Only External shows the premium badge. Every other branch hides it explicitly,
			// because convertView may be a recycled row where the badge was visible.
			if ( serviceStorageType == PoServiceStorageType.External) {
				premiumImage.setVisibility(View.VISIBLE);
			} else if ( serviceStorageType == PoServiceStorageType.LocalStorage) {
				//unlock image hide
				premiumImage.setVisibility(View.GONE);
			} else {
				//lock image hide
				premiumImage.setVisibility(View.GONE);
			}

			ImageView iv = (ImageView)convertView.findViewById(R.id.ivIcon);
			iv.setImageResource(serviceStorageType.getDrawableId());

			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Hides the soft keyboard each time a drop-down row is built, before delegating to the
			// default drop-down view.
			EditorUtil.hideIme( mContext, getWindowToken() );
			return super.getDropDownView(position, convertView, parent);
		}
		
	}


	private List<Account> loadAccount(){

		// The same singleton first regenerates and then lists the accounts. The returned order
		// becomes the order of the cloud entries.
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getContext()).regenerateAccounts();
		List<Account> oAccountList = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(getContext()).getAccounts();

		return oAccountList;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if( mListener != null){
			// Passes the whole entry, not just the type, so a listener also receives the account
			// ID for cloud selections.
			mListener.onStorageSelect(mAvailableStorageTypes.get(position));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
