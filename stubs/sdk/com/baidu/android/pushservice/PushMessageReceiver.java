// Stand-in for the Baidu push SDK's PushMessageReceiver: hands a pushed message broadcast (extras message, custom_content) to onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast counts as a message here; the Baidu receiver also dispatches bind and
		// notification-click events.
		onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
	}

	public abstract void onMessage(Context context, String message, String customContentString);
}
