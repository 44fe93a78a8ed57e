/*
 * Returns the app folder in external storage, or its named subfolder, creating it if needed; a
 * null name gives the app folder itself.
 */
package util.record;

import android.os.*;

import java.io.*;

public class RecordStorage {
	public static File getDirectory(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker");
		if (name != null) {
			dir = new File(dir, name);
		}
		dir.mkdirs();
		return dir;
	}
}
