// Stand-in for the Baidu push SDK's PushMessageReceiver: hands a MESSAGE broadcast to onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
		}
	}

	public abstract void onMessage(Context context, String message, String customContentString);
}
