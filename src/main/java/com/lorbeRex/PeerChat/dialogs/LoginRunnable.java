/*
 * Worker-thread body for a login. It hides the soft keyboard for both fields and calls
 * ChatServiceClient.login with the email and password stored on the LoginDialog.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorbeRex.PeerChat.service.internet.ChatServiceClient;

final class LoginRunnable implements Runnable {
	final EditText passwordField;
	final EditText emailField;
	final LoginClickListener loginListener;
	LoginRunnable(final LoginClickListener loginListener, final EditText passwordField, final EditText emailField) {
		this.loginListener = loginListener;
		this.passwordField = passwordField;
		this.emailField = emailField;
	}
	@Override
	public final void run() {
		try {
			InputMethodManager imm = (InputMethodManager)loginListener.dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
			ChatServiceClient.getInstance().login(loginListener.dialog.email, loginListener.dialog.password);
		
		} catch(Exception e) {
			// Any exception in the try block, including one from the keyboard calls, is reported
			// as a failed login through the dialog's onResult(false).
			loginListener.dialog.onResult(false);
		}
	}
}
