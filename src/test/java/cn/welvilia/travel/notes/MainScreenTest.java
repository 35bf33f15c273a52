/*
 * Walks the main screen in one pass. A note and a post-bar entry are first seeded for the
 * signed-in account, so the first and third tabs have content. The test then swipes through the
 * four tabs, switches tabs with the title buttons, follows the "+" popups down to the gallery
 * intent, and hands back a picker answer that has no row. It ends with the back key and its
 * confirmation dialog. swipeLeft() fakes a drag on the ViewPager and pumps the main looper and the
 * scroller itself, since no real frames are drawn.
 */
package cn.welvilia.travel.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.WritePostBarServlet;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainScreenTest extends AppTest {
    @Test
    public void tabsByButtonAndSwipePlusDialogAndBackKey() throws Exception {
        // The returned account is given to the post-bar entry, which then belongs to this user.
        String account = signIn("旅人甲");
        addNote("0", "西湖一日", "中国浙江省杭州市西湖区北山街", "0");
        post(WritePostBarServlet.ADDRESS, new WritePostBarServlet("周末找伙伴", "一起去西湖", "旅人甲", "2024-05-01 10:00:00", "", account));
        MainActivity main = start(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        ViewPager pager = main.findViewById(R.id.main_container_viewpager);
        waitFor(() -> texts(screen).contains("西湖一日"));
        // by swipe: each tab loads its own data
        swipeLeft(pager);
        TextView search = main.findViewById(R.id.ediTxt_nearby_sereach_id);
        // Waits for the second tab to fill in its search hint, which shows that the swipe made it
        // load.
        waitFor(() -> "当前定位于：杭州市西湖区".equals(String.valueOf(search.getHint())));
        swipeLeft(pager);
        waitFor(() -> texts(screen).contains("周末找伙伴"));
        swipeLeft(pager);
        assertTrue(texts(screen).contains("昵称：旅人甲"));
        // Three swipes reach the fourth tab, and its title button follows the pager too.
        assertTrue(main.findViewById(R.id.main_title_btn4_tv).isSelected());
        // by button
        int[] buttons = {R.id.main_title_btn1_tv, R.id.main_title_btn2_tv, R.id.main_title_btn3_tv, R.id.main_title_btn4_tv};
        // Changed before the buttons are clicked, so the fourth tab must show the new nickname
        // when it is shown again.
        SharedPreferenceUtil.putString("NICKNAME", "旅人乙");
        for (int tab = 0; tab < 4; tab++) {
            main.findViewById(buttons[tab]).performClick();
            assertEquals(tab, pager.getCurrentItem());
            // Exactly one button is selected: the one for the current tab.
            for (int b = 0; b < 4; b++) assertEquals(b == tab, main.findViewById(buttons[b]).isSelected());
        }
        assertTrue(texts(screen).contains("昵称：旅人乙"));
        // "+": note or food note, then where the title photo comes from
        main.findViewById(R.id.main_title_img_iv).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("[写游记, 写美食记]", texts(choose.getContentView()).toString());
        // The second choice, the food note, closes this popup and opens the one asking where the
        // title photo comes from.
        choose.getContentView().findViewById(R.id.dialog_center_btn2).performClick();
        PopupWindow from = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(choose.isShowing());
        assertEquals("[先选一张大片作为标题背景吧~, 相机, 相册]", texts(from.getContentView()).toString());
        from.getContentView().findViewById(R.id.dialog_center_btn2).performClick();
        // The second choice there, the gallery, starts an ACTION_PICK for a result.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a gallery whose answer has no row: the screen takes it without failing
        Robolectric.setupContentProvider(EditNoteTest.NoRow.class, "gone");
        // The test passes as long as handling this answer throws nothing.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/1")));
        // back key: asks first; "取消" stays, "确定" leaves
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要退出爱游记吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.toast_dialog_negative_btn).performClick();
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.toast_dialog_postive_btn).performClick();
        assertTrue(main.isFinishing());
    }

    /** A finger drag over most of the page, then the frames that let the page settle. */
    static void swipeLeft(ViewPager pager) {
        int from = pager.getCurrentItem();
        pager.beginFakeDrag();
        // A drag of 60% of the width passes the halfway point, so the release settles on the next
        // page.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Twenty steps of 50 ms give the settle animation a second of looper time. computeScroll()
        // is called by hand because nothing is drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
        // The swipe must move exactly one page.
        assertEquals(from + 1, pager.getCurrentItem());
    }
}
