/*
 * Hands the URL to xUtils' shared image loader, which fills the view asynchronously.
 */
package com.cybenex.merchant.util;

import android.widget.ImageView;

import org.xutils.x;

/**
 * xUtils 加载网络图片
 */
public class XUtilsImageUtils {

	public static void display(ImageView imageView, String url) {
		x.image().bind(imageView, url);
	}
}
