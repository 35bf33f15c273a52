package cn.welvilia.travel.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarCommentActivity;
import cn.welvilia.travel.ui.activitys.findFriend.PostBarInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J15 the post detail: from the board and from a message, its comments, commenting and replying. */
public class PostDetailTest extends AppTest {

    static ViewGroup comments(Activity detail) {
        return detail.findViewById(R.id.post_bar_info_cmt_layout);
    }

    /** Opens the comment screen from the view tapped, writes the text and sends it. */
    static Activity write(Runnable open, String text) throws Exception {
        open.run();
        Activity write = startNext();
        assertEquals(PostBarCommentActivity.class, write.getClass());
        ((EditText) write.findViewById(R.id.find_friend_input_comment)).setText(text);
        Board.tap(write.findViewById(R.id.right_btn));
        return write;
    }

    @Test
    public void openPostCommentAndReply() throws Exception {
        Board.signIn("阿梅");
        String title = "千岛湖拼车 " + System.nanoTime();
        Board.writePost(title, "周末去千岛湖，有车");
        Board.signIn("老陈");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Board.settle(main, R.id.word_index_refreshlayout);
        main.findViewById(R.id.main_title_btn3_tv).performClick();
        Board.settle(main, R.id.find_friend_index_refreshlayout);
        ((RecyclerView) main.findViewById(R.id.find_friend_index_listview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = startNext();
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of(title, "周末去千岛湖，有车", "阿梅", "刚刚")));
        Activity write = write(() -> Board.tap(detail.findViewById(R.id.right_btn)), "我也去");
        waitFor(() -> comments(detail).getChildCount() == 1);
        assertEquals("评论成功！！", lastToast());
        assertTrue(write.isFinishing());
        assertEquals(List.of("老陈", "刚刚", "我也去"), texts(comments(detail)));
        write(() -> comments(detail).getChildAt(0).performClick(), "几点出发？");
        waitFor(() -> comments(detail).getChildCount() == 2);
        assertEquals(List.of("老陈", "刚刚", "回复 老陈：几点出发？"), texts(comments(detail).getChildAt(0)));
    }

    @Test
    public void postFromAMessageAndMoreComments() throws Exception {
        Board.signIn("阿梅");
        String title = "莫干山徒步 " + System.nanoTime();
        int fid = Board.writePost(title, "周六早上出发");
        for (int i = 1; i <= 12; i++) Board.comment(fid, "路人" + i, "", "第" + i + "条");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostBarInfoActivity.class).putExtra("flag", "1").putExtra("fid", fid);
        Activity detail = Robolectric.buildActivity(PostBarInfoActivity.class, intent).setup().get();
        waitFor(() -> comments(detail).getChildCount() == 10);
        assertEquals(title, ((TextView) detail.findViewById(R.id.post_bar_info_title)).getText().toString());
        assertEquals("第12条", texts(comments(detail).getChildAt(0)).get(2));
        TextView more = detail.findViewById(R.id.post_bar_info_more);
        more.performClick();
        waitFor(() -> comments(detail).getChildCount() == 12);
        assertEquals(View.GONE, more.getVisibility());
        // an empty comment is not sent
        Activity write = write(() -> Board.tap(detail.findViewById(R.id.right_btn)), "");
        assertEquals("输入不能为空！", lastToast());
        assertFalse(write.isFinishing());
    }
}
