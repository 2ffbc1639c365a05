/*
 * Cancelable dialog that asks for a name for a Peer. show() attaches a NameSaveListener, which
 * builds a Contact from that peer and saves it.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.contact.Peer;

/**
 * Dialog to set name of a contact. Dialog requires the Peer to create
 * the contact.
 */
public final class NameDialog extends Dialog {
	Context context;
	/**
	 * May be null, and NameSaveListener then saves nothing and leaves the dialog open.
	 */
	Peer contact;
	
	public NameDialog(Context context, Peer contact) {
		super(context);
		this.context = context;
		this.contact = contact;
		this.setContentView(R.layout.editname);
		this.setTitle("Enter name");
		this.setCancelable(true);
	}
	@Override
	public void show() {
		super.show();
		
		Button btnSaveBtn = (Button) findViewById(R.id.btnSave);
		// The field starts empty, because no existing name is filled in.
		TextView nameField = ((TextView) findViewById(R.id.txtName));
		
		btnSaveBtn.setOnClickListener(new NameSaveListener(this, nameField));
	}
}
