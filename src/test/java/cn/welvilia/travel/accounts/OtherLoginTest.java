/*
 * Tests sign-in through QQ and Sina. UMSocialService.setIdentity sets the identity the social SDK
 * answers with, and then the screen's button is pressed. An unknown uid leads to the link screen
 * showing its name and gender, and linking opens the main screen. A uid the backend already knows
 * signs in directly, and a null identity leaves the login screen where it is.
 */
package cn.welvilia.travel.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.platfrom.ApplicationLoginServlet;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;
import cn.welvilia.travel.ui.activitys.login.LoginLinkOtherActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import com.umeng.socialize.UMSocialService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class OtherLoginTest extends AppTest {
    @Test
    public void unknownQqUidIsLinkedThenSignsIn() throws Exception {
        // The qq prefix plus a fresh phone number gives a uid the backend has never seen.
        String uid = "qq" + newPhone();
        // The avatar URL comes from a phone account, so the identity points to an image that
        // really is stored.
        String avatar = Accounts.giveAvatar(register("secret1", "头像"));
        UMSocialService.setIdentity(SHARE_MEDIA.QQ, uid, "企鹅", "男", avatar);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq_login_tv).performClick();
        Activity link = startNext();
        assertEquals(LoginLinkOtherActivity.class, link.getClass());
        assertTrue(texts(link.getWindow().getDecorView()).containsAll(Arrays.asList("企鹅", "男")));
        link.findViewById(R.id.login_link_other_btn).performClick();
        assertEquals(MainActivity.class, startNext().getClass());
        assertTrue(link.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(uid, SharedPreferenceUtil.getString("ACCOUNT", ""));
        assertTrue(SharedPreferenceUtil.getBoolean("IS_LOGIN", false));
        assertEquals("企鹅", SharedPreferenceUtil.getString("NICKNAME", ""));
        // The QQ gender "男" is stored as SEX "0".
        assertEquals("0", SharedPreferenceUtil.getString("SEX", ""));
        assertEquals(avatar, SharedPreferenceUtil.getString("AVATER_IMG", ""));
    }

    @Test
    public void linkedSinaUidSignsInStraightAway() throws Exception {
        String uid = "wb" + newPhone();
        // Links the uid on the backend beforehand, so pressing the button skips the link screen.
        post(ApplicationLoginServlet.ADDRESS, new ApplicationLoginServlet(uid, "微博客", "", "1"));
        UMSocialService.setIdentity(SHARE_MEDIA.SINA, uid, "微博客", "2", "");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_sina_login_tv).performClick();
        assertEquals(MainActivity.class, startNext().getClass());
        assertTrue(login.isFinishing());
        assertEquals(uid, SharedPreferenceUtil.getString("ACCOUNT", ""));
        assertEquals("微博客", SharedPreferenceUtil.getString("NICKNAME", ""));
        // The stored SEX "1" matches the last argument of the earlier ApplicationLoginServlet
        // request, not the identity's "2".
        assertEquals("1", SharedPreferenceUtil.getString("SEX", ""));
    }

    @Test
    public void sinaGenderIsMappedAndAFailedSignInStays() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Sina gives the gender as "1", which the link screen shows as 男.
        UMSocialService.setIdentity(SHARE_MEDIA.SINA, "wb" + newPhone(), "新浪客", "1", "");
        login.findViewById(R.id.login_sina_login_tv).performClick();
        Activity link = startNext();
        assertTrue(texts(link.getWindow().getDecorView()).containsAll(Arrays.asList("新浪客", "男")));
        // With a null identity the SDK answers with nothing, so the third-party sign-in fails.
        UMSocialService.setIdentity(SHARE_MEDIA.SINA, null, null, null, null);
        login.findViewById(R.id.login_sina_login_tv).performClick();
        // waitFor(() -> true) idles the main looper once, so posted work runs before the checks.
        waitFor(() -> true);
        // startNext already took the link screen's intent, so null means the second press started
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
