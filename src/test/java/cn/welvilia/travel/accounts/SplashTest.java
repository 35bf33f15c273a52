/*
 * Builds the splash screen over different saved sign-in data and checks which screen it opens.
 * With nothing saved it opens sign-in. With a registered phone and its password it signs in, opens
 * the main screen and keeps the signed-in flag. With a refused or empty password it falls back to
 * sign-in; save writes the preferences before each splash screen is built.
 */
package cn.welvilia.travel.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.SplashActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTest {
    @Test
    public void startWithNothingSavedOpensSignIn() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class, startNext().getClass());
    }

    @Test
    public void savedAccountSignsInAndOpensMain() throws Exception {
        String phone = register("secret1", "自动");
        save(phone, "secret1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, startNext().getClass());
        assertTrue(splash.isFinishing());
        assertTrue(SharedPreferenceUtil.getBoolean("IS_LOGIN", false));
    }

    @Test
    public void refusedOrMissingPasswordOpensSignIn() throws Exception {
        String phone = register("secret1", "自动");
        // "wrong12" is refused by the server and "" is a missing password; both must lead to
        // sign-in.
        for (String pwd : new String[] {"wrong12", ""}) {
            save(phone, pwd);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(LoginActivity.class, startNext().getClass());
            // The splash screen closes after a refused request returns, so its closing is awaited
            // rather than asserted at once.
            assertTrue(waitFor(splash::isFinishing));
        }
    }

    /**
     * The signed-in flag is set to true in every case, so only the password decides the outcome.
     */
    static void save(String phone, String pwd) {
        SharedPreferenceUtil.putString("ACCOUNT", phone);
        SharedPreferenceUtil.putString("PASSWORD", pwd);
        SharedPreferenceUtil.putBoolean("IS_LOGIN", true);
    }
}
