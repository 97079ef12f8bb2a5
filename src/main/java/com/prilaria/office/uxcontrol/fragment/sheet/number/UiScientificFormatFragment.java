/*
 * Shows a decimal-places picker for the scientific number format of a spreadsheet cell.
 * onCreateView reads the current count from the engine, sets the picker to whole numbers from 0 to
 * 30 and then shows that count. After that, each change is sent back through
 * setFormatScientificInfo.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiScientificFormatFragment extends UiCommonBaseFragment {

    private UiHorizontalNumberPicker decimalPlacesNumberPicker;

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_scientific);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the percentage format layout, which supplies the decimal_places_numberpicker
        // view. Only the engine getter and setter differ from the percentage panel.
        final View view = inflater.inflate(R.layout.fragment_frame_sheet_format_percentage, container, false);
        final int node = CoCoreFunctionInterface.getInstance().getFormatScientificInfo();

        decimalPlacesNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.decimal_places_numberpicker);
        decimalPlacesNumberPicker.setUnit("decimal places");
        decimalPlacesNumberPicker.setMinValue(0);
        decimalPlacesNumberPicker.setMaxValue(30);
        decimalPlacesNumberPicker.setStep(1);
        decimalPlacesNumberPicker.UpdateValues();
        decimalPlacesNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter() {
            @Override
            public String format(float value) {
                return Integer.toString((int) value);
            }
        });
        decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
        // The stored count is shown before the change listener is attached, so the initial value
        // is not written back to the engine.
        decimalPlacesNumberPicker.setValue(node);
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, final float oldValue, final float newValue) {
                // The float value is cut to an int before it is sent, so a picker value of 3.0 is
                // stored as 3 decimal places.
                final int node = (int) newValue;
                CoCoreFunctionInterface.getInstance().setFormatScientificInfo(node, true);
            }
        });

        return view;
    }
}
