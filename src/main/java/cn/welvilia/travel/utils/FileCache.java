/*
 * Resolves the app's folder on external storage and builds file paths inside it. initFileCache
 * sets DEFAULT_PATH, creates that folder and the shared instance; saveAvater then returns a File
 * for an avatar name under DEFAULT_PATH/test/avater, creating those folders but not the file.
 */
package cn.welvilia.travel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {
	public static final String AVATER_PATH = "avater";
	private File file;
	private Context context;
	public static String DEFAULT_PATH ;
	public static String BASE_FILE_PATH = Environment.getExternalStorageDirectory().toString()+"/travelApp/"; 
	private static FileCache fileCache = null;
	public static void initFileCache(){
		DEFAULT_PATH = Environment.getExternalStorageDirectory().toString()+"/travelApp/";
		L.i("缓存地址："+DEFAULT_PATH);
		fileCache = new FileCache();
		File apppath = new File(DEFAULT_PATH);
		if(!apppath.exists()){
			// mkdir creates only the last level, so the storage root must already exist.
			apppath.mkdir();
		}
	}
	public static FileCache getInstance(){
		if(fileCache == null){
			fileCache = new FileCache();
		}
		return fileCache;
	}
	
	public File saveAvater(String fileName){
		// Relies on initFileCache having set DEFAULT_PATH; before that the concatenation starts
		// with "null".
		String filePath = DEFAULT_PATH + "test/" + AVATER_PATH + "/";
		L.i("头像缓存地址："+filePath);
		File filepath = new File(filePath);
		if(!filepath.exists()){
			// mkdirs also creates DEFAULT_PATH/test, which initFileCache does not.
			filepath.mkdirs();
		}
		// getPath() drops the trailing separator, so add it back before the file name
		return new File(filepath.getPath()+File.separator+fileName);
	}
}
