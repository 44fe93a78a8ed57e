package util.record;

import java.io.*;

public class FileCleaner {
	/**
	 * Deletes the files in path, and those in its subfolders when recursive.
	 */
	public static void clean(String path, boolean recursive) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.isDirectory()) {
					file.delete();
				} else if (recursive) {
					clean(file.getPath(), true);
				}
			}
		}
	}
}
