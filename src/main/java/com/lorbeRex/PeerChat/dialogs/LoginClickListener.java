/*
 * Handles the login button. It copies the email and password fields into the LoginDialog and
 * checks them. It then shows a cancelable progress dialog and starts a LoginRunnable thread that
 * performs the login. The outcome comes back through the LoginDialog's one-argument onResult.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorbeRex.PeerChat.R;

final class LoginClickListener implements android.view.View.OnClickListener {

	final LoginDialog dialog;
	LoginClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(final View v) {
		
		EditText txt_user = (EditText) dialog.findViewById(R.id.txtEmail);
		EditText txt_pass = (EditText) dialog.findViewById(R.id.txtpass);
		dialog.email = txt_user.getText().toString();
		dialog.password = txt_pass.getText().toString();

		// Both fields must be non-empty. For example, an empty password gets the "Enter and email
		// and password." toast and starts nothing.
		if (dialog.email.compareTo("") != 0 && dialog.password.compareTo("") != 0) {
			
			try {
				// A 5-character password stops here with a toast. Six or more characters start the
				// login.
				if (dialog.password.length() >= 6) {
					
					dialog.progressDialog = ProgressDialog.show(dialog.context, "Login", "logging in user ...", true);
					dialog.progressDialog.setCancelable(true);
					dialog.progressDialog.show();
					
					// The runnable reads the credentials from the dialog fields set above. It uses
					// the EditTexts only to hide the keyboard.
					Thread t = new Thread(new LoginRunnable(this, txt_pass, txt_user));
					
					t.start();
				} else {
					Toast.makeText(dialog.context,	"Password length must be >=6", 300).show();
				}
			} catch (Exception e) {
				Toast.makeText(dialog.context, e.getMessage(), 300).show();
			}
		} else {
			Toast.makeText(dialog.context, "Enter and email and password.",	400).show();
		}
	}
}
