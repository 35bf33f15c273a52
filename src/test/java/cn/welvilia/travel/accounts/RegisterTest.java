/*
 * Drives the three registration screens and the sign-in screen with real taps, checking each
 * screen's toasts and the activity it starts next. The first test walks the whole path: sign-in,
 * then step one (phone, SMS code, nickname), step two (password twice), step three, and a sign-in
 * with the new account. The other two tests build step one or step two directly and try each input
 * they refuse. ShadowToast is reset wherever a toast left over from an earlier step could satisfy
 * a later check.
 */
package cn.welvilia.travel.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.login.LoginActivity;
import cn.welvilia.travel.ui.activitys.register.RegisterActivity;
import cn.welvilia.travel.ui.activitys.register.RegisterThreeActivity;
import cn.welvilia.travel.ui.activitys.register.RegisterTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
    @Test
    public void newPhoneRegistersInThreeStepsThenSignsIn() throws Exception {
        String phone = newPhone();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_btn).performClick();
        Activity one = startNext();
        input(one, R.id.register_phone_editxt, phone);
        one.findViewById(R.id.register_getcode_btn).performClick();
        // Requesting a code is asynchronous, so the toast is awaited. waitFor hands back the
        // supplier's value once it is ready, and that value is compared.
        assertEquals(one.getString(R.string.toast_get_oauth_code_success_tip), waitFor(() -> lastToast()));
        input(one, R.id.register_nickname_editxt, "新人");
        // a wrong SMS code keeps the user on step one
        ShadowToast.reset();
        String code = server.smsCode(phone);
        // The wrong code always differs from the real one: a real 000000 gets 000001, and any
        // other real code gets 000000.
        input(one, R.id.register_code_editxt, code.equals("000000") ? "000001" : "000000");
        one.findViewById(R.id.title_go_iv).performClick();
        assertEquals(one.getString(R.string.toast_auto_code_wrong_tip), waitFor(() -> lastToast()));
        // No activity start was recorded for the wrong code, so step two never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        input(one, R.id.register_code_editxt, code);
        one.findViewById(R.id.title_go_iv).performClick();
        Activity two = startNext();
        input(two, R.id.register_password_editxt, "secret1");
        input(two, R.id.register_password_agin_editxt, "secret1");
        two.findViewById(R.id.title_go_iv).performClick();
        Activity three = startNext();
        assertEquals(RegisterThreeActivity.class, three.getClass());
        three.findViewById(R.id.register_goto_app_btn).performClick();
        // Leaving the flow closes every screen opened so far, the first sign-in screen included,
        // so a fresh sign-in screen is what starts next.
        for (Activity a : new Activity[] {login, one, two, three}) assertTrue(a.isFinishing());
        Activity signIn = startNext();
        ((EditText) signIn.findViewById(R.id.login_account_edit)).setText(phone);
        ((EditText) signIn.findViewById(R.id.login_password_edit)).setText("secret1");
        signIn.findViewById(R.id.login_logining_btn).performClick();
        // Reaching the main screen with the new phone and password shows the account exists on the
        // server.
        assertEquals(MainActivity.class, startNext().getClass());
    }

    @Test
    public void stepOneChecksPhoneAndNickname() throws Exception {
        Activity one = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        input(one, R.id.register_phone_editxt, "1234");
        one.findViewById(R.id.register_getcode_btn).performClick();
        assertEquals(one.getString(R.string.toast_phone_value_error), lastToast());
        input(one, R.id.register_nickname_editxt, "新人");
        one.findViewById(R.id.title_go_iv).performClick();
        assertEquals(one.getString(R.string.toast_phone_value_error), lastToast());
        ShadowToast.reset();
        // A valid new phone with an empty nickname isolates the empty-input check.
        input(one, R.id.register_phone_editxt, newPhone());
        input(one, R.id.register_nickname_editxt, "");
        one.findViewById(R.id.title_go_iv).performClick();
        assertEquals(one.getString(R.string.toast_input_empty), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the nickname's keyboard is a text keyboard
        EditorInfo keyboard = new EditorInfo();
        // The nickname field is a compound view; its inner edit text is the one that fills the
        // EditorInfo.
        one.findViewById(R.id.register_nickname_editxt).findViewById(R.id.editxt_input_content_edit).onCreateInputConnection(keyboard);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so flags such as multi-line do
        // not change the result.
        assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
        // the partner service refuses a registered phone: its message shows, step one closes
        input(one, R.id.register_phone_editxt, register("secret1", "老人"));
        // register returned the phone of an account it had just made, so the code is requested for
        // a taken phone.
        one.findViewById(R.id.register_getcode_btn).performClick();
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        assertTrue(one.isFinishing());
    }

    @Test
    public void stepTwoChecksPasswordsAndRefusesATakenPhone() throws Exception {
        // Step two gets the extras step one would send, but the phone is already registered, so
        // only a request that reaches the server can fail on it.
        String taken = register("secret1", "老人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterTwoActivity.class)
                .putExtra("phone", taken).putExtra("nickName", "新人");
        Activity two = Robolectric.buildActivity(RegisterTwoActivity.class, intent).setup().get();
        // Each row is password, confirmation, expected toast. A 5-character password fails the
        // length check, an empty confirmation fails the empty check, different values fail the
        // match check, and a valid matching pair is refused by the server.
        String[][] cases = {{"12345", "12345", two.getString(R.string.toast_input_pwd_length_error)},
                {"secret1", "", two.getString(R.string.toast_input_empty)},
                {"secret1", "secret2", two.getString(R.string.toast_input_agnpaw_error)},
                {"secret2", "secret2", "该手机号已注册"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            input(two, R.id.register_password_editxt, c[0]);
            input(two, R.id.register_password_agin_editxt, c[1]);
            two.findViewById(R.id.title_go_iv).performClick();
            assertEquals(c[2], waitFor(() -> lastToast()));
        }
        // No case started a screen or closed step two.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(two.isFinishing());
    }
}
