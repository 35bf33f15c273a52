package cn.welvilia.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welvilia.travel.http.BaseMessage;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.RegisterUserServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.TravelServer;

/** Base of the app's tests: the backend replacement, the settings that point the app at it, requests, users, and the host's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static TravelServer server;
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 10000000));

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) server = TravelServer.start(0);
        settings(server.getPort());
    }

    /** The settings the start and the tests write so the app talks to this machine. */
    public static void settings(int port) {
        SharedPreferenceUtil.putString("HTTP_SERVER", "127.0.0.1:" + port);
        SharedPreferenceUtil.putString("PARTNER_SERVER", "http://127.0.0.1:" + port);
        SharedPreferenceUtil.putString("IMAGE_HOST", "http://127.0.0.1:" + port + "/files/");
        SharedPreferenceUtil.putString("TRAVEL_LIST_URL", "http://127.0.0.1:" + port + "/qunartravel/travellist/travellist");
        SharedPreferenceUtil.putString("LOCATION_LATITUDE", "30.2741");
        SharedPreferenceUtil.putString("LOCATION_LONGITUDE", "120.1551");
        SharedPreferenceUtil.putString("LOCATION_ADDR", "中国浙江省杭州市西湖区北山街");
        SharedPreferenceUtil.putString("LOCATION_CITY", "杭州市");
        SharedPreferenceUtil.putString("LOCATION_DISTRICT", "西湖区");
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** A phone number nobody has registered. */
    public static String newPhone() {
        return "137" + String.format("%08d", SEQ.incrementAndGet());
    }

    /** Sends a request message through the app's HttpClientUtils; answers the reply, or "refused: reason" when its result is not "0". */
    public static String post(String address, BaseMessage message) throws Exception {
        String[] reply = new String[1];
        HttpClientUtils.getInstance().httpPostNoDialog(RuntimeEnvironment.getApplication(), address, "test", message, new ServerListener() {
            public void onServerComplete(boolean isSuccess, String type, String json, PagingResult paging) {
                reply[0] = isSuccess ? json : "refused: " + json;
            }

            public void onServerException(String type, Exception e) {
                reply[0] = "exception: " + e;
            }

            public void onServerFinish(String type) {
            }
        });
        return waitFor(() -> reply[0]);
    }

    /** Registers a new phone through RegisterUserServlet; answers it. */
    public static String register(String pwd, String nickName) throws Exception {
        String phone = newPhone();
        assertEquals("1", JsonUtil.json2bean(post(RegisterUserServlet.ADDRESS, new RegisterUserServlet(phone, pwd, nickName)),
                RegisterUserServlet.RegisterUserServletrsp.class).getIsSuccess());
        return phone;
    }

    /** Registers a new account (password "secret1") and stores it as sign-in does; answers its phone. */
    public static String signIn(String nickName) throws Exception {
        String phone = register("secret1", nickName);
        SharedPreferenceUtil.putString("ACCOUNT", phone);
        SharedPreferenceUtil.putString("PASSWORD", "secret1");
        SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
        SharedPreferenceUtil.putString("NICKNAME", nickName);
        SharedPreferenceUtil.putString("AVATER_IMG", "");
        return phone;
    }

    /** The host's part: starts the activity the app asked for last, as Android would. */
    public static Activity startNext() throws Exception {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
