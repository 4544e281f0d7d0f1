package com.easefun.polyv.cloudclassdemo.watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Polyv live class SDK, written for this project: the SDK is not served by any
 * registry here and the live class service can't be reached.
 * The live class screen: a plain page, built in code, saying that the service can't be reached.
 */
public class PolyvCloudClassHomeActivity extends Activity {

    public static void startActivityForLiveWithParticipant(Activity activity, String channelId, String userId,
                                                           boolean isNormalLive, boolean isParticipant,
                                                           String rtcType, String courseId) {
        activity.startActivity(new Intent(activity, PolyvCloudClassHomeActivity.class)
                .putExtra("channelId", channelId)
                .putExtra("userId", userId)
                .putExtra("isNormalLive", isNormalLive)
                .putExtra("isParticipant", isParticipant)
                .putExtra("rtcType", rtcType)
                .putExtra("courseId", courseId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only a text message, where the SDK's screen plays the live class of the channel.
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText("Live class " + getIntent().getStringExtra("channelId") + " can't be reached here: "
                + "the live class service is not available.");
        setContentView(text);
    }
}
