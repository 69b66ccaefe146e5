// ShareSDK stand-in (stubs/): the share service is not rebuilt; OnekeyShare hands over to Android's share chooser.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Does nothing here, unlike ShareSDK, whose initSDK initializes the SDK.
	 */
	public static void initSDK(Context context) {
	}
}
