/*
 * Builds the fixed list of animation names. Each name's index is the number drawFrame switches on,
 * and 0 applies no transform.
 */
package util.photovideo.animation;

import java.util.*;

public class AnimationRepository {
	public static List<AnimationItem> getAll() {
		List<AnimationItem> items = new ArrayList<>();
		for (String name : new String[] { "None", "Fade in", "Zoom in", "Zoom out", "Slide left",
				"Slide up", "Rotate" }) {
			items.add(new AnimationItem(name));
		}
		return items;
	}
}
