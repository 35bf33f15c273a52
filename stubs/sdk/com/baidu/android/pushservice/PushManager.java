// Stand-in for the Baidu push SDK's PushManager: there is no push service to start; messages come as broadcasts (see PushMessageReceiver).
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	/**
	 * Empty here; the Baidu SDK starts its push service and binds the app with the API key.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
