/*
 * Serializable path to an image file, decoded on demand and subsampled toward a target size.
 */
package util.photovideo.pickphoto;

import android.graphics.*;

import java.io.*;

public class Photo implements Serializable {
	private final String path;

	public Photo(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public Bitmap decode(int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The sample step is the shorter side divided by size. A 4000 by 3000 photo at 360 gives
		// 8, which decodes to 500 by 375.
		options.inSampleSize = Math.min(options.outWidth, options.outHeight) / size;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
