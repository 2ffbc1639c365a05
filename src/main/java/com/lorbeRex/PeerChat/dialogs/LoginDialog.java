/*
 * Login and registration dialog. Its click listeners store the entered email and password on it
 * and start the work. ChatServiceClient reports results back to it, login through the one-argument
 * onResult and registration through the two-argument one. The constructor registers it with the
 * ChatServiceClient singleton, and show() wires the two buttons. Results may arrive on a worker
 * thread, so each UI change is posted to the main looper as a runnable.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.listeners.BooleanCallback;
import com.lorbeRex.PeerChat.listeners.StatusCallback;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.service.internet.ChatServiceClient;

public final class LoginDialog  extends Dialog  
implements BooleanCallback,
		   StatusCallback {
	
	/**
	 * Filled by the click listeners before any thread starts, and read by the worker runnables.
	 */
	String email = "", password = "";
	Context context;
	/**
	 * Set by each click listener. It is null until the first login or register attempt.
	 */
	Dialog progressDialog;
	public LoginDialog(Context context) {
		super(context);
		this.context = context;

		ChatServiceClient.getInstance().addConnectionListener(this);
		ChatServiceClient.getInstance().addStatusListener(this);
	}
	
	void showToast(String message, int duration) {
		Handler handler = new Handler(this.context.getMainLooper());
		handler.post(new LoginToastRunnable(this, message, duration));
	}
	
	@Override
	public void onResult(Boolean success) {
		
		
		// Closing is skipped when no progress dialog was ever shown.
		if(progressDialog != null) {
			Handler handler = new Handler(this.context.getMainLooper());
			handler.post(new DismissProgressRunnable(this));
		}
		if(success) {
			// On success, the entered credentials are kept in ContactStore.
			ContactStore.getInstance(context).setEmail(email);
			ContactStore.getInstance(context).setPassword(password);
			
			this.showToast("Login complete.", 300);
			this.dismiss();
		} else {
			this.showToast("Login failed.", 300);
		}
	
	}
	
	
	@Override
	public void onResult(Boolean success, String message) {
		Handler handler = new Handler(this.context.getMainLooper());

		// A registration result is handled only when a progress dialog exists.
		// RegistrationResultRunnable then acts on it on the main thread.
		if(progressDialog != null) {
			handler.post(new RegistrationResultRunnable(this, success, message));
		}
	}
	@Override 
	public void show() {
		super.show();
		Button btnSend = (Button) findViewById(R.id.btnLogin);
		Button btnReg = (Button) findViewById(R.id.btnRegister);
		
		btnReg.setOnClickListener(new RegisterClickListener(this));
		btnSend.setOnClickListener(new LoginClickListener(this));
	}
}
