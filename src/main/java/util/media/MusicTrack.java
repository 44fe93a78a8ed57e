/*
 * Serializable title and file path of a music file, so it can travel as an Intent extra.
 */
package util.media;

import java.io.*;

public class MusicTrack implements Serializable {
	private final String title;
	private final String path;

	public MusicTrack(String title, String path) {
		this.title = title;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
