package cn.welvilia.travel.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendAddActivity;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendFragment;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarInfoActivity;
import cn.welvilia.travel.ui.adapter.FindFriendIndexAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** J13 the board (tab 2) and J14 writing a post. */
public class BoardTest extends AppTest {
    MainActivity main;
    RecyclerView list;

    /** Opens the main screen, lets the square load, then opens tab 2 and lets its first page load. */
    void openBoard() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Board.settle(main, R.id.word_index_refreshlayout);
        main.findViewById(R.id.main_title_btn3_tv).performClick();
        list = main.findViewById(R.id.find_friend_index_listview);
        Board.settle(main, R.id.find_friend_index_refreshlayout);
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Object post : ((FindFriendIndexAdapter) list.getAdapter()).getmDatas()) titles.add(((PostBarBean) post).getTitle());
        return titles;
    }

    void loadMore() throws Exception {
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
        Board.tap(add.findViewById(R.id.right_btn));
        return add;
    }

    @Test
    public void boardPagesAndCountsAView() throws Exception {
        Board.signIn("小林");
        String tag = "J13-" + System.nanoTime();
        for (int i = 1; i <= 15; i++) Board.writePost(tag + " " + i, "一起去西湖");
        Board.comment(Board.newest().getList().get(0).getFid(), "阿杰", "", "算我一个");
        openBoard();
        assertEquals(10, titles().size());
        assertEquals(tag + " 15", titles().get(0));
        loadMore();
        for (int i = 1; i <= 15; i++) assertTrue(titles().contains(tag + " " + i));
        // opening a post counts a view: the board shows it after a refresh
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Activity detail = startNext();
        assertEquals(PostBarInfoActivity.class, detail.getClass());
        waitFor(() -> texts(detail.findViewById(R.id.post_bar_info_cmt_layout)).contains("算我一个"));
        detail.finish();
        FindFriendFragment.instance.onRefresh();
        waitFor(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.find_friend_item_count)).getText().toString()));
    }

    @Test
    public void loadMoreShowsEachPostOnceThenEnds() throws Exception {
        Board.signIn("小吴");
        for (int i = 1; i <= 12; i++) Board.writePost("J13 end " + i, "同行");
        int total = Board.newest().getTotalPageSize();
        openBoard();
        while (titles().size() < total) loadMore();
        ShadowToast.reset();
        Board.scrollToEnd(list);
        waitFor(() -> "没有更多内容！".equals(lastToast()));
        assertEquals(total, new HashSet<>(titles()).size());
        assertEquals(total, titles().size());
        FindFriendFragment.instance.onRefresh();
        waitFor(() -> titles().size() == 10);
    }

    @Test
    public void writtenPostHeadsTheBoard() throws Exception {
        Board.signIn("小周");
        for (int i = 1; i <= 11; i++) Board.writePost("J14 " + i, "同行");
        openBoard();
        loadMore();
        String title = "五一去黄山 " + System.nanoTime();
        waitFor(addPost(title, "缺两个人")::isFinishing);
        waitFor(() -> titles().get(0).equals(title));
        assertEquals(titles().size(), new HashSet<>(titles()).size());
        assertEquals("小周", ((PostBarBean) ((FindFriendIndexAdapter) list.getAdapter()).getItem(0)).getNickName());
    }

    @Test
    public void emptyTitleOrContentIsNotSent() throws Exception {
        Board.signIn("小郑");
        int posts = Board.newest().getTotalPageSize();
        openBoard();
        Activity add = addPost("空内容", "");
        assertEquals("输入不能为空!!!", lastToast());
        ShadowToast.reset();
        ((EditText) add.findViewById(R.id.find_friend_index_add_title)).setText("");
        ((EditText) add.findViewById(R.id.find_friend_index_add_content)).setText("只有内容");
        Board.tap(add.findViewById(R.id.right_btn));
        assertEquals("输入不能为空!!!", lastToast());
        assertFalse(add.isFinishing());
        assertEquals(posts, Board.newest().getTotalPageSize());
    }
}
