package cn.welvilia.travel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.personal.AboutActivity;

import org.junit.Test;

import java.util.Arrays;

public class SettingsTest extends AppTest {
    private static final int[] SWITCHES = { R.id.remind_message, R.id.remind_bell, R.id.remind_vibration };

    @Test
    public void messageSwitchesAreKeptForTheNextVisitAndAboutOpens() throws Exception {
        SignedIn.user("secret1", "小游");
        MainActivity main = SignedIn.profileTab();
        boolean[][] rounds = { { true, false, true }, { false, true, false } };
        for (boolean[] wanted : rounds) {
            main.findViewById(R.id.personal_msg_setting).performClick();
            Activity settings = startNext();
            for (int i = 0; i < 3; i++) {
                CheckBox box = settings.findViewById(SWITCHES[i]);
                if (box.isChecked() != wanted[i]) box.performClick();
            }
            assertEquals("修改成功！！", lastToast());
            settings.finish();
            main.findViewById(R.id.personal_msg_setting).performClick();
            Activity again = startNext();
            for (int i = 0; i < 3; i++) assertEquals(wanted[i], ((CheckBox) again.findViewById(SWITCHES[i])).isChecked());
            again.finish();
        }

        main.findViewById(R.id.personal_about).performClick();
        Activity about = startNext();
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("关于", "写游记、看游记、找伙伴，记录每一段旅程。")));
    }
}
