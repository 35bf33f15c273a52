/*
 * Covers paging and view counts on the board's post list, writing a post, and the detail screen
 * with its comments and replies. Each test signs in, seeds posts or comments through Board's
 * direct requests, then opens the board on a freshly started main screen and drives it. openBoard
 * fills main and list, which titles, loadMore and addPost need. Titles carry System.nanoTime where
 * a test must tell its own posts from others already on the server.
 */
package cn.welvilia.travel.board;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.findFriend.*;
import cn.welvilia.travel.ui.adapter.FindFriendIndexAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The board (tab 2), writing a post, the post detail. */
public class BoardTest extends AppTest {
    MainActivity main;
    RecyclerView list;

    void openBoard() throws Exception {
        main = start(MainActivity.class);
        list = Board.openBoard(main);
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data, not its views, so posts outside the visible area count too.
        for (Object post : ((FindFriendIndexAdapter) list.getAdapter()).getmDatas()) titles.add(((PostBarBean) post).getTitle());
        return titles;
    }

    void loadMore() throws Exception {
        // Counting before the scroll lets the wait tell a new page from the one already shown.
        int shown = titles().size();
        Board.scrollToEnd(list);
        waitFor(() -> titles().size() > shown);
    }

    Activity addPost(String title, String content) throws Exception {
        main.findViewById(R.id.find_friend_index_btn).performClick();
        Activity add = startNext();
        assertEquals(FindFriendAddActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.find_friend_index_add_title)).setText(title);
        ((EditText) add.findViewById(R.id.find_friend_index_add_content)).setText(content);
        // The button is tapped through the window rather than with performClick.
        Board.tap(add.findViewById(R.id.right_btn));
        return add;
    }

    static Activity write(Runnable open, String text) throws Exception {
        // open must make a detail screen start the comment screen, which is what startNext
        // returns.
        open.run();
        Activity write = startNext();
        assertEquals(PostBarCommentActivity.class, write.getClass());
        ((EditText) write.findViewById(R.id.find_friend_input_comment)).setText(text);
        Board.tap(write.findViewById(R.id.right_btn));
        return write;
    }

    static ViewGroup comments(Activity detail) {
        return detail.findViewById(R.id.post_bar_info_cmt_layout);
    }

    @Test
    public void boardPagesAndCountsAView() throws Exception {
        signIn("小林");
        String tag = "board-" + System.nanoTime();
        // Fifteen new posts fill the first page of 10 and part of the next.
        for (int i = 1; i <= 15; i++) Board.writePost(tag + " " + i, "一起去西湖");
        // The newest post is "tag 15", so it carries the comment the detail check looks for.
        Board.comment(Board.newest().getList().get(0).getFid(), "阿杰", "", "算我一个");
        openBoard();
        assertEquals(10, titles().size());
        assertEquals(tag + " 15", titles().get(0));
        // One more page reaches all 15, since their five oldest sit on page two.
        loadMore();
        for (int i = 1; i <= 15; i++) assertTrue(titles().contains(tag + " " + i));
        // the last page, then the end: each post once
        int total = Board.newest().getTotalPageSize();
        while (titles().size() < total) loadMore();
        // total is the server's count of all posts; once every post is listed, one more scroll
        // brings the end-of-list toast.
        Board.scrollToEnd(list);
        waitFor(() -> "没有更多内容！".equals(lastToast()));
        // The set and the list have the same size, so no post arrived twice across pages.
        assertEquals(total, new HashSet<>(titles()).size());
        assertEquals(total, titles().size());
        // opening a post counts a view: the board shows it after a refresh
        list.scrollToPosition(0);
        // After scrolling back, the first row's holder may not exist yet, so it is awaited.
        waitFor(() -> list.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Activity detail = startNext();
        waitFor(() -> texts(comments(detail)).contains("算我一个"));
        detail.finish();
        // The fragment's static instance is refreshed directly instead of through a pull.
        FindFriendFragment.instance.onRefresh();
        waitFor(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.find_friend_item_count)).getText().toString()));
    }

    @Test
    public void writtenPostHeadsTheBoard() throws Exception {
        signIn("小周");
        // Eleven posts make a second page, so loadMore has something to add before the new post is
        // written.
        for (int i = 1; i <= 11; i++) Board.writePost("post " + i, "同行");
        openBoard();
        loadMore();
        String title = "五一去黄山 " + System.nanoTime();
        // The add screen closing marks that the post was sent.
        waitFor(addPost(title, "缺两个人")::isFinishing);
        waitFor(() -> titles().get(0).equals(title));
        // The new post appears once at the head, not on top of a list that already held it.
        assertEquals(titles().size(), new HashSet<>(titles()).size());
        assertEquals("小周", ((PostBarBean) ((FindFriendIndexAdapter) list.getAdapter()).getItem(0)).getNickName());
    }

    @Test
    public void emptyContentIsNotSent() throws Exception {
        signIn("小郑");
        // The post count is taken before the attempt; an unchanged count after it shows no request
        // was sent.
        int posts = Board.newest().getTotalPageSize();
        openBoard();
        Activity add = addPost("空内容", "");
        assertEquals("输入不能为空!!!", lastToast());
        assertFalse(add.isFinishing());
        assertEquals(posts, Board.newest().getTotalPageSize());
    }

    @Test
    public void openPostCommentAndReply() throws Exception {
        signIn("阿梅");
        String title = "千岛湖拼车 " + System.nanoTime();
        Board.writePost(title, "周末去千岛湖，有车");
        signIn("老陈");
        openBoard();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = startNext();
        assertEquals(PostBarInfoActivity.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of(title, "周末去千岛湖，有车", "阿梅", "刚刚")));
        Activity write = write(() -> Board.tap(detail.findViewById(R.id.right_btn)), "我也去");
        waitFor(() -> comments(detail).getChildCount() == 1);
        assertEquals("评论成功！！", lastToast());
        assertTrue(write.isFinishing());
        // The comment is credited to the signed-in user, not to the post's author.
        assertEquals(List.of("老陈", "刚刚", "我也去"), texts(comments(detail)));
        // Tapping a comment row opens the comment screen as a reply to that comment.
        write(() -> comments(detail).getChildAt(0).performClick(), "几点出发？");
        waitFor(() -> comments(detail).getChildCount() == 2);
        assertEquals(List.of("老陈", "刚刚", "回复 老陈：几点出发？"), texts(comments(detail).getChildAt(0)));
    }

    @Test
    public void postFromAMessageWithMoreComments() throws Exception {
        signIn("阿梅");
        int fid = Board.writePost("莫干山徒步", "周六早上出发");
        for (int i = 1; i <= 12; i++) Board.comment(fid, "路人" + i, "", "第" + i + "条");
        // With flag "1" and an fid, the detail is opened from the id alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostBarInfoActivity.class).putExtra("flag", "1").putExtra("fid", fid);
        Activity detail = Robolectric.buildActivity(PostBarInfoActivity.class, intent).setup().get();
        // Only 10 of the 12 comments come with the first load.
        waitFor(() -> comments(detail).getChildCount() == 10);
        assertEquals("莫干山徒步", ((TextView) detail.findViewById(R.id.post_bar_info_title)).getText().toString());
        // Newest comment first.
        assertEquals("第12条", texts(comments(detail).getChildAt(0)).get(2));
        TextView more = detail.findViewById(R.id.post_bar_info_more);
        more.performClick();
        waitFor(() -> comments(detail).getChildCount() == 12);
        // Once all comments are shown, the more button hides.
        assertEquals(View.GONE, more.getVisibility());
        // an empty comment is not sent
        ShadowToast.reset();
        assertFalse(write(() -> Board.tap(detail.findViewById(R.id.right_btn)), "").isFinishing());
        assertEquals("输入不能为空！", lastToast());
    }
}
