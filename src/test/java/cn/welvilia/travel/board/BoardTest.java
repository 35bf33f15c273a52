package cn.welvilia.travel.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.PostBarBean;
import cn.welvilia.travel.platfrom.SearchPostBarListServlet;
import cn.welvilia.travel.platfrom.WritePostBarCmtServlet;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendAddActivity;
import cn.welvilia.travel.ui.activitys.findFriend.FindFriendFragment;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarInfoActivity;
import cn.welvilia.travel.ui.adapter.FindFriendIndexAdapter;
import cn.welvilia.travel.utils.JsonUtil;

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

    /** Opens the main screen, lets the square load, then opens tab 2 and waits for its first page. */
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

    @Test
    public void boardPagesAndCountsAView() throws Exception {
        Board.signIn("小林");
        String tag = "J13-" + System.nanoTime();
        for (int i = 1; i <= 15; i++) Board.writePost(tag + " " + i, "一起去西湖");
        int fid = JsonUtil.json2bean(Board.post(SearchPostBarListServlet.ADDRESS, new SearchPostBarListServlet(1, 1)),
                SearchPostBarListServlet.GetPostBarListDataRsp.class).getList().get(0).getFid();
        Board.post("/servlet/WritePostBarCmtServlet", new WritePostBarCmtServlet(0, "", "", "阿杰", "", "", "2024-05-01 10:00:00", "算我一个", fid));
        openBoard();
        assertEquals(10, titles().size());
        assertEquals(tag + " 15", titles().get(0));
        Board.scrollToEnd(list);
        waitFor(() -> titles().size() > 10);
        for (int i = 1; i <= 15; i++) assertTrue(titles().contains(tag + " " + i));
        // opening a post counts a view: the board shows it after a refresh
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = startNext();
        assertEquals(PostBarInfoActivity.class, detail.getClass());
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.post_bar_info_cmt_layout)).getChildCount() == 1);
        detail.finish();
        FindFriendFragment.instance.onRefresh();
        waitFor(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.find_friend_item_count)).getText().toString()));
    }

    @Test
    public void loadMoreShowsEachPostOnceThenEnds() throws Exception {
        Board.signIn("小吴");
        for (int i = 1; i <= 12; i++) Board.writePost("J13 end " + i, "同行");
        int total = JsonUtil.json2bean(Board.post(SearchPostBarListServlet.ADDRESS, new SearchPostBarListServlet(1, 1)),
                SearchPostBarListServlet.GetPostBarListDataRsp.class).getTotalPageSize();
        openBoard();
        while (titles().size() < total) {
            int shown = titles().size();
            Board.scrollToEnd(list);
            waitFor(() -> titles().size() > shown);
        }
        ShadowToast.reset();
        Board.scrollToEnd(list);
        waitFor(() -> "没有更多内容！".equals(lastToast()));
        assertEquals(total, titles().size());
        assertEquals(total, new HashSet<>(titles()).size());
        // a refresh starts again from page 1
        FindFriendFragment.instance.onRefresh();
        waitFor(() -> titles().size() == 10);
    }

    @Test
    public void writtenPostHeadsTheBoard() throws Exception {
        Board.signIn("小周");
        for (int i = 1; i <= 11; i++) Board.writePost("J14 " + i, "同行");
        openBoard();
        Board.scrollToEnd(list);
        waitFor(() -> titles().size() > 10);
        main.findViewById(R.id.find_friend_index_btn).performClick();
        Activity add = startNext();
        assertEquals(FindFriendAddActivity.class, add.getClass());
        String title = "五一去黄山 " + System.nanoTime();
        ((EditText) add.findViewById(R.id.find_friend_index_add_title)).setText(title);
        ((EditText) add.findViewById(R.id.find_friend_index_add_content)).setText("缺两个人");
        Board.tap(add.findViewById(R.id.right_btn));
        waitFor(add::isFinishing);
        waitFor(() -> titles().get(0).equals(title));
        assertEquals(titles().size(), new HashSet<>(titles()).size());
        assertEquals("小周", ((PostBarBean) ((FindFriendIndexAdapter) list.getAdapter()).getItem(0)).getNickName());
    }

    @Test
    public void emptyTitleOrContentIsNotSent() throws Exception {
        Board.signIn("小郑");
        openBoard();
        main.findViewById(R.id.find_friend_index_btn).performClick();
        Activity add = startNext();
        String title = "空内容 " + System.nanoTime();
        EditText titleIn = add.findViewById(R.id.find_friend_index_add_title), contentIn = add.findViewById(R.id.find_friend_index_add_content);
        String[][] cases = {{title, ""}, {"", "只有内容"}};
        for (String[] c : cases) {
            titleIn.setText(c[0]);
            contentIn.setText(c[1]);
            ShadowToast.reset();
            Board.tap(add.findViewById(R.id.right_btn));
            assertEquals("输入不能为空!!!", lastToast());
            assertFalse(add.isFinishing());
        }
        FindFriendFragment.instance.onRefresh();
        Board.settle(main, R.id.find_friend_index_refreshlayout);
        assertFalse(titles().contains(title));
        assertFalse(titles().contains(""));
    }
}
