// Stand-in for the ad service's error: the stand-in never reports one.
package com.facebook.ads;

public class AdError {
	public String getErrorMessage() {
		return null;
	}
}
