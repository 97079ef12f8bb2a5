/*
 * Shows the shadow effect picker for the selected shape: one "no shadow" row plus outer, inner and
 * perspective grids whose positions are mapped to and from engine preset numbers. onCreateView
 * builds the lists and hides sections depending on the document type and the selected object type.
 * onStart then calls refreshShadow, which reads the engine's current preset and checks the
 * matching grid cell. A tap in any list goes through onItemClick, which clears every grid check,
 * converts the position to a preset, sends it to the core interface and closes the popup.
 * m_nCurrentPresetType is shared by these paths and also decides whether the no-shadow row shows
 * its checkmark.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;

public class UiShadowEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_SHADOW_PRESET {
	
    /**
     * This field is set only at the end of onCreateView, and onItemClick and refreshShadow both
     * use it, so they depend on the view having been created first.
     */
    private CoCoreFunctionInterface mCoreInterface;
    private ListView m_oNoEffectListView;
    private GridView m_oOutlineGridView;
    private GridView m_oInLineGridView;
    private GridView m_oPerspectiveGridView;
    
    /**
     * Holds the last preset read in onStart or applied by a tap; 0 means no shadow and is what
     * shows the checkmark in the no-shadow row.
     */
    private int m_nCurrentPresetType = 0;
    /**
     * Read once per view creation; it picks the perspective image array here and the matching
     * mapping table in both onItemClick and refreshShadow.
     */
    private boolean m_isDocType2003;

	public UiShadowEffectFragment() {}
	
	public static UiShadowEffectFragment newInstance() {
		UiShadowEffectFragment shadowEffectFragment = new UiShadowEffectFragment();
		return shadowEffectFragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	View view = a_inflater.inflate(R.layout.frame_panel_effect_shadow_layout, container, false);
    	
    	m_oNoEffectListView = (ListView) view.findViewById(R.id.no_effect_listview);
    	m_oNoEffectListView.setAdapter( new NoEffectListAdapter() );
    	m_oNoEffectListView.setOnItemClickListener(this);
    	
    	m_oOutlineGridView = (GridView) view.findViewById(R.id.outline_effect_gridview);
    	m_oInLineGridView  = (GridView) view.findViewById(R.id.inline_effect_gridview);
    	m_oPerspectiveGridView = (GridView) view.findViewById(R.id.perspective_effect_gridview);

    	EffectGridAdapter oOutlineAdapter = new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_outer);
    	
    	m_oOutlineGridView.setAdapter(oOutlineAdapter);
    	
    	// Focus is dropped only in touch mode; with key navigation the grid stays focusable so its
    	// cells can still be reached. The same applies to the other two grids.
    	if(m_oOutlineGridView.isInTouchMode()) { 
    		m_oOutlineGridView.setFocusable(false);
    	}
 
    	m_oOutlineGridView.setOnItemClickListener(this);

    	EffectGridAdapter oInLineAdapter = new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_inner);
    	m_oInLineGridView.setAdapter(oInLineAdapter);
    	if(m_oInLineGridView.isInTouchMode()) { 
    		m_oInLineGridView.setFocusable(false);
    	}
    	m_oInLineGridView.setOnItemClickListener(this);
    	
    	m_isDocType2003 = CoCoreFunctionInterface.getInstance().isDocType2003();

    	LinearLayout oInlineEffectHolder = (LinearLayout)view.findViewById(R.id.inline_effect_holder);
    	
    	// The inner shadow section is hidden for object type 16, object type 9, or a 2003-type
    	// document.
    	if (isVideoObjectSelected() || m_isDocType2003 || isLineObjectSelected()) {
    		oInlineEffectHolder.setVisibility(LinearLayout.GONE);
    	}else{
    		oInlineEffectHolder.setVisibility(LinearLayout.VISIBLE);    		
    	}
    	
    	EffectGridAdapter oPerspectiveAdapter;
    	// In 2003 mode the array has four images that line up with
    	// swapPerspectiveEffect2003Preset, so the array order and that table must be changed
    	// together.
    	if(m_isDocType2003) {
	    	oPerspectiveAdapter = 	new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_perspective_2003);
    	} else {
    		oPerspectiveAdapter = 	new EffectGridAdapter(getActivity(), R.array.array_effect_shadow_perspective);
    	}
    	
    	m_oPerspectiveGridView.setAdapter(oPerspectiveAdapter);
    	if(m_oPerspectiveGridView.isInTouchMode()) { 
    		m_oPerspectiveGridView.setFocusable(false);
    	}
    	m_oPerspectiveGridView.setOnItemClickListener(this);
    	
    	LinearLayout perspectiveEffectHolder = (LinearLayout)view.findViewById(R.id.perspective_effect_holder);

    	if (isImageObjectSelected() && m_isDocType2003) {
    		perspectiveEffectHolder.setVisibility(LinearLayout.GONE);
    	}else{
    		perspectiveEffectHolder.setVisibility(LinearLayout.VISIBLE);    		
    	}
    	
    	// The flag is read from the object handler's graphic attribute info on the activity, which
    	// must be a UxDocViewerBase.
    	boolean is2007DocxVml = ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getObjectHandler().getGrapAttInfo().b2007DocxVML;
    	// This check comes after the two earlier visibility choices, so its GONE overrides any
    	// VISIBLE they set.
    	if(is2007DocxVml == true) {
    		oInlineEffectHolder.setVisibility(LinearLayout.GONE);
    		perspectiveEffectHolder.setVisibility(LinearLayout.GONE);
    	}
    	
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        
        return view;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if( parent.getId() == R.id.no_effect_listview ){

			// When all three grids are disabled, the tap re-sends the remembered preset instead of
			// clearing the shadow.
			if( !m_oOutlineGridView.isEnabled() && !m_oInLineGridView.isEnabled() && !m_oPerspectiveGridView.isEnabled() ){ 
				// For example, a remembered 0 becomes 10, the preset that outer grid position 0
				// maps to.
				if( m_nCurrentPresetType == 0 || m_nCurrentPresetType == 1 ){
					m_nCurrentPresetType = 10;
				}
				mCoreInterface.setShapeEffectShadow(m_nCurrentPresetType, true );
			}else{
				// When any grid is enabled, the no-shadow row clears every check and sends preset
				// 0.
				setClearCheck();

				mCoreInterface.setShapeEffectShadow(0, true );
			}

		}else{			

			// Clearing first means a single cell stays checked across all three grids, so the
			// three grids act as one radio group.
			setClearCheck();

			// If the parent's id matches none of the three grids, preset 0 is sent.
			int nIndex = 0;
			if( parent.getId() ==  R.id.outline_effect_gridview   ){
				nIndex = swapOuterEffectPreset(position);
	
				m_oOutlineGridView.setItemChecked(position, true);

			}else if( parent.getId() ==  R.id.inline_effect_gridview   ){
				nIndex = swapInnerEffectPreset(position);
	
				m_oInLineGridView.setItemChecked(position, true);

			}else if( parent.getId() ==  R.id.perspective_effect_gridview   ){


				// Uses the same flag that chose the perspective adapter, so the tapped position is
				// read against the array that was shown.
				if(m_isDocType2003) {
					nIndex = swapPerspectiveEffect2003Preset(position);
				}else {
					nIndex = swapPerspectiveEffectPreset(position);
				}

				m_oPerspectiveGridView.setItemChecked(position, true);

			}

			mCoreInterface.setShapeEffectShadow(nIndex, true );
			// The applied preset is remembered so that a later no-shadow tap with all grids
			// disabled can send it again.
			m_nCurrentPresetType = nIndex;
			
		}

		// Every tap ends by closing the popup, whichever list it came from.
		UiNavigationController.getInstance().dismiss();
		
	}
	
	/**
	 * Maps an inner grid position to a preset in the range 12 to 20; updateInnerEffect is its
	 * exact inverse. For example, position 3 gives 12, and 12 maps back to 3. Positions outside 0
	 * to 8 give 0.
	 */
	private int swapInnerEffectPreset( int a_nPresetMode ){

		int nPreset = 0;
		
		switch ( a_nPresetMode ) {
		
			case 0:
				nPreset = 19;
				break;
			case 1:
				nPreset = 14;
				break;
			case 2:
				nPreset = 18;
				break;
			case 3:
				nPreset = 12;
				break;
			case 4:
				nPreset = 20;
				break;
			case 5:
				nPreset = 13;
				break;
			case 6:
				nPreset = 17;
				break;
			case 7:
				nPreset = 15;
				break;
			case 8:
				nPreset = 16;
				break;
			default:
				break;
		}
				
		return nPreset;
	}
	
	/**
	 * Maps an outer grid position to a preset in the range 3 to 11, for example position 0 to 10
	 * and position 3 to 3; updateOuterEffect reverses it. Unknown positions give 0.
	 */
	private int swapOuterEffectPreset( int a_nPresetMode ){

		int nPreset = 0;
		
		switch ( a_nPresetMode ) {
		
			case 0:
				nPreset = 10;
				break;
			case 1:
				nPreset = 5;
				break;
			case 2:
				nPreset = 9;
				break;
			case 3:
				nPreset = 3;
				break;
			case 4:
				nPreset = 11;
				break;
			case 5:
				nPreset = 4;
				break;
			case 6:
				nPreset = 8;
				break;
			case 7:
				nPreset = 6;
				break;
			case 8:
				nPreset = 7;
				break;
			default:
				break;
		}
				
		return nPreset;
	}
	
	/**
	 * The five positions map to consecutive presets, so preset = 21 + position for positions 0 to
	 * 4, and any other position gives 0.
	 */
	private int swapPerspectiveEffectPreset( int a_nPresetMode ){

		int nPreset = 0;
		
		switch ( a_nPresetMode ) {
		
			case 0:
				nPreset = 21;
				break;
			case 1:
				nPreset = 22;
				break;
			case 2:
				nPreset = 23;
				break;
			case 3:
				nPreset = 24;
				break;
			case 4:
				nPreset = 25;
				break;

			default:
				break;
		}
				
		return nPreset;
	}
	
	/**
	 * This four-position table skips 23, so position 2 gives 24 and position 3 gives 25.
	 */
	private int swapPerspectiveEffect2003Preset( int a_nPresetMode ){

		int nPreset = 0;
		
		switch ( a_nPresetMode ) {
		
			case 0:
				nPreset = 21;
				break;
			case 1:
				nPreset = 22;
				break;
			case 2:
				nPreset = 24;
				break;
			case 3:
				nPreset = 25;
				break;

			default:
				break;
		}
				
		return nPreset;
	}

	/**
	 * A one-row adapter for the no-shadow choice; getItem returns null because the click handler
	 * uses only the parent's id.
	 */
	private class NoEffectListAdapter extends BaseAdapter {
		
		private final int mDrawableId;
		private final int mTextId;
		
		public NoEffectListAdapter(){
			
			mDrawableId = R.drawable.p7_rb_ico_effectnone;
			mTextId = R.string.string_panel_effect_no_shadow;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(UiShadowEffectFragment.this.getActivity()).inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			}
				
			//background
			ImageView imageView = (ImageView) view.findViewById(com.adxcorp.library.R.id.image);
			imageView.setBackgroundResource(mDrawableId);
			
			//option Image
			ImageView optionImageView = (ImageView) view.findViewById(R.id.option);
			// The checkmark appears only while the remembered preset is 0. The row is drawn from
			// whatever value that field holds when getView runs.
			if( m_nCurrentPresetType != 0){
				optionImageView.setVisibility(View.GONE);
			}else{
				optionImageView.setVisibility(View.VISIBLE);
				optionImageView.setBackgroundResource(R.drawable.p7_ed_btn_done);
			}
			
			//TextView
			TextView textView = (TextView) view.findViewById(R.id.name);
			textView.setText(mTextId);
				
			return view;
			
		}
		
	}
	
	/**
	 * Draws each grid cell from the image array passed to the base adaptor; the checked state
	 * comes from the CheckableLinearLayout used as the cell.
	 */
	private class EffectGridAdapter extends RadioGridImageArrayAdaptor{

		public EffectGridAdapter(Activity a_oActivity, int a_nArrayId) {
			// The array id goes to the base class, which provides the m_ResIDArray read in
			// getView.
			super(a_oActivity, a_nArrayId, 3);
		}
		
	    @Override	
		public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	CheckableLinearLayout view = (CheckableLinearLayout)convertView;
	    	if(view == null) {
    			LayoutInflater inflater = LayoutInflater.from(UiShadowEffectFragment.this.getActivity());
    			view = (CheckableLinearLayout)inflater.inflate(R.layout.common_gridview_item, parent, false);
	    	}

	    	ImageView oView = (ImageView)view.findViewById(com.adxcorp.library.R.id.image);
        	// Looks up the drawable at this position in the typed array, with 0 as the default
        	// when none is found, and wraps it through CommonControl.getEnableStateDrawable.
        	oView.setImageDrawable(CommonControl.getEnableStateDrawable(UiShadowEffectFragment.this.getActivity(), m_ResIDArray.getResourceId(position, 0 )));
    		UiShadowEffectFragment.this.setViewBackground(view, CommonControl.getCommonCheckBackground());
	    	
	    	return view;
	    }
	}
	
	/**
	 * Unchecks every cell in all three grids, so the next setItemChecked leaves exactly one cell
	 * checked.
	 */
	private void setClearCheck(){
		
		for(int i = 0; i< m_oOutlineGridView.getCount(); i++){
			m_oOutlineGridView.setItemChecked(i, false);
		}
		
		for(int j = 0; j< m_oInLineGridView.getCount(); j++){
			m_oInLineGridView.setItemChecked(j, false);
		}

		for(int k = 0; k< m_oPerspectiveGridView.getCount(); k++){
			m_oPerspectiveGridView.setItemChecked(k, false);
		}

	}
	
	/**
	 * Reverses swapInnerEffectPreset; a preset not listed leaves the index at 0, so the first cell
	 * is checked.
	 */
	private void updateInnerEffect(int nPreset){

		int nShadowIndex = 0;

		switch (nPreset) {
		
		case 19:
			nShadowIndex = 0;
			break;
		
		case 14:
			nShadowIndex = 1;
			break;

		case 18:
			nShadowIndex = 2;
			break;
			
		case 12:
			nShadowIndex = 3;
			break;
			
		case 20:
			nShadowIndex = 4;
			break;
			
		case 13:
			nShadowIndex = 5;
			break;
			
		case 17:
			nShadowIndex = 6;
			break;
			
		case 15:
			nShadowIndex = 7;			
			break;
		
		case 16:
			nShadowIndex = 8;
			break;
		}
		
		m_oInLineGridView.setItemChecked(nShadowIndex, true);

	}
	
	private void updateOuterEffect(int nPreset){

		int nShadowIndex = 0;

		switch (nPreset) {
		
		case 10:
			nShadowIndex = 0;
			break;
		case 5:
			nShadowIndex = 1;
			break;
		case 9:
			nShadowIndex = 2;
			break;
		case 3:
			nShadowIndex = 3;
			break;
		case 11:
			nShadowIndex = 4;
			break;
		case 4:
			nShadowIndex = 5;
			break;
		case 8:
			nShadowIndex = 6;
			break;
		case 6:
			nShadowIndex = 7;
			break;
		case 7:
			nShadowIndex = 8;
			break;
		}
		
		m_oOutlineGridView.setItemChecked(nShadowIndex, true);

	}
	
	
	private void updatePerspectiveEffect(int nPreset){

		int nShadowIndex = 0;

		switch (nPreset) {
		
		case 21:
			nShadowIndex = 0;
			break;
		case 22:
			nShadowIndex = 1;
			break;
		case 23:
			nShadowIndex = 2;
			break;
		case 24:
			nShadowIndex = 3;
			break;
		case 25:
			nShadowIndex = 4;
			break;
		}
		
		m_oPerspectiveGridView.setItemChecked(nShadowIndex, true);

	}
	
	/**
	 * Reverses swapPerspectiveEffect2003Preset, so 24 maps to 2 and 25 maps to 3; 23 has no case
	 * and falls to position 0.
	 */
	private void updatePerspectiveEffect2003(int nPreset){

		int nShadowIndex = 0;

		switch (nPreset) {

		case 21:
			nShadowIndex = 0;
			break;
		case 22:
			nShadowIndex = 1;
			break;
		case 24:
			nShadowIndex = 2;
			break;
		case 25:
			nShadowIndex = 3;
			break;
		}
		
		m_oPerspectiveGridView.setItemChecked(nShadowIndex, true);

	}	
	

	/**
	 * Syncs the grids with the engine's current shadow; it adds checks without clearing, so it
	 * relies on the grids having no checks yet.
	 */
	private void refreshShadow(){
		

		EV.SHAPE_SHADOW pShadow = mCoreInterface.getShapeEffectShadow();
		
		if( pShadow != null ){
			
			// The preset ranges decide the grid: 3 to 11 is outer, 12 to 20 is inner, and 21 to 25
			// is perspective. Any other value checks nothing.
			if( pShadow.nPreset >= 3 && pShadow.nPreset <= 11 ){

				updateOuterEffect(pShadow.nPreset);

			}else if( pShadow.nPreset >= 12 && pShadow.nPreset <= 20 ){
				
				updateInnerEffect(pShadow.nPreset);
				
			}else if( pShadow.nPreset >= 21 && pShadow.nPreset <= 25 ){
				
				if (m_isDocType2003) {
					updatePerspectiveEffect2003(pShadow.nPreset);
				} else{
					updatePerspectiveEffect(pShadow.nPreset);
				}
				
			}
			
			// The preset is stored even when no grid matched, for example 0 when there is no
			// shadow, which the no-shadow row then shows as checked.
			m_nCurrentPresetType = pShadow.nPreset;
		}

	}

	/**
	 * This and the two checks below compare the object handler's type code with fixed values, and
	 * each requires the host activity to be a UxDocViewerBase.
	 */
	private boolean isVideoObjectSelected() {

		EvObjectProc objectHandler = ((UxDocViewerBase)getActivity()).getObjectHandler();		
		int objectType = objectHandler.getObjectType();
		
		return (16 == objectType);

	}
	
	private boolean isLineObjectSelected() {

		EvObjectProc objectHandler = ((UxDocViewerBase)getActivity()).getObjectHandler();		
		int objectType = objectHandler.getObjectType();
		
		return (9 == objectType);

	}
	
	private boolean isImageObjectSelected() {

		EvObjectProc objectHandler = ((UxDocViewerBase)getActivity()).getObjectHandler();		
		int objectType = objectHandler.getObjectType();
		
		// Two type codes, 5 and 25, both count as a match here.
		return (5 == objectType || 25 == objectType);

	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_panel_effect_shadow);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Runs after onCreateView, so the grids and mCoreInterface already exist when the engine
		// state is read.
		refreshShadow();
		
	}
}
