// Stand-in for the Baidu map SDK initializer: the stand-in map has no engine to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
