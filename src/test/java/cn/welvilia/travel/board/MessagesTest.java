package cn.welvilia.travel.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.AddMyTravelInfo;
import cn.welvilia.travel.platfrom.SearchMyTravelIndexServlet;
import cn.welvilia.travel.platfrom.SearchPostBarListServlet;
import cn.welvilia.travel.platfrom.WriteCommentServlet;
import cn.welvilia.travel.platfrom.WritePostBarCmtServlet;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.MessageActivity;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendFragment;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarInfoActivity;
import cn.welvilia.travel.ui.activitys.personal.MessageSettingActivity;
import cn.welvilia.travel.ui.widget.NavBarButton;
import cn.welvilia.travel.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J16 pushed messages: replies to your posts on tab 2, comments on your notes on tab 0, and the message settings. */
public class MessagesTest extends AppTest {
    MainActivity main;

    /** Each test is a new start of the app, whose process has no board yet (the JVM keeps the last test's). */
    @Before
    public void newProcess() {
        FindFriendFragment.instance = null;
    }

    /** The user turns a switch of MessageSettingActivity. */
    static void turn(int switchId) {
        Activity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        ((CheckBox) settings.findViewById(switchId)).performClick();
        settings.finish();
    }

    /** The push service hands a message to the app, as its broadcast. */
    static void push(JSONObject result) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", new JSONObject().fluentPut("result", result).toJSONString()).putExtra("custom_content", ""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject replyTo(int fid, String title, String content) {
        return new JSONObject().fluentPut("type", 1).fluentPut("account", "13600000000").fluentPut("nickName", "阿杰")
                .fluentPut("rNickName", "小青").fluentPut("avaterImg", "").fluentPut("time", "2024-05-01 10:00:00")
                .fluentPut("content", content).fluentPut("fid", fid).fluentPut("title", title);
    }

    void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Board.settle(main, R.id.word_index_refreshlayout);
    }

    int badge(int tabId) {
        return ((NavBarButton) main.findViewById(tabId)).getCounter();
    }

    /** The visible banner text of a tab, or null. */
    String banner(int layoutId, int countId) {
        View layout = main.findViewById(layoutId);
        return layout.getVisibility() == View.VISIBLE ? ((TextView) main.findViewById(countId)).getText().toString() : null;
    }

    static List<String> row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void replyToYourPostShowsOnTheBoardAndOpensThePost() throws Exception {
        String me = Board.signIn("小青"), title = "徽杭古道 " + System.nanoTime();
        Board.writePost(title, "四月走古道");
        int fid = JsonUtil.json2bean(Board.post(SearchPostBarListServlet.ADDRESS, new SearchPostBarListServlet(1, 1)),
                SearchPostBarListServlet.GetPostBarListDataRsp.class).getList().get(0).getFid();
        Board.post("/servlet/WritePostBarCmtServlet", new WritePostBarCmtServlet(1, "13600000000", me, "阿杰", "小青", "", "2024-05-01 10:00:00", "我报名", fid));
        turn(R.id.remind_message);
        startMain();
        push(replyTo(fid, title, "我报名"));
        assertEquals(1, badge(R.id.main_title_btn3_tv));
        main.findViewById(R.id.main_title_btn3_tv).performClick();
        Board.settle(main, R.id.find_friend_index_refreshlayout);
        assertEquals("1条新消息", banner(R.id.find_friend_read_count_layout, R.id.find_friend_read_count));
        Activity messages = Board.startAsSent(main.findViewById(R.id.find_friend_read_count_layout));
        assertEquals(MessageActivity.class, messages.getClass());
        assertEquals(0, badge(R.id.main_title_btn3_tv));
        assertEquals(null, banner(R.id.find_friend_read_count_layout, R.id.find_friend_read_count));
        ListView list = messages.findViewById(R.id.message_listview);
        assertEquals(List.of("阿杰", "2024-05-01 10:00:00", "我报名", title), row(list, 0));
        list.performItemClick(null, 0, 0);
        Activity detail = startNext();
        assertEquals(PostBarInfoActivity.class, detail.getClass());
        waitFor(() -> texts(detail.findViewById(R.id.post_bar_info_cmt_layout)).contains("回复 小青：我报名"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains(title));
        // cleared for good: after a restart the board has no banner, and one more reply counts as one
        startMain();
        main.findViewById(R.id.main_title_btn3_tv).performClick();
        Board.settle(main, R.id.find_friend_index_refreshlayout);
        assertEquals(null, banner(R.id.find_friend_read_count_layout, R.id.find_friend_read_count));
        push(replyTo(fid, title, "还有位置吗"));
        assertEquals(1, badge(R.id.main_title_btn3_tv));
        assertEquals("1条新消息", banner(R.id.find_friend_read_count_layout, R.id.find_friend_read_count));
    }

    @Test
    public void commentsOnYourNoteComeAtStartOnTabZero() throws Exception {
        String me = Board.signIn("小青");
        Board.post(AddMyTravelInfo.ADDRESS, new AddMyTravelInfo("0", "2", "2024-5-1", "2", "300", "杭州", "西湖一日", "",
                "正文 &%&", "", me, "", "小青", "1", "0", 0));
        int uid = JsonUtil.json2bean(Board.post(SearchMyTravelIndexServlet.ADDRESS, new SearchMyTravelIndexServlet(me, "0")),
                SearchMyTravelIndexServlet.SearchMyTravelIndexServletRsp.class).getList().get(0).getUid();
        Board.post(WriteCommentServlet.ADDRESS, new WriteCommentServlet("13600000000", "阿杰", "", "拍得真好", "2024-05-01 10:00:00", uid));
        startMain();
        waitFor(() -> "1条新消息".equals(banner(R.id.word_read_count_layout, R.id.word_read_count)));
        assertEquals(1, badge(R.id.main_title_btn1_tv));
        main.findViewById(R.id.word_read_count_layout).performClick();
        Activity messages = startNext();
        assertEquals(0, badge(R.id.main_title_btn1_tv));
        assertEquals(null, banner(R.id.word_read_count_layout, R.id.word_read_count));
        ListView list = messages.findViewById(R.id.message_listview);
        assertEquals(List.of("阿杰", "2024-05-01 10:00:00", "拍得真好", "西湖一日"), row(list, 0));
        list.performItemClick(null, 0, 0);
        Activity comments = startNext();
        assertEquals(CommentIndexActivity.class, comments.getClass());
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("拍得真好"));
        // fetched once: the next start shows no banner
        startMain();
        assertEquals(null, banner(R.id.word_read_count_layout, R.id.word_read_count));
        assertEquals(0, badge(R.id.main_title_btn1_tv));
    }

    @Test
    public void theReceiverHonoursTheMessageSettings() throws Exception {
        Board.signIn("小青");
        startMain();
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // off by default, as the settings screen shows it: the push is dropped
        push(replyTo(1, "帖子", "在吗"));
        assertEquals(0, badge(R.id.main_title_btn3_tv));
        main.findViewById(R.id.main_title_btn3_tv).performClick();
        Board.settle(main, R.id.find_friend_index_refreshlayout);
        assertEquals(null, banner(R.id.find_friend_read_count_layout, R.id.find_friend_read_count));
        assertFalse(shadowOf(vibrator).isVibrating());
        // messages and vibration on: a reply and a note comment both arrive, and the phone vibrates
        turn(R.id.remind_message);
        turn(R.id.remind_vibration);
        push(replyTo(1, "帖子", "在吗"));
        assertEquals(1, badge(R.id.main_title_btn3_tv));
        assertEquals("1条新消息", banner(R.id.find_friend_read_count_layout, R.id.find_friend_read_count));
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        push(new JSONObject().fluentPut("uid", 1).fluentPut("traveltitle", "游记").fluentPut("cmtNickName", "阿杰")
                .fluentPut("cmtContent", "赞").fluentPut("cmtAvater", ""));
        assertEquals(1, badge(R.id.main_title_btn1_tv));
        assertEquals("1条新消息", banner(R.id.word_read_count_layout, R.id.word_read_count));
        // the bell too
        turn(R.id.remind_bell);
        push(replyTo(1, "帖子", "还在吗"));
        assertEquals(2, badge(R.id.main_title_btn3_tv));
    }
}
