package cn.welvilia.travel.accounts;

import static org.junit.Assert.assertEquals;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.http.BaseMessage;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.ModifyAvaterServlet;
import cn.welvilia.travel.platfrom.RegisterUserServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.utils.JsonUtil;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** Steps the accounts tests share: fresh phone numbers, requests sent through the app's HttpClientUtils, users. */
final class Accounts {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 10000000));

    static String newPhone() {
        return "137" + String.format("%08d", SEQ.incrementAndGet());
    }

    /** Sends a request message as the app does; answers the reply, or "refused: reason" when its result is not "0". */
    static String post(String address, BaseMessage message) throws Exception {
        final String[] reply = new String[1];
        HttpClientUtils.getInstance().httpPostNoDialog(RuntimeEnvironment.getApplication(), address, "test", message,
                new ServerListener() {
                    public void onServerComplete(boolean isSuccess, String type, String json, PagingResult paging) {
                        reply[0] = isSuccess ? json : "refused: " + json;
                    }

                    public void onServerException(String type, Exception e) {
                        reply[0] = "exception: " + e;
                    }

                    public void onServerFinish(String type) {
                    }
                });
        return AppTest.waitFor(() -> reply[0]);
    }

    static <T> T post(String address, BaseMessage message, Class<T> reply) throws Exception {
        return JsonUtil.json2bean(post(address, message), reply);
    }

    /** Registers a new phone through RegisterUserServlet. */
    static String register(String pwd, String nickName) throws Exception {
        String phone = newPhone();
        assertEquals("1", post(RegisterUserServlet.ADDRESS, new RegisterUserServlet(phone, pwd, nickName),
                RegisterUserServlet.RegisterUserServletrsp.class).getIsSuccess());
        return phone;
    }

    /** Stores a small PNG in the image storage and makes it the account's avatar; answers its URL. */
    static String giveAvatar(String phone) throws Exception {
        String url = SharedPreferenceUtil.getString("IMAGE_HOST", "") + "avatar/" + phone + ".png";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", put.getOutputStream());
        assertEquals(200, put.getResponseCode());
        assertEquals("0", post(ModifyAvaterServlet.ADDRESS, new ModifyAvaterServlet(phone, url),
                ModifyAvaterServlet.ModifyAvaterServletRsp.class).getFlag());
        return url;
    }
}
