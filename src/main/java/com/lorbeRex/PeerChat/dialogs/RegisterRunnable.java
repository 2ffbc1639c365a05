/*
 * Worker-thread body for registration. It hides the soft keyboard for both fields and calls
 * ChatServiceClient.register with the credentials stored on the LoginDialog.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorbeRex.PeerChat.service.internet.ChatServiceClient;

final class RegisterRunnable implements Runnable {

	@Override
	public final void run() {
		try {
			InputMethodManager imm = (InputMethodManager)registerListener.dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
			ChatServiceClient.getInstance().register(registerListener.dialog.email, registerListener.dialog.password);
		
		} catch(Exception e) {
		    // Any exception is reported as a failed registration with a fixed message.
		    // RegistrationResultRunnable shows that message as a toast.
		    registerListener.dialog.onResult(false, "Failed to contact server.");
		}
	}
	final EditText passwordField;
	final EditText emailField;
	final RegisterClickListener registerListener;
	RegisterRunnable(final RegisterClickListener registerListener, final EditText passwordField, final EditText emailField) {
		this.registerListener = registerListener;
		this.passwordField = passwordField;
		this.emailField = emailField;
	}
}
