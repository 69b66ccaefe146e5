/*
 * Builds a 300×300 QR code of the logged-in merchant's registration link with ZXing, turns each
 * module of the bit matrix into a black or white ARGB pixel, and shows the bitmap in the erweima
 * image view.
 */
package com.cybenex.merchant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.cybenex.merchant.application.ToolApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 我的二维码：商户的邀请注册链接
 */
public class MyErWeiMaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima);
		ImageView erweima = (ImageView) findViewById(R.id.erweima);
		// The id comes from ToolApplication.getLoginUser(); for merchant 1 the text ends in
		// zhuce.aspx?Merchants_id=1, which ListsTest decodes back out of the image.
		String url = "http://www.share-host.example/zhuce.aspx?Merchants_id="
				+ ToolApplication.getLoginUser().getMerchants_id();
		try {
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
			int[] pixels = new int[300 * 300];
			for (int i = 0; i < pixels.length; i++) {
				// Pixels are row-major, so index i is column i % 300 and row i / 300; i = 301
				// reads the module at (1, 1).
				pixels[i] = matrix.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
			}
			erweima.setImageBitmap(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888));
		} catch (WriterException e) {
			// If encoding throws, only the stack trace is printed and the image view gets no
			// bitmap.
			e.printStackTrace();
		}
	}
}
