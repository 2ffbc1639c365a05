/*
 * Screen that renders the string from the launching intent's "data" extra as a QR code sized to
 * the display's shorter side, and keeps the bitmap for the share button. ZXing's QRCodeEncoder
 * reads its input from encode extras, which this code writes onto the activity's own intent before
 * it builds the encoder.
 */
package com.lorbeRex.PeerChat.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorbeRex.PeerChat.R;

public class showQrActivity extends Activity {

	/**
	 * Stays null when no data arrives or encoding fails; the share listener reads it.
	 */
	Bitmap qrBitmap;

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qrpanel);
		
		final String content = getIntent().getStringExtra("data");
		// A missing or empty extra skips encoding, so the image stays empty while the share button
		// is still wired below.
		if (content != null && !content.equals("")) {
			final QRCodeWriter writer = new QRCodeWriter();
			final WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
			final Display display = manager.getDefaultDisplay();

			final int width = display.getWidth();
			final int height = display.getHeight();
			final int smallerDimension;
			// For a 720 by 1280 display the QR side becomes 720.
			if (width < height) {
				smallerDimension = width;
			} else {
				smallerDimension = height;
			}

			final Intent intent = getIntent();
			intent.setAction("com.google.zxing.client.android.ENCODE");
			intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE);
			intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
			intent.putExtra("ENCODE_DATA", content);
			try {
				final QRCodeEncoder qrcode = new QRCodeEncoder(this, getIntent(), smallerDimension, false);
				final Bitmap bmap = qrcode.encodeAsBitmap();

				qrBitmap = bmap;
				setContentView(R.layout.qrpanel);
				((ImageView) findViewById(R.id.imgQr)).setImageBitmap(bmap);

			} catch (WriterException e) {
				Log.v("all","Fail writer exc QR.");
			}
		}
		final Button btn = (Button) findViewById(R.id.btnShare);
		btn.setOnClickListener(new ShareQrClickListener(this));
	}
}
