/*
 * Sends broadcasts in the push service's format while a main screen runs. The tests then check the
 * tab badges, the banners over the board and the notes list, the message list, and the screen each
 * message opens. turn flips a message setting through its own screen. push delivers a message and
 * idles the looper so the receiver has run before the asserts, and badge and banner read the
 * results from main. Note comments also reach a main screen from the server at start, which two
 * tests check across restarts.
 */
package cn.welvilia.travel.board;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.WriteCommentServlet;
import cn.welvilia.travel.ui.activitys.*;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendFragment;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarInfoActivity;
import cn.welvilia.travel.ui.activitys.personal.MessageSettingActivity;
import cn.welvilia.travel.ui.widget.NavBarButton;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Pushed messages: replies to your posts on tab 2, comments on your notes on tab 0, and the message switches. */
public class MessagesTest extends AppTest {
    /**
     * The banner layouts for post replies (tab 2) and for note comments (tab 0).
     */
    static final int BAR = R.id.find_friend_read_count_layout, WORD = R.id.word_read_count_layout;
    MainActivity main;

    /** Each test is a new start of the app, whose process has no board yet (the JVM keeps the last test's). */
    @Before
    public void newProcess() {
        FindFriendFragment.instance = null;
    }

    /** The user taps a switch of MessageSettingActivity. */
    static void turn(int switchId) {
        Activity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // The later pushes in these tests depend on the setting lasting after this screen is
        // finished.
        settings.findViewById(switchId).performClick();
        settings.finish();
    }

    /** The push service hands a message to the app, as its broadcast. */
    static void push(JSONObject result) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app. The message extra wraps the payload under
        // "result".
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", new JSONObject().fluentPut("result", result).toJSONString()).putExtra("custom_content", ""));
        // The broadcast is delivered on the main looper, so idling runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject reply(int fid, String title, String content) {
        // Type 1 is a reply to a post: fid and title name the post, and rNickName names the one
        // replied to.
        return new JSONObject().fluentPut("type", 1).fluentPut("account", "13600000000").fluentPut("nickName", "阿杰")
                .fluentPut("rNickName", "小青").fluentPut("avaterImg", "").fluentPut("time", "2024-05-01 10:00:00")
                .fluentPut("content", content).fluentPut("fid", fid).fluentPut("title", title);
    }

    int badge(int tabId) {
        return ((NavBarButton) main.findViewById(tabId)).getCounter();
    }

    /** The banner's text, or null while it is hidden. */
    String banner(int layoutId) {
        View layout = main.findViewById(layoutId);
        // A layout that is not VISIBLE reads as null, which keeps a hidden banner apart from an
        // empty one.
        return layout.getVisibility() == View.VISIBLE ? texts(layout).get(0) : null;
    }

    /** The first message's texts; then taps it. */
    static List<String> openFirst(Activity messages) {
        ListView list = messages.findViewById(R.id.message_listview);
        // Row 0's view is built without recycling, so its texts can be read whether or not the
        // list has laid out.
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        list.performItemClick(null, 0, 0);
        return row;
    }

    @Test
    public void replyToYourPostShowsOnTheBoardAndOpensThePost() throws Exception {
        signIn("小青");
        String title = "徽杭古道 " + System.nanoTime();
        int fid = Board.writePost(title, "四月走古道");
        Board.comment(fid, "阿杰", "小青", "我报名");
        // Messages are off by default, as the last test shows, so they are turned on before the
        // push.
        turn(R.id.remind_message);
        main = start(MainActivity.class);
        push(reply(fid, title, "我报名"));
        assertEquals(1, badge(R.id.main_title_btn3_tv));
        Board.openBoard(main);
        assertEquals("1条新消息", banner(BAR));
        // The message screen is built from the intent as it was sent, not from later changes to
        // it.
        Activity messages = Board.startAsSent(main.findViewById(BAR));
        assertEquals(MessageActivity.class, messages.getClass());
        // Opening the messages clears both the badge and the banner.
        assertEquals(0, badge(R.id.main_title_btn3_tv));
        assertEquals(null, banner(BAR));
        // The row reads sender, time, content, then post title.
        assertEquals(List.of("阿杰", "2024-05-01 10:00:00", "我报名", title), openFirst(messages));
        Activity detail = startNext();
        assertEquals(PostBarInfoActivity.class, detail.getClass());
        waitFor(() -> texts(detail.getWindow().getDecorView()).containsAll(List.of(title, "回复 小青：我报名")));
        // cleared for good: after a restart the board has no banner, and one more reply counts as one
        main = start(MainActivity.class);
        Board.openBoard(main);
        assertEquals(null, banner(BAR));
        push(reply(fid, title, "还有位置吗"));
        // The count is one, not two, because the first reply was cleared.
        assertEquals(1, badge(R.id.main_title_btn3_tv));
        assertEquals("1条新消息", banner(BAR));
    }

    @Test
    public void commentsOnYourNoteComeAtStartOnTabZero() throws Exception {
        signIn("小青");
        // addNote returns the note's uid, which the comment request below targets.
        int uid = addNote("0", "西湖一日", "杭州", "0");
        // The comment goes straight to the server with no push, so the banner can only come from
        // what the main screen fetches at start.
        post(WriteCommentServlet.ADDRESS, new WriteCommentServlet("13600000000", "阿杰", "", "拍得真好", "2024-05-01 10:00:00", uid));
        main = start(MainActivity.class);
        waitFor(() -> "1条新消息".equals(banner(WORD)));
        assertEquals(1, badge(R.id.main_title_btn1_tv));
        main.findViewById(WORD).performClick();
        Activity messages = startNext();
        assertEquals(0, badge(R.id.main_title_btn1_tv));
        assertEquals(null, banner(WORD));
        assertEquals(List.of("阿杰", "2024-05-01 10:00:00", "拍得真好", "西湖一日"), openFirst(messages));
        Activity comments = startNext();
        assertEquals(CommentIndexActivity.class, comments.getClass());
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("拍得真好"));
        // fetched once: the next start shows no banner
        main = start(MainActivity.class);
        // The same comment is not counted again at the next start.
        assertEquals(null, banner(WORD));
    }

    @Test
    public void aNoteCommentPushedAfterTheMainScreenWasLeftShowsAtTheNextStart() throws Exception {
        signIn("小青");
        int uid = addNote("0", "西湖一日", "杭州", "0");
        turn(R.id.remind_message);
        // This main screen is left and destroyed before the push arrives.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        repliesArrived();
        left.pause().stop().destroy();
        post(WriteCommentServlet.ADDRESS, new WriteCommentServlet("13600000000", "阿杰", "", "拍得真好", "2024-05-01 10:00:00", uid));
        // A note-comment push uses uid and traveltitle keys rather than the reply fields.
        push(new JSONObject().fluentPut("uid", uid).fluentPut("traveltitle", "西湖一日").fluentPut("cmtNickName", "阿杰").fluentPut("cmtContent", "拍得真好"));
        main = start(MainActivity.class);
        // The comment shows at the next start although no main screen was running when it was
        // pushed.
        waitFor(() -> "1条新消息".equals(banner(WORD)));
    }

    @Test
    public void theReceiverHonoursTheMessageSettings() throws Exception {
        signIn("小青");
        main = start(MainActivity.class);
        Board.openBoard(main);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // off by default, as the settings screen shows it: the push is dropped
        push(reply(1, "帖子", "在吗"));
        assertEquals(0, badge(R.id.main_title_btn3_tv));
        assertEquals(null, banner(BAR));
        // A dropped push leaves the vibrator off too.
        assertFalse(shadowOf(vibrator).isVibrating());
        // messages and vibration on: a reply and a note comment both arrive, and the phone vibrates
        turn(R.id.remind_message);
        turn(R.id.remind_vibration);
        push(reply(1, "帖子", "在吗"));
        assertEquals(1, badge(R.id.main_title_btn3_tv));
        assertEquals("1条新消息", banner(BAR));
        // With vibration on, a reply vibrates for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        push(new JSONObject().fluentPut("uid", 1).fluentPut("traveltitle", "游记").fluentPut("cmtNickName", "阿杰").fluentPut("cmtContent", "赞"));
        // The note comment counts on tab 0's badge, apart from the board's.
        assertEquals(1, badge(R.id.main_title_btn1_tv));
        assertEquals("1条新消息", banner(WORD));
    }
}
