/*
 * Writes the edited email into the dialog's contact and persists every contact through
 * ContactStore. It then posts a toast to the main thread.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lorbeRex.PeerChat.managers.ContactStore;

final class EmailSaveListener implements android.view.View.OnClickListener {
	final TextView emailField;
	final EmailDialog dialog;
	EmailSaveListener(final EmailDialog dialog, final TextView emailField) {
		this.dialog = dialog;
		this.emailField = emailField;
	}
	@Override
	public final void onClick(final View v) {
		// An empty field leaves the contact unchanged and shows no toast.
		if (emailField.getText().toString().compareTo("") == 0) {
			return;
		}
		
		ContactStore cs = ContactStore.getInstance(dialog.context);
		// The contact object is changed in place, and then the whole store is saved.
		dialog.contact.setEmail(emailField.getText().toString());
		cs.saveContacts();
		
		boolean success = true;
		if(success) {
			// The toast is posted through a Handler on the main looper, and the duration 200 is
			// passed to Toast.makeText as given.
			Handler handler = new Handler(dialog.context.getMainLooper());
			handler.post(new EmailToastRunnable(dialog, "Email saved.", 200));
		} else {
			Handler handler = new Handler(dialog.context.getMainLooper());
			handler.post(new EmailToastRunnable(dialog, "Email not saved !", 400));
		}
	}
}
