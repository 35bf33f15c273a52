/*
 * Changes the profile picture from the camera or the gallery, then checks the upload, the URL kept
 * under AVATER_IMG and the picture on the profile. A tap on the avatar opens a popup whose button
 * picks camera or gallery, and the photo helper then feeds a picture back. The tests wait on
 * AVATER_IMG, and a failed upload must leave it empty.
 */
package cn.welvilia.travel.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.personal.PersonalFragment;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class AvatarTest extends AppTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: photos decode through a FileDescriptor
    public void cameraShotIsUploadedKeptAndShownOnTheProfile() throws Exception {
        MainActivity main = SignedIn.profileTab();
        pick(main, R.id.dialog_center_btn1);
        // A 600 × 800 camera shot, whose file is kept to compare bytes with the upload.
        File shot = camera(main, 600, 800);
        // The supplier returns null until AVATER_IMG is filled, and the URL it then returns is
        // waitFor's result.
        String url = waitFor(() -> SharedPreferenceUtil.getString("AVATER_IMG", "").isEmpty() ? null : SharedPreferenceUtil.getString("AVATER_IMG", ""));
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/files/image/"));
        try (InputStream in = new URL(url).openStream()) {
            // The server holds exactly the bytes the camera wrote.
            assertArrayEquals(Files.readAllBytes(shot.toPath()), in.readAllBytes());
        }
        ImageView avatar = main.findViewById(R.id.personal_avater);
        waitFor(() -> { // the uploaded 300 x 400 shot in place of the 64 x 64 default
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            return shown.getWidth() == 300 && shown.getHeight() == 400;
        });
        // the server keeps it: the profile fetched again brings it back
        SharedPreferenceUtil.putString("AVATER_IMG", "");
        PersonalFragment.istance.getUserInfoFromServer();
        waitFor(() -> url.equals(SharedPreferenceUtil.getString("AVATER_IMG", "")));
    }

    @Test
    public void galleryPickReachesTheProfileNotTheNoteEditor() throws Exception {
        MainActivity main = SignedIn.profileTab();
        pick(main, R.id.dialog_center_btn2);
        gallery(main, 400, 400);
        // Gallery picks are saved under a name ending in _avater.jpg.
        waitFor(() -> SharedPreferenceUtil.getString("AVATER_IMG", "").endsWith("_avater.jpg"));
        // Drains every started intent. Each must lack an explicit component, so the pick started
        // none of the app's activities, such as the note editor.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) assertNull(started.getComponent());
    }

    @Test
    public void failedUploadShowsItsMessageAndChangesNothing() throws Exception {
        MainActivity main = SignedIn.profileTab();
        // The image host points at a port nothing serves, so the upload itself fails.
        SharedPreferenceUtil.putString("IMAGE_HOST", "http://127.0.0.1:1/files/");
        pick(main, R.id.dialog_center_btn1);
        camera(main, 300, 300);
        waitFor(() -> "头像上传失败，请稍后重试！".equals(lastToast()));
        // The preference stays empty: nothing from the failed upload was kept.
        assertEquals("", SharedPreferenceUtil.getString("AVATER_IMG", ""));
    }

    /** Taps the avatar, then the popup's camera (btn1) or gallery (btn2). */
    private static void pick(MainActivity main, int choice) {
        main.findViewById(R.id.personal_avater).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }
}
