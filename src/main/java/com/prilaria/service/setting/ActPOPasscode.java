/*
 * Runs a four-digit app passcode screen whose behaviour depends on a state taken from the
 * launching intent: unlocking the app, setting a new passcode and confirming it with a second
 * entry, changing it after checking the old one, or clearing it. Number-pad taps from the grid
 * adapter arrive in onClickNumpad, which fills mPassArray and the four dot images and, on the
 * fourth digit, hands the joined string to OnPasscodeResult. That method advances mCurrentState,
 * writes the passcode preferences and opens message dialogs whose OK buttons finish or reset the
 * screen. On API 23 and up, the lock and unlock states also accept a fingerprint, started in
 * onResume and stopped in onPause. Every exit goes through finish, which returns the ordinal of
 * mResultCode as the activity result.
 */
package com.prilaria.service.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.appcompat.R;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvoro.service.adapter.PasscodeNumAdapter;
import com.prilaria.service.setting.fingerprint.FingerprintPasscode;
import com.prilaria.service.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ActPOPasscode extends AppCompatActivity implements PasscodeNumAdapter.NumPadClickListener {

    /**
     * Grid positions of the cancel and delete keys. Any other position is appended as its own
     * number, so a tap at position 4 appends "4".
     */
    final int NUMPAD_CANCEL_ID = 9;
    final int NUMPAD_DELETE_ID = 11;
    /**
     * Number of wrong entries in the lock and change states that triggers the limit dialog. The
     * count is never reset, so the fifth wrong entry and each later one all show it.
     */
    final int MAX_FAIL_COUNT = 5;

    private Activity mActivity;
    private TextView mTvText;
    private ImageView mIvIcon;
    /**
     * First entry of a new passcode, kept until the confirming entry is compared with it.
     */
    private String mInPutPass;

    /**
     * One dot image per digit; index i is filled when digit i+1 is typed and emptied when that
     * digit is deleted.
     */
    private final ImageView[] mPassImage = new ImageView[4];

    private PoPasscodeDefine.PoPasscodeState mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK;
    /**
     * Static, so it is shared by every instance of this activity; finish reports its ordinal.
     */
    private static PoPasscodeDefine.PoPasscodeResult mResultCode;

    private Dialog mDlgMeesage;
    private int mFailCount = 0;
    /**
     * Digits typed so far, as one-character strings. It never holds more than four, because
     * onClickNumpad ignores taps once it has four.
     */
    private ArrayList<String> mPassArray = new ArrayList<>();
    private final List<Integer> mNumpadArray = new ArrayList<>();

    private FingerprintPasscode mFingerprintPasscode;
    /**
     * Type code of the last dialog shown, saved so that a recreated activity can rebuild the same
     * dialog.
     */
    private int mDlgType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_po_passcode);
        InitUI();

        // Only onSaveInstanceState writes this flag, so a first launch skips the restore.
        boolean bRecreate = savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE", false);
        if(bRecreate) {
            mPassArray = savedInstanceState.getStringArrayList("KEY_PASS_ARRAY");
            mInPutPass = savedInstanceState.getString("KEY_INPUT_PASS");

            // Redraws one filled dot per restored digit. The state itself is rebuilt from the
            // intent by InitUI, not from the bundle.
            for (int i = 0; i < mPassArray.size(); i++) {
                mPassImage[i].setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_s);
            }
            boolean bDialogShow = savedInstanceState.getBoolean("KEY_DLG_MESSAGE_SHOW", false);
            if(bDialogShow) {
                //복귀 했을때 오른쪽 버튼의 동작이 어떤 동작인지 알아야 함.
                int dialogType = savedInstanceState.getInt("KEY_DLG_MESSAGE_TYPE");
                showMessageDialog(dialogType);
            }
        }
    }

    private void InitUI() {
        mActivity = this;
        Intent currentIntent = getIntent();
        // The intent carries the state as an enum ordinal; without it the screen defaults to the
        // lock state.
        int stateNum = currentIntent.getIntExtra("STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal());
        mCurrentState = PoPasscodeDefine.PoPasscodeState.values()[stateNum];

        // Default result if the screen closes before any success: clear-cancel for the unlock
        // state, not-setting for every other state.
        if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK)
            mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL;
        else
            mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_NOT_SETTING;

        mTvText = (TextView)findViewById(com.prilaria.office.reader.team.R.id.tv_passcode);
        GridView numPadGrid = (GridView) findViewById(com.prilaria.office.reader.team.R.id.grid_number_pad);
        mIvIcon = (ImageView)findViewById(com.prilaria.office.reader.team.R.id.iv_passcode_icon);

        if(DeviceUtil.isPhone(mActivity))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // States that check an existing passcode ask for it; the setup states ask for a new one.
        if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK || mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK
                || mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS)
            mTvText.setText(getResources().getText(com.prilaria.office.reader.team.R.string.inputpass));
        else
            mTvText.setText(getResources().getText(com.prilaria.office.reader.team.R.string.inputNewpass));

        mPassImage[0] = (ImageView)findViewById(com.prilaria.office.reader.team.R.id.iv_passcode_input1);
        mPassImage[1] = (ImageView)findViewById(com.prilaria.office.reader.team.R.id.iv_passcode_input2);
        mPassImage[2] = (ImageView)findViewById(com.prilaria.office.reader.team.R.id.iv_passcode_input3);
        mPassImage[3] = (ImageView)findViewById(com.prilaria.office.reader.team.R.id.iv_passcode_input4);

        // Resource ids of the pad items in grid order, handed to the adapter together with the
        // current state.
        TypedArray numItemArray = getResources().obtainTypedArray(com.prilaria.office.reader.team.R.array.array_numpad_item);
        for(int i=0; i<numItemArray.length(); i++) {
            int resId = numItemArray.getResourceId(i, 0);
            mNumpadArray.add(resId);
        }

        PasscodeNumAdapter adapter = new PasscodeNumAdapter(mActivity, com.prilaria.office.reader.team.R.layout.list_item_numpad, mCurrentState, mNumpadArray, this);

        // Fingerprint is offered only when an existing passcode is checked and only on API 23 and
        // up. In every other case the lock drawable becomes the icon background.
        // mFingerprintPasscode stays null outside this case, which is why onResume and onPause
        // repeat the same checks before they use it.
        if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK || mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                mFingerprintPasscode = new FingerprintPasscode(mActivity, mIvIcon, mTvText, new FingerprintUiHelper.Callback() {
                    @Override
                    @TargetApi(23)
                    public void onAuthenticated() {
                        // Fills all four dots so the screen shows a complete entry before it acts
                        // on the fingerprint.
                        if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK) {
                            for (int i = 0; i < 4; i++) {
                                mPassImage[i].setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_s);
                            }
                            // The follow-up work runs on the main thread after a one-millisecond
                            // timer, because it touches the activity and its dialogs.
                            rx.Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        mFingerprintPasscode.stopListening();
                                        mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS;
                                        mActivity.finish();
                                    });
                        }else if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK){
                            for (int i = 0; i < 4; i++) {
                                mPassImage[i].setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_s);
                            }
                            rx.Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        mFingerprintPasscode.stopListening();
                                        // Same effect as a correct typed entry in the unlock
                                        // state: the passcode setting is turned off, and dialog
                                        // 104 finishes the screen on OK with the clear result.
                                        POAppPassPreferenceUtil.setAppPasscodeSetting(mActivity, false);
                                        mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR;
                                        showMessageDialog(104);
                                    });
                        }
                    }

                    @Override
                    @TargetApi(23)
                    public void onError(int errorCode) {
                        // Error code 7 restarts listening by stopping and starting again. Every
                        // other error code and every help code is ignored.
                        if(errorCode == 7){
                            mFingerprintPasscode.stopListening();
                            mFingerprintPasscode.startListening();
                        }
                    }

                    @Override
                    @TargetApi(23)
                    public void onHelp(int helpCode) {
                    }
                });

                // When the user has not enabled fingerprint, the lock drawable is shown and
                // onResume never starts listening.
                boolean isEnableFingerprint = PreferencesUtil.getAppPreferencesBool(this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE");
                if(!isEnableFingerprint){
                    mIvIcon.setBackgroundResource(com.prilaria.office.reader.team.R.drawable.passcode_lock);
                }
            } else {
                mIvIcon.setBackgroundResource(com.prilaria.office.reader.team.R.drawable.passcode_lock);
            }
        }else{
            mIvIcon.setBackgroundResource(com.prilaria.office.reader.team.R.drawable.passcode_lock);
        }
        numPadGrid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK || mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK){
            boolean isEnableFingerprint = PreferencesUtil.getAppPreferencesBool(this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if(isEnableFingerprint){
                    // Listening runs only while the screen is in the foreground; onPause stops it
                    // under the same conditions.
                    mFingerprintPasscode.startListening();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK || mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK){
            boolean isEnableFingerprint = PreferencesUtil.getAppPreferencesBool(this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if(isEnableFingerprint){
                    mFingerprintPasscode.stopListening();
                }
            }
        }
    }

    @Override
    public void onClickNumpad(View view, int pos) {
        // Once four digits are held, taps are ignored until a result path or a dialog clears the
        // array.
        if(mPassArray.size() < 4) {

            switch (pos){
                case NUMPAD_CANCEL_ID:
                    OnPasscodeCancel();
                    break;
                case NUMPAD_DELETE_ID:
                    // Delete on an empty entry returns early. Otherwise it drops the last digit
                    // and empties that digit's dot, whose index equals the new size.
                    if(mPassArray.size() != 0) {
                        mPassArray.remove(mPassArray.size() - 1);
                        mPassImage[mPassArray.size()].setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_n);
                    }else{
                        return;
                    }
                    break;
                default:
                    // Example: taps at 1, 2, 3 and 4 build [1,2,3,4]; the fourth tap makes the
                    // size 4, and the check below passes "1234" on.
                    mPassArray.add(String.valueOf(pos));
                    mPassImage[mPassArray.size() - 1].setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_s);
                    break;
            }

            if(mPassArray.size() == 4) {
                String strInputPass = "";
                for(String strPass : mPassArray){
                    strInputPass = strInputPass + strPass;
                }
                OnPasscodeResult(strInputPass);
            }
        }
    }

    /**
     * Sets the result for a cancelled flow and closes. Setup states report not-setting; the unlock
     * and change states report clear-cancel. The lock state falls to default and stays open, so
     * cancel cannot bypass the lock.
     */
    private void OnPasscodeCancel() {
        switch(mCurrentState){
            case STATE_PASS_INIT:
            case STATE_PASS_INIT_REENTER:
                mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_NOT_SETTING;
                finish();
                break;
            case STATE_PASS_UNLOCK:
            case STATE_CHANGE_PASS:
            case STATE_CHANGE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT_REENTER:
                mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL;
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Acts on a complete four-digit entry according to mCurrentState, and moves between the paired
     * init and reenter states during setup.
     */
    private void OnPasscodeResult(String strInputPass) {
        switch(mCurrentState){
            case STATE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT:
                // First entry of a new passcode: remember it, empty the dots and move to the
                // matching reenter state, so the next four digits are compared with it.
                mInPutPass = strInputPass;
                for(ImageView oView : mPassImage)
                {
                    oView.setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_n);
                }
                mTvText.setText(getResources().getText(com.prilaria.office.reader.team.R.string.inputpass));
                mPassArray.clear();

                if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT)
                    mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT_REENTER;
                else
                    mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS_INIT_REENTER;

                break;
            case STATE_PASS_INIT_REENTER:
            case STATE_CHANGE_PASS_INIT_REENTER:
                // A mismatch drops back to the init state and shows dialog 100. Its OK clears the
                // dots, the digits and the remembered first entry, so setup starts over.
                if(mInPutPass == null || !mInPutPass.equals(strInputPass)){

                    if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT_REENTER)
                        mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT;
                    else
                        mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS_INIT;

                    showMessageDialog(100);
                    break;
                }
                // Both entries match: the passcode is enabled and stored, and dialog 101 finishes
                // the screen on OK with the setting result.
                mResultCode= PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SETTING;
                POAppPassPreferenceUtil.setAppPasscodeSetting(this, true);
                POAppPassPreferenceUtil.setPasscodePreferences(mActivity, strInputPass);
                showMessageDialog(101);

                break;
            case STATE_PASS_LOCK:
            case STATE_CHANGE_PASS: {
                // The entry is checked against the passcode stored in preferences.
                String strAppPass = POAppPassPreferenceUtil.getPasscodePreferences(getApplicationContext());
                if(strAppPass.equals(strInputPass)){
                    mResultCode= PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS;
                    // In the lock state a match closes the screen at once. In the change state a
                    // match clears the entry and moves to CHANGE_PASS_INIT, so the new code is
                    // typed twice through the setup path.
                    if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK){
                        mActivity.finish();
                    }else{
                        for(ImageView oView : mPassImage)
                        {
                            oView.setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_n);
                        }
                        mPassArray.clear();
                        mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS_INIT;
                        mTvText.setText(getResources().getText(com.prilaria.office.reader.team.R.string.inputNewpass));
                    }
                }
                else
                {
                    // Example: the fifth wrong entry makes mFailCount 5, so dialog 102 opens and
                    // the dots and digits are cleared. Wrong entries one to four show dialog 103
                    // instead, and its OK clears them.
                    mFailCount++;
                    if (mFailCount >= MAX_FAIL_COUNT) {
                        showMessageDialog(102);
                        for (ImageView oView : mPassImage) {
                            oView.setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_n);
                        }
                        mPassArray.clear();
                        Toast.makeText(getApplicationContext(), getString(com.prilaria.office.reader.team.R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    }else {
                        mTvText.setText(getResources().getText(com.prilaria.office.reader.team.R.string.inputpass));
                        showMessageDialog(103);
                    }
                }
                break;
            }
            case STATE_PASS_UNLOCK: {
                String strAppPass = POAppPassPreferenceUtil.getPasscodePreferences(getApplicationContext());
                // A match clears the passcode setting. A wrong entry only shows dialog 103 and
                // does not count toward the failure limit.
                if(strAppPass.equals(strInputPass)){
                    POAppPassPreferenceUtil.setAppPasscodeSetting(this, false);
                    mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR;
                    showMessageDialog(104);
                }else{
                    showMessageDialog(103);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds and shows a dialog for a type code: 100 for a setup mismatch, 101 for setup done, 102
     * for the failure limit, 103 for a wrong entry, 104 for a cleared passcode. Only the OK button
     * dismisses it, and 101 and 104 also finish the activity.
     */
    private void showMessageDialog(int dlgType) {

        // Recorded before the dialog is built, so onSaveInstanceState can save it while the dialog
        // is showing.
        mDlgType = dlgType;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if(dlgType == 100) {
            builder.setMessage(com.prilaria.office.reader.team.R.string.passcode_wrong_on_init);
            builder.setPositiveButton(com.prilaria.office.reader.team.R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for(ImageView oView : mPassImage)
                    {
                        oView.setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_n);
                    }
                    mTvText.setText(getResources().getText(com.prilaria.office.reader.team.R.string.inputNewpass));
                    mPassArray.clear();
                    mInPutPass = "";
                    dialog.dismiss();
                }
            });
        }else if(dlgType == 101) {
            builder.setMessage(com.prilaria.office.reader.team.R.string.passcode_complete);
            builder.setPositiveButton(com.prilaria.office.reader.team.R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
        } else if(dlgType == 102) {
            builder.setMessage(com.prilaria.office.reader.team.R.string.passcode_logoutmsg);
            builder.setPositiveButton(com.prilaria.office.reader.team.R.string.cm_btn_ok, (dialog, which) -> {
                for (ImageView oView : mPassImage)
                    oView.setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_n);
                dialog.dismiss();
            });
        } else if(dlgType == 103) {
            builder.setMessage(com.prilaria.office.reader.team.R.string.passcode_wrong);
            builder.setPositiveButton(com.prilaria.office.reader.team.R.string.cm_btn_ok, (dialog, which) -> {
                for (ImageView oView : mPassImage)
                    oView.setImageResource(com.prilaria.office.reader.team.R.drawable.passcode_input_n);
                mPassArray.clear();
                dialog.dismiss();
            });
        } else if(dlgType == 104) {
            builder.setMessage(com.prilaria.office.reader.team.R.string.passcode_deleted);
            builder.setPositiveButton(com.prilaria.office.reader.team.R.string.cm_btn_ok, (dialog, which) -> {
                dialog.dismiss();
                mActivity.finish();
            });
        }

        // Not cancelable, so the back key or an outside touch cannot skip the OK handler that
        // resets or finishes.
        builder.setCancelable(false);
        mDlgMeesage = builder.create();
        mDlgMeesage.show();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing in the lock state, so the lock screen cannot be dismissed without a
        // correct entry or a fingerprint.
        if(mCurrentState != PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK) {
            OnPasscodeCancel();
            // For states that OnPasscodeCancel handles, the result is already set before the
            // default back handling closes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every close goes through here, so the caller receives the ordinal of mResultCode as the
        // result code, with the launching intent as data.
        setResult(mResultCode.ordinal(), getIntent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the bundle so that onCreate knows to restore.
        outState.putBoolean("KEY_RECREATE", true);
        outState.putStringArrayList("KEY_PASS_ARRAY", mPassArray);

        // The first setup entry is saved only when one exists; otherwise onCreate reads it back as
        // null.
        if(mInPutPass != null)
            outState.putString("KEY_INPUT_PASS", mInPutPass);

        // An open dialog is recorded with its type so that onCreate can show the same one again.
        if(mDlgMeesage != null && mDlgMeesage.isShowing()) {
            outState.putBoolean("KEY_DLG_MESSAGE_SHOW", true);
            outState.putInt("KEY_DLG_MESSAGE_TYPE", mDlgType);
        }

        super.onSaveInstanceState(outState);
    }
}
