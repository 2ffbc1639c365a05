/*
 * Click handler for the QR screen's share button: it writes the activity's QR bitmap as a JPEG
 * into the app's external cache and offers it through a send chooser with a short caption. The
 * bitmap must be set before the click; a null bitmap throws during compression, and the catch-all
 * shows the same failure toast as a write error.
 */
package com.lorbeRex.PeerChat.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareQrClickListener implements View.OnClickListener {
	final showQrActivity activity;

	ShareQrClickListener(final showQrActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		final Intent shareIntent;
		Uri uri;
		// Saving it
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");


			FileOutputStream stream;
			try {
				// The same file name is used each time, so every share overwrites the previous
				// image.
				stream = new FileOutputStream(activity.getExternalCacheDir() + File.separator + "Qr.jpg");

				// JPEG quality 90 on the 0 to 100 scale.
				activity.qrBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				stream.close();
				// The URI points at the file just written, and the receiving app reads it through
				// EXTRA_STREAM.
				uri= Uri.fromFile(new File(activity.getExternalCacheDir(),"Qr.jpg"));

				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.putExtra(Intent.EXTRA_TEXT, "My PeerChat QR code.");
				activity.startActivity(Intent.createChooser(shareIntent, "Send Qr Code To:"));

			} catch (FileNotFoundException e) {
				Toast.makeText(activity.getApplicationContext(),
						"Failed to save Qr code.", 300).show();
			} catch (IOException e) {
				Toast.makeText(activity.getApplicationContext(),
						"Failed to save Qr code.", 300).show();
			} catch (Exception e){
				Toast.makeText(activity.getApplicationContext(),
						"Failed to save Qr code.", 300).show();
			}

		} else {
			// Without mounted external storage nothing is written or shared.
			Toast.makeText(activity.getApplicationContext(),
					"No SdCard present.", 400).show();
		}

	}
}
