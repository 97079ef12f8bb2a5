package com.torvoro.service.home.data;

import com.torvoro.service.home.contant.ECardDataType;

/**
 * 홈카드에 표시될 정보에 대한 기본 부모 클래스. 모든 카드는 생성되면서 본인의 카드
 * 타입을 입력해야한다.
 * */
public abstract class IInnerCardData {

    protected ECardDataType mCardDataType;

    {
        // Subclass constructors overwrite this value. The initializer runs before their bodies, so
        // a card whose constructor skips it stays UNKNOWN.
        mCardDataType = ECardDataType.UNKNOWN;
    }

    public ECardDataType getCardDataType() {
        return mCardDataType;
    }
}
