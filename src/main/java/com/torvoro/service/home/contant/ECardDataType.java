package com.torvoro.service.home.contant;

/**
 * 카드 데이터 타입
 * 홈카드에서 사용되는 카드 타입 정의
 * */
public enum ECardDataType {

    /**
     * 알수 없음
     */
    UNKNOWN,

    /**
     * 최근 파일
     */
    RECENT,

    /**
     * 공유 파일
     */
    SHARE,

    /**
     * 즐겨찾기
     */
    FAVORITE,

    /**
     * 팁 카드
     */
    TIP
}
