/*
 * Holds the display name of one animation choice.
 */
package util.photovideo.animation;

public class AnimationItem {
	private final String name;

	public AnimationItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
