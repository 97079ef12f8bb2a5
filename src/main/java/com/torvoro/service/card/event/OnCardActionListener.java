/*
 * Receives each action a card holder reports, with its card data and any extra arguments.
 */
package com.torvoro.service.card.event;

import com.torvoro.service.card.data.POCardData;

/*
 *
 *  OnCardActionListener
 *
 */
public interface OnCardActionListener {
    void OnCardActionPerformed(ECardAction eAction, POCardData cardData, Object... params);
}
