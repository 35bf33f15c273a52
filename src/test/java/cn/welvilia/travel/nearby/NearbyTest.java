/*
 * Exercises the nearby tab: notes for the located city or for a chosen or searched city, refresh
 * and paging, the note detail, and the food places with their detail. nearbyTab signs in, opens
 * the tab and waits until the first list stops loading. Every later check waits the same way, on
 * the item count together with the refresh spinner. count leaves out the list's footer, and
 * tapRow, search, scrollToEnd and pullToRefresh act on the list or its choosers. popup always
 * reads the latest popup window, so each chooser must be opened right before its rows are tapped.
 */
package cn.welvilia.travel.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.nearbyspot.NearByEatInfoActivity;
import cn.welvilia.travel.ui.activitys.nearbyspot.NearByTravelInfoActivity;
import cn.welvilia.travel.ui.activitys.nearbyspot.NearbyShowMoreActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The nearby tab (notes by city, area chooser, search, refresh, load more), a note's detail, food places. */
public class NearbyTest extends AppTest {
    @Test
    public void notesOfTheLocatedCityThenOfChosenCitiesPageByPage() throws Exception {
        Activity main = nearbyTab();
        assertEquals(3, count(main));
        assertTrue(shown(main).contains("西湖环湖骑行"));
        assertEquals("杭州", text(main, R.id.nearby_choose_address));
        // a municipality is chosen on the province list; the city list follows with 10 notes, then 2 more
        main.findViewById(R.id.nearby_choose_address).performClick();
        // A municipality is chosen with a single row; no city list follows.
        tapRow("北京市");
        // Both conditions are needed, since the count alone could match before the load finishes.
        waitFor(() -> count(main) == 10 && !refreshing(main));
        assertEquals("当前位置为： 北京", text(main, R.id.nearby_choose_address));
        // A refresh reloads page one, so the count stays at 10 instead of growing.
        pullToRefresh(main);
        waitFor(() -> count(main) == 10 && !refreshing(main));
        scrollToEnd(main);
        waitFor(() -> count(main) == 12 && !refreshing(main));
        scrollToEnd(main); // the empty third page leaves the list as it is
        waitFor(() -> !refreshing(main));
        assertEquals(12, count(main));
        assertTrue(shown(main).contains("国家博物馆"));
        assertEquals(View.GONE, main.findViewById(R.id.nearby_none_data_tip).getVisibility());
        // a province, then one of its cities: its first page takes the place of 北京's two
        main.findViewById(R.id.nearby_choose_address).performClick();
        // The province row opens its city list in the latest popup, so both taps go through popup.
        tapRow("浙江省");
        tapRow("杭州市");
        waitFor(() -> count(main) == 3 && !refreshing(main));
        assertTrue(shown(main).contains("西湖环湖骑行"));
        assertEquals("当前位置为： 浙江省杭州", text(main, R.id.nearby_choose_address));
        // A search by name replaces the list with that city's notes: still 3, but different ones.
        search(main, "上海");
        waitFor(() -> shown(main).contains("外滩与陆家嘴夜景") && !refreshing(main));
        assertEquals(3, count(main));
        assertEquals("当前位置：上海", text(main, R.id.nearby_choose_address));
    }

    @Test
    public void unknownCitiesShowTheirMessage() throws Exception {
        Activity main = nearbyTab();
        search(main, "火星市"); // not in travel.db: message, no request, spinner off
        assertEquals("暂无该地区数据！！", lastToast());
        assertFalse(refreshing(main));
        assertEquals(3, count(main));
        search(main, "火星"); // unknown to the travel list: empty list and its tip
        waitFor(() -> count(main) == 0 && !refreshing(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nearby_none_data_tip).getVisibility());
        search(main, ""); // the list service refuses an empty query
        waitFor(() -> "没有查询到结果".equals(lastToast()));
        // located in a city travel.db does not know: the message, and the spinner stops
        SharedPreferenceUtil.putString("LOCATION_CITY", "火星市");
        // A new main screen reads the located city again.
        Activity other = nearbyTab();
        assertEquals("暂无该地区数据！！", lastToast());
        assertEquals(0, count(other));
    }

    @Test
    public void noPositionFoundStopsTheSpinner() throws Exception {
        SharedPreferenceUtil.putString("LOCATION_LATITUDE", ""); // the location device reports a failed fix
        Activity main = nearbyTab();
        assertEquals(0, count(main));
    }

    @Test
    public void cardOpensDetailAndMoreOpensTheNotesPage() throws Exception {
        // Tapping the first card's picture opens its detail.
        Activity main = nearbyTab();
        ((RecyclerView) main.findViewById(R.id.nearby_main_recyclerview)).getChildAt(0).findViewById(R.id.nearby_vard_view_place_name_img).performClick();
        Activity detail = startNext();
        assertEquals(NearByTravelInfoActivity.class, detail.getClass());
        List<String> texts = texts(detail.getWindow().getDecorView());
        // Each text is checked on its own, and the assertion message names any that is missing.
        for (String s : new String[] {"西湖环湖骑行", "单车", "2016-04-16", "赞:72", "浏览:2980", "评论:10", "从断桥出发，经白堤、苏堤绕湖一圈，三个小时不紧不慢。"})
            assertTrue(s, texts.contains(s));
        detail.findViewById(R.id.nearby_info_btn_tv).performClick();
        Activity more = startNext();
        assertEquals(NearbyShowMoreActivity.class, more.getClass());
        assertTrue(texts(more.getWindow().getDecorView()).contains("西湖环湖骑行"));
        WebView page = more.findViewById(R.id.nearby_show_more_webview);
        // The notes page loads the note's own link in its WebView.
        assertEquals("http://travel-book.example/youji/hz01", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void typeChooserTravelGoesBackToTheLocatedCityFoodOpensFoodPlaces() throws Exception {
        Activity main = nearbyTab();
        main.findViewById(R.id.nearby_choose_address).performClick();
        tapRow("北京市");
        waitFor(() -> count(main) == 10 && !refreshing(main));
        // the travel choice (from the type layout) goes back to the located city's notes
        main.findViewById(R.id.nearby_spot_layout).performClick();
        popup().getContentView().findViewById(R.id.choose_type_item_travel).performClick();
        waitFor(() -> shown(main).contains("西湖环湖骑行") && !refreshing(main));
        assertEquals(3, count(main));
        assertEquals("杭州", text(main, R.id.nearby_choose_address));
        main.findViewById(R.id.nearby_choose_type).performClick();
        popup().getContentView().findViewById(R.id.choose_type_item_eat).performClick();
        // food places around the located city
        waitFor(() -> shown(main).contains("湖畔小馆") && !refreshing(main));
        assertEquals(3, count(main));
        assertEquals("美食", text(main, R.id.nearby_choose_type));
        // While food places are shown, the address chooser is disabled.
        assertFalse(main.findViewById(R.id.nearby_choose_address).isEnabled());
        View card = ((RecyclerView) main.findViewById(R.id.nearby_main_recyclerview)).getChildAt(0);
        assertEquals(List.of("湖畔小馆", "杭州市西湖区北山街12号", "均价：85"), texts(card));
        card.findViewById(R.id.nearby_vard_view_place_name_img).performClick();
        Activity eat = startNext();
        assertEquals(NearByEatInfoActivity.class, eat.getClass());
        assertEquals("湖畔小馆", text(eat, R.id.base_title_tv));
        // Fields in order: address, directions, phone, grade, price, cuisine, then the four rating
        // counts.
        assertEquals(List.of("杭州市西湖区北山街12号", "断桥东步行300米", "0571-81230001", "4.5", "85", "杭帮菜", "(128)", "(20)", "(5)", "(1)"),
                List.of(text(eat, R.id.nearby_info_address_tv), text(eat, R.id.nearby_info_nav_tv), text(eat, R.id.nearby_info_call_tv),
                        text(eat, R.id.nearby_info_grade_tv), text(eat, R.id.nearby_info_price_tv), text(eat, R.id.nearby_info_title_tv),
                        text(eat, R.id.nearby_info_good_count_tv), text(eat, R.id.nearby_info_common_count_tv),
                        text(eat, R.id.nearby_info_bad_count_tv), text(eat, R.id.nearby_info_very_bad_count_tv)));
        // Only the end of the referral text, where the dishes are listed, is checked.
        assertTrue(text(eat, R.id.nearby_info_referral_tv).endsWith("西湖醋鱼,龙井虾仁,东坡肉"));
    }

    /** A signed-in user (registered through the server) on the main screen's nearby tab, once the first list is in. */
    static Activity nearbyTab() throws Exception {
        signIn("近处");
        Activity main = start(MainActivity.class);
        main.findViewById(R.id.main_title_btn2_tv).performClick();
        waitFor(() -> !refreshing(main));
        return main;
    }

    static boolean refreshing(Activity main) {
        return ((SwipeRefreshLayout) main.findViewById(R.id.refreshlayout)).isRefreshing();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(Activity main) {
        // The adapter's last item is the footer, so 11 items mean 10 notes; an empty adapter gives
        // -1, which Math.max raises to 0.
        return Math.max(0, ((RecyclerView) main.findViewById(R.id.nearby_main_recyclerview)).getAdapter().getItemCount() - 1);
    }

    static List<String> shown(Activity main) {
        // Only cards attached to the list have views, so this returns what is laid out, not every
        // note.
        return texts(main.findViewById(R.id.nearby_main_recyclerview));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row of the open chooser that shows this text. */
    static void tapRow(String row) {
        ListView list = popup().getContentView().findViewById(R.id.choose_area_listview);
        // Each row is rendered fresh with no recycled view, so rows off screen are searched too.
        for (int i = 0; i < list.getCount(); i++)
            if (texts(list.getAdapter().getView(i, null, list)).contains(row)) {
                list.performItemClick(null, i, i);
                return;
            }
        // A missing row fails the test instead of doing nothing.
        throw new AssertionError("no row " + row);
    }

    static void search(Activity main, String city) {
        ((EditText) main.findViewById(R.id.ediTxt_nearby_sereach_id)).setText(city);
        main.findViewById(R.id.tv_nearby_seachbtn_id).performClick();
    }

    /** Slow finger drags up the list until its footer shows. */
    static void scrollToEnd(Activity main) {
        RecyclerView list = main.findViewById(R.id.nearby_main_recyclerview);
        // The loop makes at least one drag, then more while the list can still scroll down, up to
        // 20 drags.
        for (int i = 0; i == 0 || i < 20 && list.canScrollVertically(1); i++) {
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f, y = list.getHeight() - 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Five moves of 100 px, one every 100 ms, drag the content up by 500 px; the up event
            // comes 1 s after the down.
            for (int k = 1; k <= 5; k++)
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100, MotionEvent.ACTION_MOVE, x, y - k * 100, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 500, 0));
            // Gives the scroll, and any page load it started, 500 ms on the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The end of a pull on the list: the refresh layout hands it to its listener (its circle animation is not run here). */
    static void pullToRefresh(Activity main) throws Exception {
        SwipeRefreshLayout layout = main.findViewById(R.id.refreshlayout);
        // mListener is SwipeRefreshLayout's private listener field, the one a finished pull calls.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as after a real pull, so refreshing() stays true until
        // the load turns it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
