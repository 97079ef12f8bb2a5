package com.torvoro.service.card.event.swipe;

/**
 * Directions in which a card may be swiped away: START is towards the left, END towards the right.
 */
public enum SwipeDirection {
    NONE,
    START,
    END,
    BOTH;

    /**
     * toEnd is true for a rightward move; NONE allows neither direction.
     */
    public boolean allows(boolean toEnd) {
        return this == BOTH || (toEnd ? this == END : this == START);
    }
}
