package com.alretra.book.list.db.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The encyclopedia database ships as the asset baike.db (table baike: id, tag, title, content,
 * fav) and is copied to storage, where BaikeBaiZhiDao opens it.
 */
public class FileUtil {
	private static final String DB_NAME = "baike.db";

	public static File getDBFile() {
		return new File(Environment.getExternalStorageDirectory(), "baike/" + DB_NAME);
	}

	public static boolean checkDBFileExists() {
		return getDBFile().exists();
	}

	public static void writeDBFileToSD(Context context) {
		File file = getDBFile();
		file.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
