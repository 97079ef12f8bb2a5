package com.torvoro.service.home.contant;

/**
 * TIP 카드 내부에서 사용되는 데이터 타입
 * */
public enum ETipCardDataType {

    /**
     * 알수 없음
     */
    UNKNOWND,

    /**
     * 무료 사용자 용량 부족
     */
    TIP_USAGE_LOWCAPACITY_FREE,

    /**
     * 유료 사용자 용량 부족
     */
    TIP_USAGE_LOWCAPACITY_PREMIUM,

    /**
     * 무료 사용자 용량 초과
     */
    TIP_USAGE_OVERCAPACITY_FREE,

    /**
     * 유료 사용자 용량 초과
     */
    TIP_USAGE_OVERCAPACITY_PREMIUM,

    /**
     * 유료서비스 종료
     */
    TIP_USAGE_PAID_SERVICE_ENDED,

    /**
     * 프리미엄 만료
     */
    TIP_EXPIRED_PREMIUM,

    /**
     * 프리미엄 쿠폰 만료
     */
    TIP_EXPIRED_COUPON,

    /**
     * 인증되지 않은 초대 회원
     */
    TIP_ACCOUNT_INVITED_NOT_VERIFIED,

    /**
     * 인증되지 않은 회원
     */
    TIP_ACCOUNT_NOT_VERIFIED,

    /**
     * 비밀번호가 없는 회원
     */
    TIP_HAS_NO_PASSWORD,

    /**
     * 임시 회원
     */
    TIP_ACCOUNT_TEMPORARY,

    /**
     * 중국용 임시회원
     */
    TIP_ACCOUNT_TEMPORARY_CHINA
}
