package com.torvoro.service.home.data;

import com.torvoro.service.home.contant.ECardDataType;
import com.torvoro.service.home.contant.PoHomeDefine;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * 이 클래스가 들고 있는 정보는 즐겨찾기 카드에서 사용된다.
 * 최대 5개의 즐겨찾기 항목을 표시하기 위해서 5개 까지만 들고 있는다.
 * */
public class InnerFavoriteCardData extends IInnerCardData {

    // region field

    /**
     * 최대 홈카드 리스트 카운트만큼만 보관한다.
     * */
    private ArrayList<FmFileItem> fileItems;

    // endregion

    // region init
    {
        fileItems = new ArrayList<>();
    }

    public InnerFavoriteCardData() {
        // This fixes the type that callers read back through getCardDataType().
        mCardDataType = ECardDataType.FAVORITE;
    }
    // endregion

    public void addFileItems(ArrayList<FmFileItem> fileItems) {
        int size = fileItems.size();
        // At most HOME_CARD_FILELIST_COUNT items (5) are copied from the front of the list, so 8
        // items in keeps items 0 to 4. Each call appends without clearing, so the cap holds per
        // call, not for the stored total.
        for (int index = 0; index < size && index < PoHomeDefine.HOME_CARD_FILELIST_COUNT; ++index) {
            this.fileItems.add(fileItems.get(index));
        }
    }

    // region getter
    public ArrayList<FmFileItem> getFileItems() {
        // Returns the stored list itself, not a copy, so callers that modify it change this card.
        return fileItems;
    }

    public int getFileCount() {
        return fileItems.size();
    }

    // endregion

}
