/*
 * Returns the display metrics of the context's resources.
 */
package util.utils;

import android.content.*;
import android.util.*;

public class ScreenUtil {
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
