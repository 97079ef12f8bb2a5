package com.torvoro.service.fragment;

import android.os.Bundle;

public interface IMsgFragmentDataDeliver {

    /**
     * The values follow the Activity codes: OK is -1, CANCELED is 0. Custom codes are kept
     * negative and away from those two.
     */
    public class FragmentResultCode {
        public static final int RESULT_CANCELED = 0; // Fragment 종료 및 취소 (Back or Select)

        public static final int RESULT_NONE = -2; // 아무 결과도 없음

        public static final int RESULT_OK = -1;
        /**
         * These are OK variants that tell the caller which group share choice was taken.
         */
        public static final int RESULT_OK_SHARE_SELECT_GROUP = -101;// 그룹 공유설정 Dialog에서 그룹 공유를 선택
        public static final int RESULT_OK_SHARE_CREATE_GROUP = -102;// 그룹 공유설정 Dialog에서 그룹 생성 공유를 선택

        /**
         * This is reported in place of OK when the user has left the group.
         */
        public static final int RESULT_GROUP_LEAVE = -100;          // 그룹에서 퇴장한 경우

    }

    /**
     * 결과 코드를 설정한다.
     *
     * @param fResult 자식 fragment에서 설정한 result code.
     */
    public void setResult(int fResult);

    /**
     * 결과 코드와 결과 데이터를 설정한다.
     *
     * @param fResult 자식 fragment에서 설정한 result code.
     * @param fData   자식 fragment에서 설정한 result bundle 값.
     */
    public void setResult(int fResult, Bundle fData);

    /**
     * 요청한 Fragement 결과를 수신한다.
     * {@link FragmentResultCode}
     */
    public void OnFragmentResult(int requestCode, int resultCode, Bundle data);
}
