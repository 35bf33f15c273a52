/*
 * Runs the app end to end as at launch, against the local backend. The splash screen comes first,
 * then each activity it asks for, started by startNext, through registration and sign-in. show
 * prints each screen's visible texts and, when the decor view has a size, saves a PNG under
 * target/screens. The registration code is read from server.smsCode for the phone.
 */
package cn.welvilia.travel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import cn.welvilia.travel.ui.activitys.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the backend replacement, the settings, then the launcher activity; the host starts each
 * activity the app asks for and this prints what each screen shows. A user then registers and signs in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("backend replacement on 127.0.0.1:" + server.getPort());
        // The splash activity is not kept; only the activity it starts next is used.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity login = show(startNext());
        // a user registers through the app, then signs in
        String phone = "139" + String.format("%08d", System.currentTimeMillis() % 100000000);
        login.findViewById(R.id.login_register_btn).performClick();
        Activity register = show(startNext());
        input(register, R.id.register_phone_editxt, phone);
        register.findViewById(R.id.register_getcode_btn).performClick();
        // Any toast shows the code request has been answered, and the code must exist on the
        // server before smsCode reads it.
        waitFor(() -> lastToast());
        input(register, R.id.register_nickname_editxt, "旅行者");
        input(register, R.id.register_code_editxt, server.smsCode(phone));
        register.findViewById(R.id.title_go_iv).performClick();
        Activity step2 = show(startNext());
        input(step2, R.id.register_password_editxt, "secret1");
        input(step2, R.id.register_password_agin_editxt, "secret1");
        step2.findViewById(R.id.title_go_iv).performClick();
        // The screen after the password step is used only for its button into the app.
        show(startNext()).findViewById(R.id.register_goto_app_btn).performClick();
        Activity signIn = show(startNext());
        ((EditText) signIn.findViewById(R.id.login_account_edit)).setText(phone);
        ((EditText) signIn.findViewById(R.id.login_password_edit)).setText("secret1");
        signIn.findViewById(R.id.login_logining_btn).performClick();
        show(startNext());
    }

    /** Prints the screen's visible texts and saves a PNG of it. */
    static Activity show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ": " + texts(activity.getWindow().getDecorView()));
        View decor = activity.getWindow().getDecorView();
        // The width is zero when no layout has run, and createBitmap refuses a zero size, so such
        // screens are only printed.
        if (decor.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Files are named by the activity's simple class name, so a later screen of the same
            // class overwrites the earlier picture.
            new File("target/screens").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return activity;
    }
}
