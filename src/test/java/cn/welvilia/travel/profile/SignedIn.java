package cn.welvilia.travel.profile;

import static cn.welvilia.travel.AppTest.waitFor;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.welvilia.travel.R;
import cn.welvilia.travel.http.HttpClientUtils;
import cn.welvilia.travel.http.PagingResult;
import cn.welvilia.travel.manager.GetPersonalInfoManager;
import cn.welvilia.travel.platfrom.RegisterUserServlet;
import cn.welvilia.travel.platfrom.ServerListener;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A user registered through the app's request class and signed in as sign-in does; the profile tab it opens on. */
class SignedIn {
    private static long next = System.currentTimeMillis() % 90000000;

    /** Registers a new account with this password and nickname, stores it as sign-in does, returns the account. */
    static String user(String pwd, String nickName) throws Exception {
        final String phone = "138" + String.format("%08d", next++);
        final String[] reply = new String[1];
        HttpClientUtils.getInstance().httpPostNoDialog(RuntimeEnvironment.getApplication(), RegisterUserServlet.ADDRESS, "REG",
                new RegisterUserServlet(phone, pwd, nickName), new ServerListener() {
                    public void onServerComplete(boolean ok, String type, String json, PagingResult p) { reply[0] = json; }
                    public void onServerException(String type, Exception e) { reply[0] = "" + e; }
                    public void onServerFinish(String type) {}
                });
        waitFor(() -> reply[0]);
        SharedPreferenceUtil.putString("ACCOUNT", phone);
        SharedPreferenceUtil.putString("PASSWORD", pwd);
        SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
        GetPersonalInfoManager.getInstance().getPersonData(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> nickName.equals(SharedPreferenceUtil.getString("NICKNAME", null)));
        return phone;
    }

    /** MainActivity once the square's first load is over, switched to the profile tab (tab 3). */
    static MainActivity profileTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout square = main.findViewById(R.id.word_index_refreshlayout);
        waitFor(() -> !square.isRefreshing());
        main.findViewById(R.id.main_title_btn4_tv).performClick();
        waitFor(() -> main.findViewById(R.id.personal_nickname) != null);
        return main;
    }
}
