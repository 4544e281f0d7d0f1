package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Easemob customer-service (kefu) SDK, written for this project: the SDK is not
 * served by any registry here and the customer-service server can't be reached.
 * The chat screen: a plain page, built in code, saying that customer service can't be reached.
 */
public class ChatActivity extends Activity {

    public static final String EXTRA_SERVICE_IM_NUMBER = "serviceIMNumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText("Customer service " + getIntent().getStringExtra(EXTRA_SERVICE_IM_NUMBER)
                + " can't be reached here.");
        setContentView(text);
    }
}
