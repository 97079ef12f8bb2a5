package com.torvoro.service.home.extract;

import com.torvoro.service.home.data.IInnerCardData;

/**
 * 홈카드에서 표시되는 각각의 카드 정보 즉, 즐겨찾기 카드, 공유받은 카드,
 * 최근 파일 카드, Tip 카드. 를 추출하기 위한 인터페이스이다.
 * {@link IInnerCardData}는 홈카드에 있는 모든 카드의 부모 클래스이다.
 *
 * 이 인터페이스의 extract 함수가 카드에 대한 데이터를 리턴한다.
 * */
public interface ICardDataExtractable {

    // region extract method
    /**
     * @return 카드에 대한 정보를 담고있는 객체
     * {@link IInnerCardData}
     * */
    IInnerCardData extract();
    // endregion
}
