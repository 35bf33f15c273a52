/*
 * Shared setup for the profile tests: a fresh account, its profile fetched, and MainActivity shown
 * on the profile tab.
 */
package cn.welvilia.travel.profile;

import static cn.welvilia.travel.AppTest.signIn;
import static cn.welvilia.travel.AppTest.start;
import static cn.welvilia.travel.AppTest.waitFor;


import cn.welvilia.travel.R;
import cn.welvilia.travel.manager.GetPersonalInfoManager;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * A new user signed in as sign-in does (password "secret1", nickname "小游"), on the profile tab.
 * android-async-http 1.4.4 holds a response handler weakly while its reply waits in the paused main looper: a GC then
 * loses the reply of a handler nothing else holds (RquestServerForUserInfo), so tests await such a reply before more work.
 */
class SignedIn {
    /**
     * Set by profileTab() and read by tests that check the account shown.
     */
    static String account;

    /** Registers and signs in the account (AppTest.signIn), fetches its profile as sign-in does, then opens
     *  MainActivity and, once the square's first load is over, the profile tab. */
    static MainActivity profileTab() throws Exception {
        account = signIn("小游");
        // Fetched and awaited here, because the profile labels show what this reply stores.
        GetPersonalInfoManager.getInstance().getPersonData(RuntimeEnvironment.getApplication(), false);
        waitFor(() -> SharedPreferenceUtil.getString("SEX", null) != null); // the profile's reply is in
        MainActivity main = start(MainActivity.class);
        // The fourth title-bar tab. The profile's views exist only once it is shown, which the
        // next wait checks.
        main.findViewById(R.id.main_title_btn4_tv).performClick();
        waitFor(() -> main.findViewById(R.id.personal_nickname) != null);
        return main;
    }
}
