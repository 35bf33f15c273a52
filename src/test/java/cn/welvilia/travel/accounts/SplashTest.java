package cn.welvilia.travel.accounts;

import static org.junit.Assert.assertEquals;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.ui.activitys.SplashActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTest {
    @Test
    public void startWithNothingSavedOpensSignIn() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class, startNext().getClass());
    }
}
