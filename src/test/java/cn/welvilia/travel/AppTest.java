/*
 * Shared base for Robolectric tests that run the real app against a local TravelServer. Before
 * each test it starts the server (once per JVM) and writes the preferences that point every
 * address at it. It also registers a fake media store and routes HttpClientUtils through a thread
 * pool that counts requests. After each test it waits until every request has answered, so no
 * reply leaks into the next test. waitFor drives the main looper until a condition yields a value.
 * The helpers built on it let a test play the user, the backend client and the host's camera and
 * gallery apps.
 */
package cn.welvilia.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welvilia.travel.http.BaseMessage;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.AddMyTravelInfo;
import cn.welvilia.travel.platfrom.RegisterUserServlet;
import cn.welvilia.travel.platfrom.SearchMyTravelIndexServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubserver.TravelServer;

/**
 * Base of the app's tests: the backend replacement, the settings that point the app at it, requests, users and notes,
 * and the host's part (the device's media store, camera and gallery).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Created by the first test that runs and reused by every later test in the same JVM.
     */
    protected static TravelServer server;
    /** The shared HttpClientUtils' request threads, counting the requests not yet through (a request posts its reply). */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * A fixed pool of four threads with an unbounded queue. Overriding execute and afterExecute
     * keeps PENDING equal to the requests that are queued or running, so a count of zero means
     * every request thread has finished.
     */
    private static final ThreadPoolExecutor NET = new ThreadPoolExecutor(4, 4, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
        @Override
        public void execute(Runnable request) {
            // The count is raised before the request is handed over, so a fast request cannot
            // lower it first and leave it briefly negative.
            PENDING.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable failure) {
            // afterExecute runs on the worker after the request, even when the request threw, so a
            // failing request still lowers the count.
            PENDING.decrementAndGet();
        }
    };
    /**
     * Starts from the last seven digits of the clock, so phone numbers stay unused across runs
     * against a backend that is kept; each newPhone takes the next value.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 10000000));

    @Before
    public void pointAppAtServer() throws Exception {
        // Runs once per JVM; every later test finds the server already set.
        if (server == null) server = TravelServer.start(0);
        // The settings are written before each test because Robolectric gives each test fresh
        // application state.
        settings(server.getPort());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // After this call the app's requests run on NET, where PENDING counts them.
        HttpClientUtils.getInstance().checkHttpClient().setThreadPool(NET);
    }

    /** A reply still on its way would arrive in the next test. */
    @After
    public void letRepliesArrive() throws Exception {
        repliesArrived();
    }

    /** Waits until the requests sent through HttpClientUtils have answered and their replies are handled. */
    public static void repliesArrived() throws Exception {
        // The request threads must finish first, because each one posts its reply to the main
        // looper before afterExecute lowers the count. Idling the looper then runs those posted
        // replies.
        waitFor(() -> PENDING.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings the start and the tests write so the app talks to this machine. */
    public static void settings(int port) {
        // HTTP_SERVER is a host and port without a scheme, while the other addresses are full
        // URLs. IMAGE_HOST ends in a slash because UploadUtil and stored append bare keys to it.
        SharedPreferenceUtil.putString("HTTP_SERVER", "127.0.0.1:" + port);
        SharedPreferenceUtil.putString("PARTNER_SERVER", "http://127.0.0.1:" + port);
        SharedPreferenceUtil.putString("IMAGE_HOST", "http://127.0.0.1:" + port + "/files/");
        SharedPreferenceUtil.putString("TRAVEL_LIST_URL", "http://127.0.0.1:" + port + "/qunartravel/travellist/travellist");
        // A fixed location, so screens that read the position see the same place on every run.
        SharedPreferenceUtil.putString("LOCATION_LATITUDE", "30.2741");
        SharedPreferenceUtil.putString("LOCATION_LONGITUDE", "120.1551");
        SharedPreferenceUtil.putString("LOCATION_ADDR", "中国浙江省杭州市西湖区北山街");
        SharedPreferenceUtil.putString("LOCATION_CITY", "杭州市");
        SharedPreferenceUtil.putString("LOCATION_DISTRICT", "西湖区");
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        // Ten seconds is the limit for any wait.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Any non-null value other than Boolean.FALSE ends the wait and is returned. A
            // condition can therefore yield a Boolean, or the awaited thing itself, such as a
            // reply string or a started Intent.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            // The deadline is checked after the condition, so a condition that holds just at the
            // deadline still returns its value.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // wakes as a reply is posted: async-http holds an inline handler only weakly until the looper handles its reply
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(20);
        }
    }

    /** A phone number nobody has registered. */
    public static String newPhone() {
        // The number is 137 plus eight zero-padded digits. For example, a counter value of 1234568
        // gives "13701234568", eleven digits.
        return "137" + String.format("%08d", SEQ.incrementAndGet());
    }

    /** Sends a request message through the app's HttpClientUtils; answers the reply, or "refused: reason" when its result is not "0". */
    public static String post(String address, BaseMessage message) throws Exception {
        // A one-element array, so the anonymous listener can set the value the waiting lambda
        // reads.
        String[] reply = new String[1];
        // A request that only reaches onServerFinish leaves the reply null, and waitFor then fails
        // after ten seconds.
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
        // The registration must come back with isSuccess "1"; otherwise the test fails right here.
        assertEquals("1", JsonUtil.json2bean(post(RegisterUserServlet.ADDRESS, new RegisterUserServlet(phone, pwd, nickName)),
                RegisterUserServlet.RegisterUserServletrsp.class).getIsSuccess());
        return phone;
    }

    /** Registers a new account (password "secret1") and stores it as sign-in does; answers its phone. */
    public static String signIn(String nickName) throws Exception {
        String phone = register("secret1", nickName);
        // These are the same keys LoginTest checks after a sign-in through the screen.
        SharedPreferenceUtil.putString("ACCOUNT", phone);
        SharedPreferenceUtil.putString("PASSWORD", "secret1");
        SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
        SharedPreferenceUtil.putString("NICKNAME", nickName);
        SharedPreferenceUtil.putString("AVATER_IMG", "");
        return phone;
    }

    /** A note of the signed-in user as the editor sends it: type "0" note, "1" food note; isShare "0" public. Its uid. */
    public static int addNote(String type, String title, String location, String isShare, String titleImg, String content,
            String imgs, String pwd) throws Exception {
        // Reads the account stored by signIn, so signIn must come first.
        String account = SharedPreferenceUtil.getString("ACCOUNT", "");
        // The reply to the add is not checked. The uid is taken from the first entry the index
        // search lists for this account and type, and an empty list ends in an exception.
        post(AddMyTravelInfo.ADDRESS, new AddMyTravelInfo(type, "3", "2016-5-1", "2", "800", location, title, titleImg, content, imgs,
                account, "", SharedPreferenceUtil.getString("NICKNAME", ""), pwd, isShare, 0));
        return JsonUtil.json2bean(post(SearchMyTravelIndexServlet.ADDRESS, new SearchMyTravelIndexServlet(account, type)),
                SearchMyTravelIndexServlet.SearchMyTravelIndexServletRsp.class).getList().get(0).getUid();
    }

    /** A note with one text and no photos; its uid. */
    public static int addNote(String type, String title, String location, String isShare) throws Exception {
        // Defaults are no title image, one body text, no images and pwd "1".
        return addNote(type, title, location, isShare, "", "正文 &%&", "", "1");
    }

    /** A one-colour picture in PNG. */
    public static void png(OutputStream out, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Every pixel is set one at a time; TYPE_INT_RGB keeps no alpha, so only the low 24 bits
        // of rgb count.
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "png", out);
    }

    /** A one-colour photo put in the image storage under this key; its URL. */
    public static String stored(String key, int rgb) throws Exception {
        // The key is appended to IMAGE_HOST, giving a URL under /files/ on the local server.
        String url = SharedPreferenceUtil.getString("IMAGE_HOST", "") + key;
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        // Stores the image with a plain HTTP PUT of a 4x4 PNG rather than through UploadUtil; any
        // status other than 200 fails the test.
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            png(out, 4, 4, rgb);
        }
        assertEquals(200, put.getResponseCode());
        return url;
    }

    /** A screen as the app's start builds it, once its first load is over (the user waits for it). */
    public static <T extends Activity> T start(Class<T> screen) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible.
        // repliesArrived then lets the requests sent during those steps answer.
        T activity = Robolectric.buildActivity(screen).setup().get();
        repliesArrived();
        return activity;
    }

    /** The host's part: starts the activity the app asked for last, as Android would; the user waits for its first load. */
    public static Activity startNext() throws Exception {
        // getNextStartedActivity hands over the next started intent and removes it. While none
        // exists it yields null and waitFor keeps polling, so a screen that starts the next one
        // only after a reply is still caught.
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The class comes from the intent's component, so only explicit intents can be followed.
        // The intent itself is passed, so the new activity sees its extras.
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        repliesArrived();
        return next;
    }

    /** The camera app: writes a photo of this size where it is asked to (EXTRA_OUTPUT) and answers OK; the photo. */
    public static File camera(Activity activity, int width, int height) throws Exception {
        // Takes this activity's next start-for-result; it must be an image capture whose
        // EXTRA_OUTPUT is a file Uri.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        File shot = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo(shot, width, height); // into a folder that exists
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent());
        return shot;
    }

    /** The gallery app: the user picks a photo of this size; it answers with the photo's media-store Uri. */
    public static void gallery(Activity activity, int width, int height) throws Exception {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        // nanoTime in the name gives every pick its own file.
        File picked = new File(activity.getCacheDir(), "DCIM/" + System.nanoTime() + ".png");
        picked.getParentFile().mkdirs();
        photo(picked, width, height);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + picked)));
    }

    static void photo(File file, int width, int height) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // Always the same colour, 0x3366cc.
            png(out, width, height, 0x3366cc);
        }
    }

    /** The device's media store (scanFile, the gallery's answer): an entry's Uri carries its file's path, its DATA. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Whatever the method, the answer carries EXTRA_STREAM set to a media Uri built from the
         * path argument, in the same form the gallery uses.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + path));
            return out;
        }

        /**
         * Every query returns one row whose DATA is the Uri's path, whatever the projection or
         * selection, so a media Uri leads back to its file.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/png"; }
        /**
         * Inserts, deletes and updates change nothing.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Types into an InputEditText (the register screens' fields). */
    public static void input(Activity activity, int inputId, String text) {
        ((EditText) activity.findViewById(inputId).findViewById(R.id.editxt_input_content_edit)).setText(text);
    }

    /**
     * Null until some toast has been shown, so waiting on it waits for the first toast.
     */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE drops its whole subtree; only each view's own visibility flag
        // is checked.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Depth first: a TextView's text comes before its children's texts, and empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
