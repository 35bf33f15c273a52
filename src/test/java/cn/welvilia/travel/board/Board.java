/*
 * Shared board helpers: server-side setup through the app's own request classes, and gestures on
 * the screen. writePost and comment send requests directly. newest reads back a one-post page, so
 * writePost can return the id of the post it just wrote. openBoard, settle and scrollToEnd drive
 * the main screen's list by waiting on its spinner and the looper, while tap and startAsSent
 * deliver input the way the system would.
 */
package cn.welvilia.travel.board;

import static cn.welvilia.travel.AppTest.post;
import static cn.welvilia.travel.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.*;
import cn.welvilia.travel.platfrom.SearchPostBarListServlet.GetPostBarListDataRsp;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;
import cn.welvilia.travel.utils.TimeUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps the board tests share: posts and comments made through the app's request classes; the host's part. */
class Board {
    static int writePost(String title, String content) throws Exception {
        // Nickname and account come from the preferences of the current sign-in, so the post
        // belongs to the signed-in user.
        post("/servlet/WritePostBarServlet", new WritePostBarServlet(title, content, SharedPreferenceUtil.getString("NICKNAME", ""),
                TimeUtils.getCurrentTimeInString(), "", SharedPreferenceUtil.getString("ACCOUNT", "")));
        // The id is read back as the newest post's, which holds only while no other post is
        // written between the two requests.
        return newest().getList().get(0).getFid();
    }

    /** The board's first post alone, with the number of all posts. */
    static GetPostBarListDataRsp newest() throws Exception {
        return JsonUtil.json2bean(post(SearchPostBarListServlet.ADDRESS, new SearchPostBarListServlet(1, 1)), GetPostBarListDataRsp.class);
    }

    static void comment(int fid, String nickName, String rNickName, String content) throws Exception {
        // An empty reply name sends type 0, a plain comment; any other name sends type 1, a reply
        // to rNickName.
        post("/servlet/WritePostBarCmtServlet", new WritePostBarCmtServlet(rNickName.isEmpty() ? 0 : 1, "13600000000", "",
                nickName, rNickName, "", "2024-05-01 10:00:00", content, fid));
    }

    static RecyclerView openBoard(MainActivity main) throws Exception {
        main.findViewById(R.id.main_title_btn3_tv).performClick();
        // Switching tabs starts a load, and the list is returned only once its spinner stops.
        settle(main, R.id.find_friend_index_refreshlayout);
        return main.findViewById(R.id.find_friend_index_listview);
    }

    static void settle(Activity screen, int refreshLayoutId) throws Exception {
        SwipeRefreshLayout refresh = screen.findViewById(refreshLayoutId);
        waitFor(() -> !refresh.isRefreshing());
    }

    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // && binds before ||, so the loop runs at least 3 steps and goes on while the list is
        // still scrolling, up to 30 steps of 200 ms: between 0.6 s and 6 s of looper time.
        for (int i = 0; i < 30 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || i < 3; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A finger's tap on the middle of the view, dispatched from the window's root as the screen delivers it. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap lands in the centre, in window coordinates: a view at (100, 200) that is 50 wide
        // and 40 high is tapped at (125, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root lets the touch pass through the view's parents, as a real tap
        // does.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work the up event posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part for a tap that starts a screen: Android parcels the intent then, so later changes don't reach it. */
    static Activity startAsSent(View button) throws Exception {
        Intent[] sent = new Intent[1];
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Writing to a Parcel and reading back keeps the intent as it was at the moment of
                // sending.
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                sent[0] = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                // Returning null lets the start go on as usual; the monitor only copies.
                return null;
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        button.performClick();
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor);
        // Drains the start Robolectric recorded for the click, so a later startNext does not
        // return this screen again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Parcelled extras are unmarshalled lazily, and this class loader lets app classes among
        // them be found.
        sent[0].setExtrasClassLoader(Board.class.getClassLoader());
        return Robolectric.buildActivity(Class.forName(sent[0].getComponent().getClassName()).asSubclass(Activity.class), sent[0])
                .setup().get();
    }
}
