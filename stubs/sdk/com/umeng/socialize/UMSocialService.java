// Stand-in for the Umeng social sign-in and share service: signs in with the identity set per platform, records what is shared.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	public interface AuthListener {
		void onStart(SHARE_MEDIA platform);

		/** info keys: uid, screen_name, gender, profile_image_url. */
		void onComplete(SHARE_MEDIA platform, Map<String, String> info);

		void onError(SHARE_MEDIA platform, Exception e);
	}

	/** One share made through the share panel. */
	public static class Share {
		public final String title, text, imageUrl;

		Share(String title, String text, String imageUrl) {
			this.title = title;
			this.text = text;
			this.imageUrl = imageUrl;
		}
	}

	/** Everything shared so far, oldest first. */
	public static final List<Share> SHARED = new ArrayList<Share>();
	private static final Map<SHARE_MEDIA, Map<String, String>> IDENTITIES = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

	/** The account a sign-in on this platform answers with; a null uid clears it (sign-in then fails). */
	public static void setIdentity(SHARE_MEDIA platform, String uid, String screenName, String gender, String profileImageUrl) {
		if (uid == null) {
			IDENTITIES.remove(platform);
			return;
		}
		Map<String, String> info = new HashMap<String, String>();
		info.put("uid", uid);
		info.put("screen_name", screenName);
		info.put("gender", gender);
		info.put("profile_image_url", profileImageUrl);
		IDENTITIES.put(platform, info);
	}

	/** Answers later on the main looper: onStart, then onComplete with the identity set, or onError with none. */
	public void login(Activity activity, final SHARE_MEDIA platform, final AuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				Map<String, String> info = IDENTITIES.get(platform);
				if (info != null) {
					listener.onComplete(platform, info);
				} else {
					listener.onError(platform, new IllegalStateException("no " + platform + " account signed in"));
				}
			}
		});
	}

	/** Sign-in here needs no other activity, so there is no result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void share(Activity activity, String title, String text, String targetUrl, String imageUrl) {
		SHARED.add(new Share(title, text, imageUrl));
	}
}
