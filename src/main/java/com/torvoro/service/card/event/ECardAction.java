/*
 * Lists the user actions a card can report through OnCardActionListener; the holders here send the
 * base click, move-to, file item and header values.
 */
package com.torvoro.service.card.event;

/*
 *
 *  ECardAction (카드 동작 정의)
 *
 */
public enum ECardAction {
    None,
    CardBaseViewClicked,
    PositiveBtnClicked,
    NeutralBtnClicked,
    NegativeBtnClicked,
    FileItemClicked,
    FileItemInfoClicked,
    MoveToViewClicked,
    Action1BtnClicked,
    Action2BtnClicked,
    Action3BtnClicked,
    CardViewExpanded,
    CardViewCollapsed,
    CardViewSwipeDismiss,
    CardViewSwipeDismissed,
    CardViewUndo,
    HeaderSearchClicked,
    HeaderDescriptionClicked,
}
