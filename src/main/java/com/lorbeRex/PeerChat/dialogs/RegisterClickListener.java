/*
 * Handles the register button with the same checks as the login button. It copies the fields into
 * the LoginDialog, requires both to be non-empty and the password to have at least 6 characters,
 * shows a cancelable progress dialog and starts a RegisterRunnable thread. The outcome returns
 * through the LoginDialog's two-argument onResult.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorbeRex.PeerChat.R;

final class RegisterClickListener implements android.view.View.OnClickListener {
	@Override
	public final void onClick(final View v) {
		
		EditText txt_user = (EditText) dialog.findViewById(R.id.txtEmail);
		EditText txt_pass = (EditText) dialog.findViewById(R.id.txtpass);
		dialog.email = txt_user.getText().toString();
		dialog.password = txt_pass.getText().toString();

		if (dialog.email.compareTo("") != 0 && dialog.password.compareTo("") != 0) {
			
			try {
				if (dialog.password.length() >= 6) {
					
					// The progress dialog is stored on the LoginDialog because its two-argument
					// onResult posts RegistrationResultRunnable only when this field is non-null.
					dialog.progressDialog = ProgressDialog.show(dialog.context, "Connecting...", "Registering user ...", true);
					dialog.progressDialog.setCancelable(true);
					dialog.progressDialog.show();
					
					Thread t = new Thread(new RegisterRunnable(this, txt_pass, txt_user));
					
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
	final LoginDialog dialog;
	RegisterClickListener(final LoginDialog dialog) {
		this.dialog = dialog;
	}
}
