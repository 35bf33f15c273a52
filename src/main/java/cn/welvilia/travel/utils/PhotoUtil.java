/*
 * Loads network images into ImageViews. It checks a memory LruCache first, then on a three-thread
 * pool reads a disk cache or downloads to it, and posts the result back to the main thread. The
 * targets map records the last URL each view asked for, so an older result arriving late is cached
 * but not shown. It also starts camera capture into a given file and gallery picking.
 */
package cn.welvilia.travel.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import cn.welvilia.travel.app.TravelApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片异步加载（内存 + 磁盘缓存），以及拍照、相册选图
 */
public class PhotoUtil {
	// 拍照、相册的请求码，与各界面 onActivityResult 中的一致
	private static final int CAMERA_REQUEST = 1;
	private static final int GALLERY_REQUEST = 2;

	/**
	 * The cache size is counted in bytes: one eighth of the maximum heap, e.g. 32 MB for a 256 MB
	 * heap. sizeOf returns bytes to match.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * At most three loads run at once; further ones wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Results are handed to the main thread, where targets and the views are touched.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());
	// 每个 ImageView 最后一次要显示的地址，旧的结果回来时不再覆盖（只在主线程访问）
	private static final Map<ImageView, String> targets = new WeakHashMap<ImageView, String>();

	public static void showImage(final ImageView imageView, final String url) {
		if (TextUtils.isEmpty(url)) {
			// Forgetting the view's target means a pending load for its old URL will not overwrite
			// it; the current image is left in place.
			targets.remove(imageView);
			return;
		}
		// The target is recorded before the cache check, so even a cache hit makes older pending
		// loads for this view stale.
		targets.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; null means the image could not be loaded.
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							return;
						}
						// The result is cached even if the view now wants another URL, so later
						// requests for it are served from memory.
						memoryCache.put(url, bitmap);
						if (url.equals(targets.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	// 同一地址的图片已经换了（如头像）时清掉缓存
	public static void removeCache(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		memoryCache.remove(url);
		// The disk copy is removed too, so the next showImage downloads again.
		cacheFile(url).delete();
	}

	public static File photoFromCamera(String path, Activity activity) {
		File file = new File(path);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to this file; the returned File is where the caller reads the photo
		// after the result comes back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, CAMERA_REQUEST);
		return file;
	}

	public static void photoFramGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, GALLERY_REQUEST);
	}

	private static File cacheFile(String url) {
		File dir = new File(TravelApplication.getInstance().getCacheDir(), "photo");
		dir.mkdirs();
		// A name-based UUID of the URL bytes, so the same URL always maps to the same file name.
		return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
	}

	// 后台线程：先查磁盘，没有再下载到磁盘，按屏幕宽度采样解码
	private static Bitmap load(String url) {
		File file = cacheFile(url);
		try {
			if (!file.exists()) {
				// The download goes to a temporary file and is renamed afterwards, so a partial
				// download never takes the cache file's name.
				File temp = new File(file.getPath() + ".tmp");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					// The connection is closed even when the copy fails.
					conn.disconnect();
				}
				temp.renameTo(file);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			options.inSampleSize = 1;
			// For example, a 4000 px wide image on a 1080 px screen: 4000/2 = 2000 ≥ 1080 gives 2,
			// and 4000/4 = 1000 stops, so it decodes at 2000 px wide.
			while (options.outWidth / (options.inSampleSize * 2) >= DeviceUtil.getScreenWidth()) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap == null) {
				// A file that will not decode is deleted so the next load downloads it again.
				file.delete();
			}
			return bitmap;
		} catch (Exception e) {
			L.i("图片加载失败：" + url + " " + e);
			return null;
		}
	}
}
