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

/**
 * A new user signed in as sign-in does (password "secret1", nickname "小游"), on the profile tab.
 * android-async-http 1.4.4 holds a response handler weakly while its reply waits in the paused main looper: a GC then
 * loses the reply of a handler nothing else holds (RquestServerForUserInfo), so tests await such a reply before more work.
 */
class SignedIn {
    private static long next = System.currentTimeMillis() % 90000000;
    static String account;

    /** Registers the account through RegisterUserServlet, stores it and its profile as sign-in does, then opens
     *  MainActivity and, once the square's first load is over, the profile tab. */
    static MainActivity profileTab() throws Exception {
        account = "138" + String.format("%08d", next++);
        String[] reply = new String[1];
        HttpClientUtils.getInstance().httpPostNoDialog(RuntimeEnvironment.getApplication(), RegisterUserServlet.ADDRESS, "REG",
                new RegisterUserServlet(account, "secret1", "小游"), new ServerListener() {
                    public void onServerComplete(boolean ok, String type, String json, PagingResult p) { reply[0] = json; }
                    public void onServerException(String type, Exception e) { reply[0] = "" + e; }
                    public void onServerFinish(String type) {}
                });
        waitFor(() -> reply[0]);
        SharedPreferenceUtil.putString("ACCOUNT", account);
        SharedPreferenceUtil.putString("PASSWORD", "secret1");
        SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
        GetPersonalInfoManager.getInstance().getPersonData(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> "小游".equals(SharedPreferenceUtil.getString("NICKNAME", null)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout square = main.findViewById(R.id.word_index_refreshlayout);
        waitFor(() -> !square.isRefreshing());
        main.findViewById(R.id.main_title_btn4_tv).performClick();
        waitFor(() -> main.findViewById(R.id.personal_nickname) != null);
        return main;
    }
}
