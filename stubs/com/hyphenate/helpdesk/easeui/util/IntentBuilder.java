package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;

/**
 * Stand-in for the Easemob customer-service (kefu) SDK, written for this project: the SDK is not
 * served by any registry here and the customer-service server can't be reached.
 * Builds the Intent that opens the chat screen for one service number.
 */
public class IntentBuilder {

    private final Context context;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        // Started from the application context, so it needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
