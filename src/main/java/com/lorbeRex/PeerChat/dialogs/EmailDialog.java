/*
 * Shows a cancelable dialog for editing one contact's email. The constructor sets the layout and
 * the title. show() fills the field with the contact's current email and attaches an
 * EmailSaveListener to the save button.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.contact.Contact;

public final class EmailDialog extends Dialog {
	/**
	 * Read by EmailSaveListener and EmailToastRunnable for the ContactStore and the toasts.
	 */
	Context context;
	Contact contact;
	
	public EmailDialog(Context context, Contact contact) {
		super(context);
		this.context = context;
		this.contact = contact;
		this.setContentView(R.layout.editemail);
		this.setTitle("Edit email");
		this.setCancelable(true);
	}
	
	@Override
	public void show() {
		super.show();
		Button saveBtn = (Button) findViewById(R.id.btnSave);
		TextView emailField = ((TextView) findViewById(R.id.txtEmail));
		emailField.setText(contact.getEmail());
		saveBtn.setOnClickListener(new EmailSaveListener(this, emailField));
	}
}
