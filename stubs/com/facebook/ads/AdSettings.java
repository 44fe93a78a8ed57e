// Stand-in for the ad service's settings: no service, so no test devices.
package com.facebook.ads;

public class AdSettings {
	public static void addTestDevice(String deviceHash) {
	}
}
