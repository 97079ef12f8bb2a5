package com.torvoro.service.home.contant;

/**
 * 홈 카드뷰 정의값
 * */
public class PoHomeDefine {

    /**
     * 카드뷰에서 표시할 리스트 카운트
     * 공유받은 파일, 최근 파일 등등
     * */
    public static final int HOME_CARD_FILELIST_COUNT = 5;
}
