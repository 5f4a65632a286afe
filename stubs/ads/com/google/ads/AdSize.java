// Stand-in for the old AdMob SDK's AdSize: the two sizes this app asks for, in dp.
package com.google.ads;

public class AdSize {
	/**
	 * Fixed at 50 dp here; the real smart banner picks its height from the screen size.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public static final AdSize IAB_MRECT = new AdSize(300, 250);

	final int width; // -1: the full width
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
