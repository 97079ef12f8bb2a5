package com.privenex.firebase.remoteconfig;

public class FirebaseRemoteConfigDefine {
    /** 인앱결재 RSA 공개키 */
    public static final String INAPP_PURCHASE_RSA_PUBLIC_KEY = "inapp_purchase_rsa_public_key";
    /** 애드 medition */
    public static final String AD_MEDIATION = "adMediation";

    /** 해당 설정값은 클라이언트에서 Firebase Remote Config 값을 사용하기 위한 갱신 주기값(Developer Mode 인 경우 0으로 설정된다.) */
    public static final long CONFIG_CACHE_EXPIRATION = 3600L;


}
