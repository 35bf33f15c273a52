/*
 * Deletes a file, or a directory with everything beneath it.
 */
package cn.welvilia.travel.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	// 递归删除目录（或文件），目录本身也删除
	public static boolean deleteDirectory(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		// listFiles returns null for a plain file or an unreadable directory, which ends the
		// recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Failures on children are ignored; the result reports only this delete, which fails if
		// anything was left inside.
		return file.delete();
	}
}
