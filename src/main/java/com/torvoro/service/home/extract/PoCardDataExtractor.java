package com.torvoro.service.home.extract;

import android.content.Context;

import com.torvoro.service.home.data.IInnerCardData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 홈카드에서 표시되는 각각의 카드 정보를 추출한다.
 * 즉, 즐겨찾기 카드, 공유받은 카드, 최근 파일 카드, Tip 카드
 * 각각의 클래스는 {@link ICardDataExtractable}를
 * 상속받고 있다. 추출된 데이터는 {@link IInnerCardData}로
 * 들어있다.
 * */
public class PoCardDataExtractor {

    // region field
    private Context mContext;

    /**
     * {@link ICardDataExtractable}가 약한 참조로 들어있다.
     * */
    private ArrayList<WeakReference<ICardDataExtractable>> mExtractableList;

    // endregion

    // region init
    {
        mExtractableList = new ArrayList<>();
    }

    public PoCardDataExtractor(Context context) {
        mContext = context;
        // This binds nothing, so the list starts empty and only bindExtractable fills it.
        bindDefaultExtractable();
    }

    private void bindDefaultExtractable() {
    }
    // endregion


    public void bindExtractable(ICardDataExtractable extractable) {
        // Only a weak reference is kept. The caller must hold a strong reference to the
        // extractable, or it can be collected and its card silently disappears.
        WeakReference<ICardDataExtractable> weakExtractable =
                new WeakReference<>(extractable);
        mExtractableList.add(weakExtractable);
    }

    /**
     * 모든 홈카드들의 카드 정보를 추출한다.
     *
     * @return 카드 정보 즉 {@link IInnerCardData}가
     * 들어있는 리스트를 반환한다.
     * */
    public List<IInnerCardData> extractCardData() {
        // Cards come back in bind order. Collected extractables and null results are skipped, so
        // the list may be empty but is never null. Cleared references stay in mExtractableList.
        ArrayList<IInnerCardData> cardDataArrayList = new ArrayList<>();
        for (WeakReference<ICardDataExtractable> weakExtractable
                : mExtractableList) {
            ICardDataExtractable extractable = weakExtractable.get();
            // 이미 해제된 참조는 건너뛴다.
            if (extractable == null) {
                continue;
            }
            IInnerCardData cardData = extractable.extract();
            if (cardData != null) {
                cardDataArrayList.add(cardData);
            }
        }
        return cardDataArrayList;
    }
}
