/*
 * Drives a note's comment page under Robolectric and checks both the screen and the server. open()
 * has one account write a note and post n comments to it, then signs in as a second account and
 * starts the comment activity with the note's extras. It also keeps the note's id in uid and the
 * page's RecyclerView in list. row() finds a comment by its text among the rows now attached, and
 * type() fills and sends whichever write or reply popup opened last. The tests page through the
 * list, write, reply and delete, and check that empty texts and deleting someone else's comment
 * are refused.
 */
package cn.welvilia.travel.notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.GetCommentCountServlet;
import cn.welvilia.travel.platfrom.WriteCommentServlet;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The comments of a note (CommentIndexActivity). */
public class CommentsTest extends AppTest {
    /**
     * Set by open() and read by row(), so row() only works after open() has run.
     */
    RecyclerView list;
    /**
     * The note's id from addNote. The second test uses it to ask the server how many comments the
     * note has.
     */
    int uid;

    /** A note of "作者" with n comments of its own, opened by a reader as the detail's comment button opens it. */
    CommentIndexActivity open(int n) throws Exception {
        signIn("作者");
        uid = addNote("0", "西湖三日", "杭州西湖", "0", "", "第一天 &%&", "", "1");
        // The comments are posted while the author is still signed in, so the account read from
        // preferences is the author's. Comment i is numbered from 1 in posting order.
        for (int i = 1; i <= n; i++)
            post(WriteCommentServlet.ADDRESS, new WriteCommentServlet(SharedPreferenceUtil.getString("ACCOUNT", ""), "作者", "",
                    "评论" + i, TimeUtils.getCurrentTimeInString(), uid));
        // The page is then opened by a different account, so the preset comments are someone
        // else's and only what this reader writes is their own.
        signIn("读者");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentIndexActivity.class).putExtra("uid", uid)
                .putExtra("traveltitle", "西湖三日").putExtra("travelNickName", "作者");
        CommentIndexActivity page = Robolectric.buildActivity(CommentIndexActivity.class, intent).setup().get();
        list = page.findViewById(R.id.comment_index_listview);
        return page;
    }

    /** The row that shows the text, or null. */
    View row(String text) {
        // Only attached children are scanned, so a row scrolled out of view gives null. Callers
        // scroll or wait before asking.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /** Types into the latest write/reply popup and presses its button; the popup's hint. */
    static CharSequence type(String text) {
        // The latest popup is used, so this must run right after the click that opens the write or
        // reply popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText input = pop.findViewById(R.id.comment_respond_dialog_txt_id);
        input.setText(text);
        pop.findViewById(R.id.comment_respond_dialog_btn_id).performClick();
        return input.getHint();
    }

    @Test
    public void pageWriteReplyAndDelete() throws Exception {
        CommentIndexActivity page = open(11);
        // With 11 comments the first page shows ten plus a footer, so the count is 11, and the
        // newest, 评论11, comes first.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && row("评论11") != null);  // ten and the footer, newest first
        // Reaching the footer at position 10 loads the next page: 11 comments plus the footer make
        // 12, and the oldest, 评论1, appears.
        list.smoothScrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() == 12 && row("评论1") != null);
        list.smoothScrollToPosition(11);
        // Reaching the footer again with nothing left to load gives this toast.
        waitFor(() -> "无更多评论!".equals(lastToast()));

        ((ViewGroup) page.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        type("我也去过");
        waitFor(() -> "评论成功".equals(lastToast()));
        // The new comment is expected at the top, and row() only sees attached rows.
        list.scrollToPosition(0);
        assertEquals("[读者, 刚刚, 我也去过]", texts(waitFor(() -> row("我也去过"))).toString());

        // Clicking another account's comment opens a reply addressed to its writer, which the
        // popup's hint shows.
        row("评论11").performClick();
        assertEquals("回复：作者", type("同感"));
        waitFor(() -> "回复成功".equals(lastToast()));
        assertEquals("[读者, 回复, 作者, 刚刚, 同感]", texts(waitFor(() -> row("同感"))).toString());

        // the reply's row, reused for plain comments as the list scrolls, shows no reply label there
        waitFor(() -> {
            // Each poll scrolls 50 px further and checks every attached row: it shows 回复 exactly
            // when it holds 同感. The loop returns null until 评论4 is attached, so the scrolling
            // continues until then.
            list.scrollBy(0, 50);
            for (int i = 0; i < list.getChildCount(); i++)
                assertEquals(texts(list.getChildAt(i)).contains("同感"), texts(list.getChildAt(i)).contains("回复"));
            return row("评论4");
        });
        list.scrollToPosition(0);
        // the author's long press asks to delete, and the release starts no reply
        PopupWindow replyPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View own = waitFor(() -> row("同感"));
        int[] at = new int[2];
        // The touch goes 5 px inside the row's top-left corner, in window coordinates, so that it
        // hits the row itself.
        own.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        own.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // Idling the main looper past the long-press timeout lets the long press fire before the
        // finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        own.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The same popup is still the latest, so releasing after the long press started no reply.
        assertSame(replyPop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ShadowDialog.getLatestDialog().findViewById(R.id.toast_dialog_postive_btn).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        // Only the reply is gone. The reader's own comment, written earlier, stays.
        waitFor(() -> row("同感") == null && row("我也去过") != null);
    }

    @Test
    public void emptyTextsAreRefusedAndOnlyOwnCommentsCanBeDeleted() throws Exception {
        CommentIndexActivity page = open(1);
        View theirs = waitFor(() -> row("评论1"));
        // The comment belongs to the author, so the reader's long press must bring up no dialog.
        theirs.performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        ((ViewGroup) page.findViewById(R.id.base_title_right)).getChildAt(0).performClick();
        type("");
        assertEquals("评论不能为空！", lastToast());
        theirs.performClick();
        type("");
        assertEquals("回复不能为空！", lastToast());
        // The server still counts one comment, so neither empty comment nor empty reply was
        // stored.
        assertTrue(post(GetCommentCountServlet.ADDRESS, new GetCommentCountServlet(uid)).contains("\"count\":1"));
    }
}
