package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for Tencent's MMKV key-value store (com.tencent:mmkv), whose native library can't load on the JVM.
 * It has only the members the app calls. Each id's values are kept in a properties file,
 * {@code <files dir>/mmkv/<id>.properties}; {@link #initialize(Context)} (called in the Application) sets the folder.
 */
public class MMKV {
	public static final int MULTI_PROCESS_MODE = 2;

	private static File rootDir;
	private final File file;

	private MMKV(File file) {
		this.file = file;
	}

	public static String initialize(Context context) {
		rootDir = new File(context.getFilesDir(), "mmkv");
		rootDir.mkdirs();
		return rootDir.getPath();
	}

	/**
	 * The mode is ignored: each id is one properties file with only in-process locking, unlike
	 * MMKV, where MULTI_PROCESS_MODE also locks across processes.
	 */
	public static MMKV mmkvWithID(String mmapID, int mode) {
		if (rootDir == null) {
			throw new IllegalStateException("You should Call MMKV.initialize() first.");
		}
		return new MMKV(new File(rootDir, mmapID + ".properties"));
	}

	/** The stored string, or null when the key has none. */
	public synchronized String decodeString(String key) {
		return load().getProperty(key);
	}

	public boolean encode(String key, String value) {
		return put(key, value);
	}

	public boolean encode(String key, boolean value) {
		return put(key, String.valueOf(value));
	}

	private synchronized boolean put(String key, String value) {
		Properties values = load();
		values.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private Properties load() {
		Properties values = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				values.load(in);
			} catch (IOException e) {
				// an unreadable file reads as empty
			}
		}
		return values;
	}
}
