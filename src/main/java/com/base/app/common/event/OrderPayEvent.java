/*
 * Immutable carrier for one payment result; success is fixed when the event is made.
 */
package com.base.app.common.event;

/**
 * Posted when a payment returns, with whether it succeeded.
 */
public class OrderPayEvent {
    private final boolean success;

    public OrderPayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
