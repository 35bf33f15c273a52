/*
 * Checks the profile tab's header and that each entry starts the expected activity with the
 * expected extra. It then checks that signing out opens login and makes the next start go to login
 * as well.
 */
package cn.welvilia.travel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.SplashActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;
import cn.welvilia.travel.ui.activitys.myTravel.MyTravelIndexActivity;
import cn.welvilia.travel.ui.activitys.personal.AboutActivity;
import cn.welvilia.travel.ui.activitys.personal.MessageSettingActivity;
import cn.welvilia.travel.ui.activitys.personal.ModifyPersonInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ProfileTest extends AppTest {
    @Test
    public void profileTabShowsTheUserOpensItsEntriesAndSignsOut() throws Exception {
        MainActivity main = SignedIn.profileTab();
        List<String> shown = texts(main.findViewById(R.id.personal_nickname).getRootView());
        // The account is the one SignedIn registered.
        assertTrue(shown.toString(), shown.contains("昵称：小游") && shown.contains("账号：" + SignedIn.account));

        // Each row holds the entry's view id, the activity it must start, and the expected extra:
        // "flag" for ModifyPersonInfo and "type" for MyTravelIndexActivity. Null rows check only
        // the activity. Travel notes are type "0" and food notes "1"; the nickname, email and
        // password edits are flags "0", "2" and "3".
        Object[][] entries = { { R.id.personal_my_travel, MyTravelIndexActivity.class, "0" },
                { R.id.personal_my_eat, MyTravelIndexActivity.class, "1" },
                { R.id.personal_nickname, ModifyPersonInfo.class, "0" }, { R.id.personal_email, ModifyPersonInfo.class, "2" },
                { R.id.personal_password, ModifyPersonInfo.class, "3" },
                { R.id.personal_msg_setting, MessageSettingActivity.class, null }, { R.id.personal_about, AboutActivity.class, null } };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // Each tap's started activity is read before the next entry is tapped.
            Intent intent = startNext().getIntent();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            if (entry[2] != null) assertEquals(entry[2], intent.getStringExtra(entry[1] == ModifyPersonInfo.class ? "flag" : "type"));
        }

        main.findViewById(R.id.personal_logout).performClick();
        assertEquals(LoginActivity.class, startNext().getClass());
        assertTrue(main.isFinishing());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Signing out finished MainActivity and opened login. A new SplashActivity also goes to
        // login, so the stored sign-in was cleared.
        assertEquals(LoginActivity.class, startNext().getClass());
    }
}
