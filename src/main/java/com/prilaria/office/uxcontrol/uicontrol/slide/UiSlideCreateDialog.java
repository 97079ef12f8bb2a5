package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.app.Activity;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiUnitBuilder;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Dialog;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout choice for the first slide of a presentation made from the home screen widget. The
 * chosen layout goes to the listener as eUC_File_PptTypeIndex (layout index, master layout 0).
 */
public class UiSlideCreateDialog extends UiUnitView implements UiUnitView.OnCommandListener {

	// The slide layouts of the default master, in the engine's layout order.
	private static final String[] LAYOUT_NAMES = { "Title Slide", "Title and Content", "Section Header", "Two Content",
			"Comparison", "Title Only", "Blank" };

	private final UiUnit_Dialog m_oDialog;

	public UiSlideCreateDialog(Activity a_oActivity) {
		super(a_oActivity);
		List<UiUnit_ListControl.Item> items = new ArrayList<UiUnit_ListControl.Item>();
		// An item's position is the layout index it sends, so this order must match the engine's
		// layout order.
		for (String name : LAYOUT_NAMES)
			items.add(new UiUnit_ListControl.Item(name));
		UiUnit_ListControl list = new UiUnit_ListControl(a_oActivity, R.layout.frame_listcontrol_commonfragment_listitem, items);
		list.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);

		m_oDialog = new UiUnitBuilder(a_oActivity).createDialog(UiEnum.EUnitStyle.eUS_DialogContextMenu, 0);
		m_oDialog.setNativeView(list.getNativeView());
		m_oDialog.setTitle(R.string.newFileSlide);
		// The list's selection reaches the dialog, and the dialog passes it on to this view.
		list.registerCommandListener(m_oDialog);
		m_oDialog.registerCommandListener(this);
	}

	@Override
	public void show(boolean a_bShow) {
		m_oDialog.show(a_bShow);
	}

	@Override
	public boolean isVisible() {
		return m_oDialog.isVisible();
	}

	@Override
	public void onCommand(UiUnitView a_oView, EUnitCommand a_eCommand, Object... a_aoArgs) {
		// Commands with this view as source go on unchanged. From the dialog, only eUC_ItemSelect
		// is turned into eUC_File_PptTypeIndex.
		if (a_oView == this) {
			super.onCommand(a_oView, a_eCommand, a_aoArgs);
			return;
		}
		if (a_eCommand == EUnitCommand.eUC_ItemSelect)
			super.onCommand(this, EUnitCommand.eUC_File_PptTypeIndex, (Integer) a_aoArgs[0], 0);
	}
}
