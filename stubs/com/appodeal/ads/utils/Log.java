// Stand-in for the Appodeal ad SDK, which no registry serves (see stubs/com/appodeal/ads/Appodeal.java).
package com.appodeal.ads.utils;

public class Log
{
	/**
	 * Only debug exists in this stub; the SDK's LogLevel also has none and verbose.
	 */
	public enum LogLevel { debug }
}
