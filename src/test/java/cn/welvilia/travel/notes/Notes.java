package cn.welvilia.travel.notes;

import static cn.welvilia.travel.AppTest.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import cn.welvilia.travel.platfrom.AddMyTravelInfo;
import cn.welvilia.travel.utils.SharedPreferenceUtil;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Steps the notes tests share: the signed-in user's notes, and the camera and gallery apps. */
class Notes {
    /** A note of the signed-in user: type "0" note, "1" food note; isShare "0" public. */
    static void addNote(String type, String title, String location, String isShare) throws Exception {
        post(AddMyTravelInfo.ADDRESS, new AddMyTravelInfo(type, "2", "2024-5-1", "2", "300", location, title, "", "正文 &%&", "",
                SharedPreferenceUtil.getString("ACCOUNT", ""), "", SharedPreferenceUtil.getString("NICKNAME", ""), "1", isShare, 0));
    }

    /** The device's media store (the app targets API 22: Android hands a camera a media-store Uri for its file output). */
    static void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The camera app: writes a photo where it is asked to (EXTRA_OUTPUT) and answers OK. */
    static void camera(Activity activity, int color) throws Exception {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (Cursor c = activity.getContentResolver().query(out, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            jpeg(new File(c.getString(0)), color);
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
    }

    /** The gallery app: the user picks a photo it holds; it answers with the photo's media-store Uri. */
    static void gallery(Activity activity, int color) throws Exception {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + MediaStoreProvider.files.size() + ".jpg");
        photo.getParentFile().mkdirs();
        jpeg(photo, color);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.add(photo.getPath())));
    }

    static void jpeg(File file, int color) throws Exception {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, color);
        ImageIO.write(image, "jpg", file);
    }

    /** Media-store entries: a scanned (MediaStore.scanFile) or picked file gets a Uri whose DATA column is the file. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<String> files = new ArrayList<>();

        static Uri add(String path) {
            files.add(path);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() - 1);
        }

        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(path));
            return out;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {files.get((int) ContentUris.parseId(uri))});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
