/*
 * Sets the three message switches to a pattern, reopens the settings screen and checks that the
 * pattern was kept. The second round is the exact opposite of the first, so every switch is
 * clicked in that round and its success toast is certain to appear.
 */
package cn.welvilia.travel.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;

import org.junit.Test;

public class SettingsTest extends AppTest {
    private static final int[] SWITCHES = { R.id.remind_message, R.id.remind_bell, R.id.remind_vibration };

    @Test
    public void messageSwitchesAreKeptForTheNextVisit() throws Exception {
        MainActivity main = SignedIn.profileTab();
        boolean[][] rounds = { { true, false, true }, { false, true, false } };
        for (boolean[] wanted : rounds) {
            main.findViewById(R.id.personal_msg_setting).performClick();
            Activity settings = startNext();
            for (int i = 0; i < 3; i++) {
                CheckBox box = settings.findViewById(SWITCHES[i]);
                // Only switches that differ are clicked; the toast checked next comes from these
                // clicks.
                if (box.isChecked() != wanted[i]) box.performClick();
            }
            assertEquals("修改成功！！", lastToast());
            settings.finish();
            main.findViewById(R.id.personal_msg_setting).performClick();
            Activity again = startNext();
            for (int i = 0; i < 3; i++) assertEquals(wanted[i], ((CheckBox) again.findViewById(SWITCHES[i])).isChecked());
            again.finish();
        }
    }
}
