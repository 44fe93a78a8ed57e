/*
 * Reads and writes a launch count kept in the private "launch" preferences file. Each getInstance
 * call returns a new wrapper over the same stored value, and writes are saved asynchronously via
 * apply.
 */
package util.utils;

import android.content.*;

public class LaunchCounter {
	private final SharedPreferences preferences;

	private LaunchCounter(Context context) {
		preferences = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
	}

	public static LaunchCounter getInstance(Context context) {
		return new LaunchCounter(context);
	}

	public int getCount() {
		return preferences.getInt("count", 0);
	}

	public void setCount(int count) {
		preferences.edit().putInt("count", count).apply();
	}
}
