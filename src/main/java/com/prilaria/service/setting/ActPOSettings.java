package com.prilaria.service.setting;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.privenex.util.PoLinkServiceUtil;

/**
 * The home's settings screen: open documents in edit or view mode ("KeyOpenEditMode", which
 * FmFileExecutor reads), the passcode through ActPOPasscode's own states, and the app's version.
 */
public class ActPOSettings extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    /**
     * Every key here must name a row in R.xml.pref_settings, because findPreference gives null for
     * an unknown key and the loop dereferences it. The two open-mode keys must be PrefRadioButton
     * rows, since they are cast to it.
     */
    private static final String[] CLICK_KEYS = { "KeyOpenEditMode", "KeyOpenViewMode", "KeyPasscodeSet", "KeyPasscodeChange", "KeyPasscodeOff" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cm_btn_setting);
        addPreferencesFromResource(R.xml.pref_settings);
        for (String key : CLICK_KEYS)
            findPreference(key).setOnPreferenceClickListener(this);
        // view mode unless edit mode was chosen
        setOpenEditMode(getPreferenceManager().getSharedPreferences().getBoolean("KeyOpenEditMode", false));
        // no update server: the row shows the version only
        findPreference("KeyVersion").setSummary(PoLinkServiceUtil.getPackageVersion(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the rows follow a passcode that ActPOPasscode has just
        // set or turned off.
        boolean passcode = POAppPassPreferenceUtil.getAppPasscodeSetting(this);
        findPreference("KeyPasscodeSet").setEnabled(!passcode);
        findPreference("KeyPasscodeChange").setEnabled(passcode);
        findPreference("KeyPasscodeOff").setEnabled(passcode);
    }

    /**
     * Keeps the two radio rows exclusive, so exactly one of them is checked.
     */
    private void setOpenEditMode(boolean edit) {
        ((PrefRadioButton) findPreference("KeyOpenEditMode")).setChecked(edit);
        ((PrefRadioButton) findPreference("KeyOpenViewMode")).setChecked(!edit);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (preference instanceof PrefRadioButton) {
            // Both radio rows come here; only the edit row turns edit mode on.
            setOpenEditMode(key.equals("KeyOpenEditMode"));
            return true;
        }
        // Any other key is taken as "passcode off", so a new clickable key must be handled before
        // this line.
        PoPasscodeState state = key.equals("KeyPasscodeSet") ? PoPasscodeState.STATE_PASS_INIT
                : key.equals("KeyPasscodeChange") ? PoPasscodeState.STATE_CHANGE_PASS : PoPasscodeState.STATE_PASS_UNLOCK;
        // The state travels as its ordinal, so reordering PoPasscodeState changes the meaning of
        // the value sent.
        startActivity(new Intent(this, ActPOPasscode.class).putExtra("STATE_ACTION", state.ordinal()));
        return true;
    }
}
