package cn.welvilia.travel.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.welvilia.travel.AppTest;
import cn.welvilia.travel.R;
import cn.welvilia.travel.ui.activitys.MainActivity;
import cn.welvilia.travel.ui.activitys.personal.PersonalFragment;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class AvatarTest extends AppTest {
    @Test
    public void cameraShotIsUploadedKeptAndShownOnTheProfile() throws Exception {
        MainActivity main = SignedIn.profileTab();
        File shot = camera(main, 600, 800);
        String url = waitFor(() -> SharedPreferenceUtil.getString("AVATER_IMG", "").isEmpty() ? null : SharedPreferenceUtil.getString("AVATER_IMG", ""));
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/files/image/"));
        try (InputStream in = new URL(url).openStream()) {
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
        IntentForResult gallery = pick(main, R.id.dialog_center_btn2);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(main.getCacheDir(), "DCIM/gallery.png");
        photo(picked, 400, 400);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + picked)));
        waitFor(() -> SharedPreferenceUtil.getString("AVATER_IMG", "").endsWith("_avater.jpg"));
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) assertNull(started.getComponent());
    }

    @Test
    public void failedUploadShowsItsMessageAndChangesNothing() throws Exception {
        MainActivity main = SignedIn.profileTab();
        SharedPreferenceUtil.putString("IMAGE_HOST", "http://127.0.0.1:1/files/");
        camera(main, 300, 300);
        waitFor(() -> "头像上传失败，请稍后重试！".equals(lastToast()));
        assertEquals("", SharedPreferenceUtil.getString("AVATER_IMG", ""));
    }

    /** The camera app: writes a photo where the app asked (EXTRA_OUTPUT) and reports OK. */
    private static File camera(MainActivity main, int width, int height) throws Exception {
        IntentForResult camera = pick(main, R.id.dialog_center_btn1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo(shot, width, height);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        return shot;
    }

    /** Taps the avatar, then the popup's camera (btn1) or gallery (btn2); returns the picker asked for. */
    private static IntentForResult pick(MainActivity main, int choice) {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        main.findViewById(R.id.personal_avater).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static void photo(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** The media store (scanFile, the gallery's answer): an entry's Uri carries its file's path, its DATA. */
    public static class Media extends ContentProvider {
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + path));
            return out;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { uri.getPath() });
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
