package com.torvoro.service.inf;

import com.privenex.common.constants.EFileCommand;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * 홈카드에서 View의 이벤트를 처리한다.
 * 홈카드의 역할은 아이템들의 리스트이다.
 *
 * 리스트 아이템 클릭이벤트
 * 리스트 아이템 명령 이벤트
 * SwipeRefreshLayout 이벤트
 * FloatingMenu 이벤트
 * */
public interface FileUiListener {

    /**
     * 파일 아이템에 대한 명령 이벤트를 받는다.
     *
     * @param cmd - 실행할 파일 명령
     * @param item - 눌려진 파일 정보
     * */
    void onClickCmd(FmFileItem item, EFileCommand cmd);

    /**
     * 여러 파일 아이템에 대한 명령 이벤트를 받는다.
     *
     * @param poSelectedFilesItems - 선택된 Item들의 정보
     * @param cmd         - 실행할 파일 명령
     * */
    void onClickCmd(ArrayList<FmFileItem> poSelectedFilesItems, EFileCommand cmd);

    /**
     * 리스트에서 Item이 클릭되면 이 메소드를 호출한다.
     *
     * @param item - 클릭된 Item 정보
     * */
    void onClickFileItem(FmFileItem item);

    /**
     * SwipeRefresh 동작을 이벤트 처리한다.
     * */
    void onSwipeRefresh();

    /**
     * Floating 버튼 터치 이벤트를 받는다.
     */
    void showFloatingMenu();

    /**
     * Floating Menu 여는 중인지 여부를 판단하기 위해 존재한다.
     *
     * @return 열려 있는지 여부
     */
    boolean isExpandedFloating();

    /**
     * Floating Menu 닫는다.
     */
    void collapseFloatingBtn();
}
