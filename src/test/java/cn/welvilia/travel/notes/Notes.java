package cn.welvilia.travel.notes;

import static cn.welvilia.travel.AppTest.waitFor;

import cn.welvilia.travel.http.BaseMessage;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.platfrom.AddMyTravelInfo;
import cn.welvilia.travel.platfrom.RegisterUserServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the notes tests: a signed-in user, and notes written for it through the app's request classes. */
class Notes {
    static int accounts;

    /** Registers a new account through RegisterUserServlet and stores it as sign-in does; returns the account. */
    static String signIn(String nickName) throws Exception {
        String phone = "137" + String.format("%08d", (System.nanoTime() / 1000 + accounts++) % 100000000);
        post(RegisterUserServlet.ADDRESS, new RegisterUserServlet(phone, "secret1", nickName));
        SharedPreferenceUtil.putString("ACCOUNT", phone);
        SharedPreferenceUtil.putString("PASSWORD", "secret1");
        SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
        SharedPreferenceUtil.putString("NICKNAME", nickName);
        SharedPreferenceUtil.putString("AVATER_IMG", "");
        return phone;
    }

    /** A note of the signed-in user (type "0" note, "1" food note; isShare "0" public). */
    static void addNote(String type, String title, String location, String isShare) throws Exception {
        String account = SharedPreferenceUtil.getString("ACCOUNT", "");
        post(AddMyTravelInfo.ADDRESS, new AddMyTravelInfo(type, "2", "2024-5-1", "2", "300", location, title, "",
                "正文 &%&", "", account, "", SharedPreferenceUtil.getString("NICKNAME", ""), "1", isShare, 0));
    }

    /** Posts through the app's HttpClientUtils and waits for the reply; returns its JSON. */
    static String post(String address, BaseMessage message) throws Exception {
        final String[] reply = new String[1];
        HttpClientUtils.getInstance().httpPostNoDialog(RuntimeEnvironment.getApplication(), address, "TEST", message,
                new ServerListener() {
                    public void onServerComplete(boolean ok, String type, String json, PagingResult page) {
                        reply[0] = json;
                    }

                    public void onServerException(String type, Exception e) {
                        reply[0] = "exception " + e;
                    }

                    public void onServerFinish(String type) {
                    }
                });
        return waitFor(() -> reply[0]);
    }
}
