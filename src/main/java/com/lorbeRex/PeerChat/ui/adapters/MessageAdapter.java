/*
 * Renders chat messages as bubbles. Each row's text view gets the message text, the maximum width
 * given at construction, and a background and side chosen by the message's direction. Each row is
 * inflated once, and its text view is cached in a MessageViewHolder tag.
 */
package com.lorbeRex.PeerChat.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.contact.Message;

import java.util.ArrayList;

public final class MessageAdapter extends ArrayAdapter{

	private Context context;
	private int layoutId;
	/**
	 * Width cap in pixels applied to every bubble, so that long messages wrap instead of filling
	 * the row.
	 */
	private int maxWidth = 0;
	public MessageAdapter(Context context, ArrayList maps, int maxWidth){
		super(context, R.layout.messageitem, maps);
		this.context = context;
		this.layoutId = R.layout.messageitem;
		this.maxWidth = maxWidth;
		
	}
	@Override
	public View getView(int rowNumber, View convertView, ViewGroup parent) {
	    MessageViewHolder viewHolder = null;
	    if (convertView == null) {
	      LayoutInflater inflater = LayoutInflater.from(context);
	      convertView = inflater.inflate(layoutId, parent, false);
	      viewHolder = new MessageViewHolder();

	      viewHolder.text = (TextView) convertView
	          .findViewById(R.id.editTxtMessage);
	  
	      convertView.setTag(viewHolder);
	      convertView.setOnClickListener(null);

	    } else {
	      viewHolder = (MessageViewHolder) convertView.getTag();
	    }

	    Message m = (Message) getItem(rowNumber);
	    viewHolder.text.setText(m.getText());
	    viewHolder.text.setMaxWidth(maxWidth);
	    
	    // New layout params are built on every bind, so a recycled row does not keep the alignment
	    // rule of the other side.
	    RelativeLayout.LayoutParams lp = 
	    		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    
	    // Leaves a 5 px gap above each bubble.
	    lp.setMargins(0, 5, 0, 0);
	    // Incoming messages align left with the receiver background, and outgoing ones align right
	    // with the send background. Any other direction leaves the recycled row's previous
	    // background and params.
	    switch(m.getDirection()) {
	    case TO_ME:
	    	viewHolder.text.setBackgroundResource(R.drawable.imgreceivertext);
	    	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    	viewHolder.text.setLayoutParams(lp);
	    	break;
	    case FROM_ME:
	    	viewHolder.text.setBackgroundResource(R.drawable.imgsendtext);
	    	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    	viewHolder.text.setLayoutParams(lp);
	    	break;
	    }
	    
	    return convertView;
	  }

}
