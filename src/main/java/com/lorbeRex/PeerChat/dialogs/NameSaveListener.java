/*
 * Turns the entered name into a new Contact for the dialog's peer and saves it through
 * ContactStore. The dialog closes only when the save returns true.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.contact.Contact;

final class NameSaveListener implements View.OnClickListener {
	final NameDialog dialog;
	final TextView nameField;
	
	NameSaveListener(final NameDialog dialog, final TextView nameField) {
		this.dialog = dialog;
		this.nameField = nameField;
	}
	
	@Override
	public final void onClick(final View view) {
		String enteredName = nameField.getText().toString();
		// Whitespace-only input counts as empty. For example, "  " gets the toast, while " Ann "
		// is saved as "Ann".
		if(enteredName.trim().compareTo("") != 0) {
			if(dialog.contact != null) {
				// The new contact gets an empty email and the trimmed name.
				Contact newContact = new Contact(dialog.contact,
						"", nameField.getText().toString().trim());
				// When saveContact returns false, the dialog stays open and no message is shown.
				if(ContactStore.getInstance(dialog.context).saveContact(newContact)) {
					dialog.cancel();
				    dialog.dismiss();
				}
			}
		} else {
			Handler handler = new Handler(dialog.context.getMainLooper());
			handler.post(new NameToastRunnable(dialog, "Enter a name for this contact."));
		}
	}
}
