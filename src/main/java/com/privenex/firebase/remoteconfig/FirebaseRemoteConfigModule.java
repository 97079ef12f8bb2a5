package com.privenex.firebase.remoteconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.appcompat.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.privenex.common.CoLog;
import com.privenex.payment.PaymentCheckService;
import com.privenex.util.PreferencesUtil;

/**
 * firebase remote config 싱글톤 모듈
 *
 */

public class FirebaseRemoteConfigModule {
    private static final String TAG = FirebaseRemoteConfigModule.class.getSimpleName();

    private static FirebaseRemoteConfigModule sInstance;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Context mAppContext;

    /**
     * Lazy, unsynchronized singleton; callers on several threads at once could each build an
     * instance.
     */
    public static FirebaseRemoteConfigModule getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfigModule();
        }
        return sInstance;
    }

    private FirebaseRemoteConfigModule() {
        initFirebaseRemoteConfig();
    }

    /**
     * 파이어베이스 리모트 컨피그 초기화 및 세팅값 설정
     */
    private void initFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Developer mode is set off here, so fetchConfig uses the 3600 second expiration unless
        // the settings are changed.
        FirebaseRemoteConfigSettings config = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(config);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * 클라우드로부터 사용값 갱신
     * 값들을 갱신하는 일정 시간이 필요한데 이경우 {@link FirebaseRemoteConfigModule# getConfigValue(String key)}
     * 함수로 접근하면 원하는 값을 얻을 수 없기 때문에 Developer Mode 인 경우 캐시 만료주기를 강제 0으로 설정한다.
     *
     * @param context 컨텍스트
     */
    public void fetchConfig(Context context) {
        long cacheExpiration = FirebaseRemoteConfigDefine.CONFIG_CACHE_EXPIRATION;

        if (mFirebaseRemoteConfig.getInfo()
                .getConfigSettings()
                .isDeveloperModeEnabled()) {
            // 테스트, 디버그인 경우
            cacheExpiration = 0;
        }

        long beforeTime = System.currentTimeMillis();
        // A null context keeps the previously stored one.
        if (context != null) {
            mAppContext = context;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(task -> {
                    // Fetched values only take effect after activateFetched; until then
                    // getConfigValue returns the defaults or the last activated values.
                    if (task.isSuccessful()) {
                        CoLog.d(TAG, "firebase remote fetchConfig success time - " + (System.currentTimeMillis() - beforeTime));
                        mFirebaseRemoteConfig.activateFetched();
                    }
                });
    }

    /**
     * 클라우드로 부터 받은 파라미터 값을 제공하는 함수
     *
     * @param key 키 값
     * @return key에 해당하는 Value
     */
    public String getConfigValue(String key) {
        // Reads the active values, so the result can change once a fetch completes.
        return mFirebaseRemoteConfig.getString(key);
    }

    /**
     * 마지막 확인 후 주기가 지났으면 결재가 유효한지 확인
     */
    private void validateLastPurchase() {
        // The stored value is the time of the last check; 0 when none is stored, which makes the
        // check run.
        long nextCycleRequestTime =
                PreferencesUtil.getAppPreferencesLong(mAppContext,
                        "PURCHASE_PREF",
                        "LAST_CHECK_PURCHASE_TIME",
                        0);

        long currentTime = System.currentTimeMillis();


        // 10080000 ms is 2.8 hours since the last check.
        if (currentTime - nextCycleRequestTime > 10080000L) {
            // From Android O on, a background app must start the service as a foreground service.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mAppContext.startForegroundService(new Intent(mAppContext, PaymentCheckService.class));
            } else {
                mAppContext.startService(new Intent(mAppContext, PaymentCheckService.class));
            }
            CoLog.d(TAG, "firebase remote validateLastPurchase()");
        }
    }

}
