// Stand-in for the Baidu push SDK's PushManager: it only records that push work was started.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	private static boolean started;

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
	}

	public static boolean isStarted() {
		return started;
	}
}
