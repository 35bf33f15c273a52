/*
 * Drives the square, the main screen's list of public notes, through paging, pull-to-refresh,
 * praise toggling, opening a note and its comments, and switching between the note and food tabs.
 * One account stores eleven travel notes, one food note and one that must stay off the square; a
 * second account reads them. titles() reads the adapter's data while shown() reads the cards
 * actually laid out. The tab checks therefore see what is on screen, not what is loaded.
 */
package cn.welvilia.travel.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.WordIndexBean;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.comment.CommentIndexActivity;
import cn.welvilia.travel.ui.activitys.myTravel.TravelInfoActivity;
import cn.welvilia.travel.ui.activitys.word.WordFragment;
import cn.welvilia.travel.ui.adapter.MyBaseAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SquareTest extends AppTest {
    @Test
    public void cardsRefreshLoadMoreOpenCommentsAndPraise() throws Exception {
        signIn("作者");
        // Notes are added in order, so the newest, "第11篇", comes first and "第1篇" is the eleventh,
        // one past a first page of ten.
        for (int i = 1; i <= 11; i++) addNote("0", "第" + i + "篇", "中国浙江省杭州市西湖区北山街", "0");
        addNote("1", "片儿川", "中国浙江省杭州市西湖区北山街", "0");
        // Its last argument "1" keeps this note off the square, as asserted below.
        addNote("0", "不公开的", "中国浙江省杭州市西湖区北山街", "1");
        signIn("读者");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.word_index_listview);
        waitFor(() -> titles(list).size() == 10);
        assertEquals("第11篇", titles(list).get(0));
        assertFalse(titles(list).contains("不公开的"));
        // to the end of the list: the next page comes
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Forty 50 ms steps advance the main looper by two seconds, so the smooth scroll can
        // finish at the last position.
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // With all eleven travel notes loaded, position 10 holds the oldest.
        waitFor(() -> titles(list).size() > 10 && titles(list).get(10).equals("第1篇"));
        // pull to refresh: page 1 again
        WordFragment.instance.onRefresh();
        // Refreshing drops the second page, leaving ten cards again.
        waitFor(() -> titles(list).size() == 10);
        list.scrollToPosition(0);
        // Idling lays out the scrolled list so that findViewByPosition(0) returns the newest
        // note's card.
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.getLayoutManager().findViewByPosition(0);
        TextView count = card.findViewById(R.id.word_card_view_praise_count);
        assertEquals("+0", count.getText().toString());
        // Praise toggles: the first tap raises the count to +1 and a second tap takes it back to
        // +0.
        card.findViewById(R.id.word_card_praise_btn).performClick();
        waitFor(() -> count.getText().toString().equals("+1"));
        card.findViewById(R.id.word_card_praise_btn).performClick();
        waitFor(() -> count.getText().toString().equals("+0"));
        // open the note, then its comments
        card.findViewById(R.id.word_card_view_iv).performClick();
        // Tapping the card's picture starts the detail screen with type "0", the travel tab's
        // type, showing this note's title.
        Activity info = startNext();
        assertEquals(TravelInfoActivity.class, info.getClass());
        assertEquals("0", info.getIntent().getStringExtra("type"));
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("第11篇"));
        card.findViewById(R.id.word_card_view_commond_btn).performClick();
        // The card's comment button opens the comment list for the same note.
        Activity comments = startNext();
        assertEquals(CommentIndexActivity.class, comments.getClass());
        assertTrue(texts(comments.getWindow().getDecorView()).contains("第11篇"));
        // food notes, then notes again: each tab lays out its own cards
        main.findViewById(R.id.word_eat_tab).performClick();
        // Both tabs share one RecyclerView, so each wait checks both the wanted title and the
        // absence of the other tab's.
        waitFor(() -> shown(list).contains("片儿川") && !shown(list).contains("第11篇"));
        main.findViewById(R.id.word_travel_tab).performClick();
        waitFor(() -> shown(list).contains("第11篇") && !shown(list).contains("片儿川"));
    }

    /** The titles on the cards the list lays out in a frame. */
    static List<String> shown(RecyclerView list) {
        // Lets the list lay out for one 50 ms frame before its children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.word_card_view_title);
            // Children without a title view are skipped.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        MyBaseAdapter<?> adapter = (MyBaseAdapter<?>) list.getAdapter();
        // Stops one short of getItemCount(), so the last adapter position is never read or cast to
        // WordIndexBean. Ten titles therefore mean an item count of eleven.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) titles.add(((WordIndexBean) adapter.getItem(i)).getTitle());
        return titles;
    }
}
