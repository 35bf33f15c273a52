/*
 * Keeps one lazily created instance that holds a single UMSocialService, and passes each share
 * request's title, text, target link and image link to that service unchanged.
 */
package cn.welvilia.travel.utils;

import android.app.Activity;

import com.umeng.socialize.UMSocialService;

public class ShareContentUtils {
	private static ShareContentUtils shareContentUtils = null;
	private final UMSocialService service = new UMSocialService();

	public static ShareContentUtils getShareContentUtils() {
		// The first call creates the instance and later calls return the same one, so every share
		// goes through the same service.
		if (shareContentUtils == null) {
			shareContentUtils = new ShareContentUtils();
		}
		return shareContentUtils;
	}

	// 打开分享面板
	public void openShare(Activity activity, String title, String content, String targetUrl, String imageUrl) {
		service.share(activity, title, content, targetUrl, imageUrl);
	}
}
