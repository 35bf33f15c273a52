/*
 * Handles push messages. Once the opt-in check passes, the "result" object of the JSON payload
 * decides the route. Post-related messages go to the find-friend screen or, if that screen does
 * not exist, to the local database. Note comments go to the world screen, but only while it
 * exists. Bell and vibration are then applied independently, each from its own setting. Screens
 * are reached through their static instance fields, which are null whenever those screens are not
 * alive.
 */
package cn.welvilia.travel.receiver;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import cn.welvilia.travel.bean.CmtPushMessage;
import cn.welvilia.travel.bean.PushPostBarBean;
import cn.welvilia.travel.db.ParDBOpreation;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendFragment;
import cn.welvilia.travel.ui.activitys.word.WordFragment;
import cn.welvilia.travel.utils.L;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息：帖子的评论/回复（result 带 fid）进找伙伴的消息栏，游记的评论进看世界的消息栏。
 * 按消息设置提醒；"消息提醒"关闭时忽略消息。
 */
public class TravelPushReceiver extends PushMessageReceiver {

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		L.i("push message: " + message);
		// The default of false means messages are dropped until the user turns reminders on.
		if (!SharedPreferenceUtil.getBoolean("REMIND_MSG", false)) {
			return;
		}
		// Expects the message to be a JSON object holding a "result" object; the presence of "fid"
		// is the only routing rule.
		JSONObject result = JSON.parseObject(message).getJSONObject("result");
		if (result.containsKey("fid")) {
			if (FindFriendFragment.instance != null) {
				FindFriendFragment.instance.showReadMessage(message);
			} else {
				// 找伙伴页还没建立：先存起来，建立时 showReadView 会显示
				new ParDBOpreation(context).inserMessage(result.toJavaObject(PushPostBarBean.PushPostBarBeanRequest.class));
			}
			// The counter is bumped for every post-bar message, whether it was shown or stored.
			if (MainActivity.instance != null) {
				MainActivity.instance.addCountBtn3();
			}
		} else if (WordFragment.instance != null) {
			List<CmtPushMessage.PushTravelInfoBeanRequest> list = new ArrayList<CmtPushMessage.PushTravelInfoBeanRequest>();
			list.add(result.toJavaObject(CmtPushMessage.PushTravelInfoBeanRequest.class));
			WordFragment.instance.showReadMessage(list);
		}
		// The bell and vibration run even when the message reached no screen.
		if (SharedPreferenceUtil.getBoolean("REMIND_BELL", false)) {
			Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
		// Vibrates for 200 milliseconds.
		if (SharedPreferenceUtil.getBoolean("REMIND_VIBRATION", false)) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
		}
	}
}
