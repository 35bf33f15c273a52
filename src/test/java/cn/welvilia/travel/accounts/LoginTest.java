/*
 * Tests the sign-in screen against the local backend. A good sign-in stores the profile and opens
 * exactly one main screen, bad input shows a toast and stays, and the avatar preview follows the
 * typed account. Accounts are registered on the backend first. The account is typed key by key, so
 * the screen sees every change.
 */
package cn.welvilia.travel.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void registeredPhoneSignsInStoresProfileAndOpensMain() throws Exception {
        String phone = register("secret1", "登录者");
        String avatar = Accounts.giveAvatar(phone);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, phone); // its avatar look-up is still on the way when the button is pressed
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("secret1");
        login.findViewById(R.id.login_logining_btn).performClick();
        // The main screen must be the very next activity started.
        assertEquals(MainActivity.class, startNext().getClass());
        // Runs the looper for one more second, so that a reply arriving after the click has time
        // to start a second main screen if it would.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull("one main screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(login.isFinishing());
        assertEquals(phone, SharedPreferenceUtil.getString("ACCOUNT", ""));
        assertEquals("secret1", SharedPreferenceUtil.getString("PASSWORD", ""));
        assertTrue(SharedPreferenceUtil.getBoolean("IS_LOGIN", false));
        assertEquals("登录者", SharedPreferenceUtil.getString("NICKNAME", ""));
        // The stored avatar is the URL that giveAvatar set on the server.
        assertEquals(avatar, SharedPreferenceUtil.getString("AVATER_IMG", ""));
        waitFor(() -> !showsDefault(login)); // the look-up's reply still reaches the preview
    }

    @Test
    public void emptyFieldNonPhoneAndWrongPasswordEachToastAndStay() throws Exception {
        String phone = register("secret1", "登录者");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each case is an account, a password and the expected toast: an empty password, an
        // eleven-digit number the screen refuses as an account, and a wrong password.
        String[][] cases = {{phone, "", login.getString(R.string.toast_input_empty)},
                {"12345678901", "secret1", "输入不是有效账号,请重新输入！！"}, {phone, "wrong12", "账号或密码错误"}};
        for (String[] c : cases) {
            // Cleared so that waitFor sees only this case's toast and not the one from the
            // previous case.
            ShadowToast.reset();
            ((EditText) login.findViewById(R.id.login_account_edit)).setText(c[0]);
            ((EditText) login.findViewById(R.id.login_password_edit)).setText(c[1]);
            login.findViewById(R.id.login_logining_btn).performClick();
            assertEquals(c[2], waitFor(() -> lastToast()));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferenceUtil.getBoolean("IS_LOGIN", false));
    }

    @Test
    public void typedAccountShowsItsAvatarElseTheDefault() throws Exception {
        String phone = register("secret1", "头像");
        Accounts.giveAvatar(phone);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, phone);
        waitFor(() -> !showsDefault(login));
        EditText account = login.findViewById(R.id.login_account_edit);
        // delete(10, 11) removes the last of the eleven digits, and the default shows at once
        // without waiting for a reply.
        account.getText().delete(10, 11);
        assertTrue(showsDefault(login));
        // phone.substring(10) is that last digit; typing it back brings the avatar again after the
        // look-up.
        type(login, phone.substring(10));
        waitFor(() -> !showsDefault(login));
        account.setText(newPhone()); // pasted over: an account nobody registered
        waitFor(() -> showsDefault(login));
    }

    /** Types the text key by key, as a user does. */
    static void type(Activity login, String text) {
        // One append per character changes the text once per key, so the account grows a digit at
        // a time.
        for (char c : text.toCharArray()) ((EditText) login.findViewById(R.id.login_account_edit)).append(String.valueOf(c));
    }

    static boolean showsDefault(Activity login) {
        ImageView avatar = login.findViewById(R.id.login_index_avater_cv);
        // Only a drawable made from head_image_default counts as the default; any other drawable,
        // such as one loaded from a URL, does not.
        return shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.head_image_default;
    }
}
