package com.torvoro.service.home.data;

import com.torvoro.service.home.contant.ECardDataType;
import com.torvoro.service.home.contant.ETipCardDataType;

/**
 * 이 클래스가 들고 있는 정보는 Tip 카드에서 사용된다.
 * {@link ETipCardDataType}는 Tip 카드에서만 사용되는 데이터 타입이다.
 * */
public class InnerTipCardData extends IInnerCardData {

    // region field

    /**
     * Tip 카드를 표시하기 위한 데이터 타입을 들고있다.
     * {@link ETipCardDataType} 중에 하나만 속한다.
     * */
    private ETipCardDataType mTipCardDataType;

    // endregion

    public InnerTipCardData() {
        // The card stays UNKNOWND until setTipCardDataType is called.
        mTipCardDataType = ETipCardDataType.UNKNOWND;
        mCardDataType = ECardDataType.TIP;
    }

    public void setTipCardDataType(ETipCardDataType type) {
        // No check is made here, so null or UNKNOWND can be stored and read back by
        // getTipCardDataType().
        mTipCardDataType = type;
    }

    public ETipCardDataType getTipCardDataType() {
        return mTipCardDataType;
    }
}
