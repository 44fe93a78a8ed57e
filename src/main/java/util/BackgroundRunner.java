/*
 * Runs each given task on its own new thread, started at once.
 */
package util;

public class BackgroundRunner {
	public static void execute(Runnable runnable) {
		new Thread(runnable).start();
	}
}
