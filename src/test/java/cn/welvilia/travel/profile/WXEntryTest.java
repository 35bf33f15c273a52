/*
 * Checks that the callback component under the wxapi package is an alias, open to launch from
 * outside the app, and that its target activity opens.
 */
package cn.welvilia.travel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import cn.welvilia.travel.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WXEntryTest extends AppTest {
    @Test
    public void weChatCallbackComponentResolvesAndOpens() throws Exception {
        Intent callback = new Intent().setComponent(new ComponentName("cn.welvilia.travel", "cn.welvilia.travel.wxapi.WXEntryActivity"));
        // resolveActivity returns the alias's info, and targetActivity names the class it forwards
        // to.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0).activityInfo;
        assertEquals("cn.welvilia.travel.ui.activitys.WXEntryActivity", info.targetActivity);
        assertTrue(info.exported);
        // The target is started with the callback intent and stays open rather than finishing at
        // once.
        Activity entry = Robolectric.buildActivity(Class.forName(info.targetActivity).asSubclass(Activity.class), callback).setup().get();
        assertFalse(entry.isFinishing());
    }
}
