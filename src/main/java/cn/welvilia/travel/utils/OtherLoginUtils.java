/*
 * Starts a third-party login through UMSocialService and passes its start, success and failure to
 * an OtherLoginListener. The result of the single sign-on activity must be routed back through
 * endActivityResult on the same object.
 */
package cn.welvilia.travel.utils;

import android.app.Activity;
import android.content.Intent;

import cn.welvilia.travel.interfaces.OtherLoginListener;

import com.umeng.socialize.UMSocialService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录. The callbacks come later on the main thread, after OthersLogin has returned.
 */
public class OtherLoginUtils {
	/**
	 * One service per instance; endActivityResult forwards to this same object.
	 */
	private final UMSocialService service = new UMSocialService();

	public void OthersLogin(SHARE_MEDIA platform, Activity activity, final OtherLoginListener listener) {
		service.login(activity, platform, new UMSocialService.AuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				listener.onLoginStart();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, Map<String, String> info) {
				// uid, screen_name, gender, profile_image_url, all Strings
				listener.onLoginComplete(new HashMap<String, Object>(info));
			}

			@Override
			public void onError(SHARE_MEDIA platform, Exception e) {
				// Only the message is logged; the listener gets no details of the error.
				L.i("third-party login failed: " + e.getMessage());
				listener.onLoginException();
			}
		});
	}

	// 单点登录的结果交给SDK处理
	public void endActivityResult(int requestCode, int resultCode, Intent data) {
		service.onActivityResult(requestCode, resultCode, data);
	}
}
