package com.torvoro.service.inf;

import android.support.v7.widget.Toolbar;

import com.torvoro.service.data.UIHomeStatus;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

/**
 * 홈 화면의 UI 컨트롤러와 통신하기 위한 채널 인터페이스이다.
 * */
public interface UIHomeControllerChannel {

    /**
     * 액션모드가 시작되었을 때 호출된다.
     * */
    void onActionModeAttached();

    /**
     * 액션모드가 종료되었을 때 호출된다.
     * */
    void onActionModeDetached();

    /**
     * UI상태를 가져온다.
     * {@link UIHomeStatus}
     *
     * @return the Ui status
     */
    UIHomeStatus getUIStatus();

    /**
     * Floating 메뉴 이벤트를 처리한다.
     */
    void onFloatingMenu();

    /**
     * 툴바를 갱신한다.
     */
    void updateToolbar();

    /**
     * 홈카드에서 표시되는 리스트의 파일을 눌렀을경우 공통으로 사용된다.
     */
    void excuteFileItem(Object target, FmFileItem item);

    /**
     * {@link FmFileItem}의 공유 정보를 가져온다.
     * */
    void getShareInfoProperty(FmFileItem item);

    /**
     * 폴더 선택을 위한 폴더 리스트를 만든다.
     * @param storageType 즐겨찾기, 스마트폰, 드롭박스 등등
     */
    void makeFolderChooserList(EStorageType storageType);

    /**
     * 홈 화면 갱신한다.
     *
     * @param needClearList true : 스택 비우기 false : 스택 유지
     */
    void refreshCurrentStorage(boolean needClearList);

    /**
     * true : 네비게이션 펼쳐진 상태 false : 네비게이션 접힌 상태
     */
    boolean isNavigationShow();

    /**
     * true : 오른쪽 페널이 펼쳐진 상태 false : 오른쪽 페널이 접힌 상태
     */
    boolean isRightPanelShow();

    /**
     * 액션모드가 뜨면 true 없으면 false
     *
     * @return the boolean
     */
    boolean isActionMode();

    /**
     * 오른쪽 페널을 닫는다.
     */
    void closeRightPanel();

    /**
     * Tip card 표시할 것이 있는 지 여부
     */
    boolean willTutorialShow();

    /**
     * Tip card 열려 있는 지 여부
     */
    boolean isTutorialShow();

    /**
     * Tip card 표시
     */
    void showQueuedDialogs();

    /**
     * Toolbar를 리턴
     * @return Toolbar - mainToolbar
     */
    Toolbar getToolbar();
}
