/*
 * Edits the profile through ModifyPersonInfo and the profile's own pickers, then checks
 * SharedPreferences, the profile labels and what the server returns when the profile is fetched
 * again. ModifyPersonInfo serves every kind of edit. The tests type into its old-password, value
 * and repeat boxes, leave out boxes an edit doesn't use, and wait for the screen to close on
 * success.
 */
package cn.welvilia.travel.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.SplashActivity;
import cn.welvilia.travel.ui.activitys.personal.ModifyPersonInfo;
import cn.welvilia.travel.ui.activitys.personal.PersonalFragment;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ModifyInfoTest extends AppTest {
    @Test
    public void changedPasswordAndNicknameAreKeptShownAndUsedByTheNextStart() throws Exception {
        MainActivity main = SignedIn.profileTab();
        // The old password, the new one, and the new one again.
        save(main, R.id.personal_password, "secret1", "secret2", "secret2");
        assertEquals("secret2", SharedPreferenceUtil.getString("PASSWORD", ""));
        // A nickname edit uses only the value box, so old and repeat are null.
        save(main, R.id.personal_nickname, null, "大游", null);
        waitFor(() -> texts(main.findViewById(R.id.personal_nickname)).contains("昵称：大游"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A fresh start skips login and reaches MainActivity, so the stored account and the
        // changed password still sign in.
        assertEquals(MainActivity.class, startNext().getClass());
    }

    @Test
    public void wrongOldPasswordMismatchOrRefusalShowItsMessageAndKeepThePassword() throws Exception {
        SharedPreferenceUtil.putString("ACCOUNT", "13800000000"); // not registered: the server refuses a change
        SharedPreferenceUtil.putString("PASSWORD", "secret1");
        // Flag "3" opens the password edit, as the profile's password entry does.
        Intent intent = new Intent().putExtra("flag", "3").putExtra("title", "修改密码");
        Activity modify = Robolectric.buildActivity(ModifyPersonInfo.class, intent).setup().get();
        fill(modify, "secret1", "secret2", "secret3");
        assertEquals("两次输入的密码不一致,请重新输入!!", lastToast());
        // The repeat check comes first, so a mismatch is reported even with the right old
        // password. The old password is then compared with the stored PASSWORD.
        fill(modify, "wrong", "secret2", "secret2");
        assertEquals("输入的原始密码不正确,请重新输入!！", lastToast());
        assertNull(ShadowDialog.getLatestDialog()); // nothing sent
        fill(modify, "secret1", "secret2", "secret2");
        // This fill passes both checks and reaches the server, which refuses it. The edit stays
        // open and the stored password is unchanged.
        waitFor(() -> "保存失败，请稍后重试！".equals(lastToast()));
        assertFalse(modify.isFinishing());
        assertEquals("secret1", SharedPreferenceUtil.getString("PASSWORD", ""));
    }

    @Test
    public void sexAndBirthdayChoicesAreSentAndShown() throws Exception {
        MainActivity main = SignedIn.profileTab();
        main.findViewById(R.id.personal_sex).performClick();
        // Button 2 of the sex popup picks the choice later shown as 女.
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_center_btn2).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1); // as a user waits (see SignedIn)
        main.findViewById(R.id.personal_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 starts from 0, so the label shows 5.
        picker.updateDate(2020, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each choice is saved on its own, so the second toast belongs to the birthday.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("保存成功！", lastToast());
        // what the server kept, fetched again
        SharedPreferenceUtil.putString("SEX", "");
        SharedPreferenceUtil.putString("BIRTHDAY", "");
        // The local copies were blanked, so the labels can only come back from the server's reply.
        PersonalFragment.istance.getUserInfoFromServer();
        waitFor(() -> texts(main.findViewById(R.id.personal_nickname).getRootView()).containsAll(
                Arrays.asList("性别：女", "生日：2020-5-17")));
    }

    /** Opens the edit from the profile entry, saves, and waits until it closes. */
    private static void save(MainActivity main, int entry, String old, String value, String again) throws Exception {
        main.findViewById(entry).performClick();
        Activity modify = startNext();
        fill(modify, old, value, again);
        // The edit finishes only on success, so an invalid fill makes this wait fail.
        waitFor(() -> modify.isFinishing());
    }

    private static void fill(Activity modify, String old, String value, String again) {
        // Null skips a box that this kind of edit doesn't use.
        if (old != null) ((EditText) modify.findViewById(R.id.personal_old_pwd)).setText(old);
        ((EditText) modify.findViewById(R.id.personal_modify_edittxt)).setText(value);
        if (again != null) ((EditText) modify.findViewById(R.id.personal_old_adgin_pwd)).setText(again);
        modify.findViewById(R.id.personal_modify_btn).performClick();
    }
}
