/*
 * Lists peers by their toString text. The row for this device gets " localhost" appended, found by
 * comparing the peer's address bytes with PeerManager's local IP bytes. Each row's views are
 * cached in a PeerViewHolder kept in the view's tag.
 */
package com.lorbeRex.PeerChat.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.contact.Peer;

import java.util.ArrayList;
import java.util.Arrays;

public final class PeerAdapter extends ArrayAdapter{

	private Context context;
	private int layoutId;
	public PeerAdapter(Context context, ArrayList maps) {
		super(context, R.layout.anonpeerlistitem, maps);
		this.context = context;
		this.layoutId = R.layout.anonpeerlistitem;
	}
	@Override
	public View getView(int rowNumber, View convertView, ViewGroup parent) {
	    PeerViewHolder viewHolder = null;
	    if (convertView == null) {
	      LayoutInflater inflater = LayoutInflater.from(context);
	      convertView = inflater.inflate(layoutId, parent, false);
	      viewHolder = new PeerViewHolder();

	      viewHolder.title = (TextView) convertView
	          .findViewById(R.id.txtPeerTitle);
	      viewHolder.body = (TextView) convertView
	          .findViewById(R.id.txtPeerbody);
	      convertView.setTag(viewHolder);
	    } else {
	      viewHolder = (PeerViewHolder) convertView.getTag();
	    }

	    Peer p = (Peer) getItem(rowNumber);
	    String title = p.toString() ;
	    
	    p.getBytes();
	    PeerManager.getInstance(context).getLocalIpBytes();
	    // Arrays.equals compares contents, so separate arrays holding the same address match. For
	    // example, a peer titled X becomes "X localhost".
	    if( Arrays.equals(p.getBytes(), PeerManager.getInstance(context).getLocalIpBytes())) {
	    	title =  title + " " + "localhost";
	    }
	    // Only the title is set, so the body view keeps whatever the inflated or recycled row
	    // already holds.
	    viewHolder.title.setText(title);
	    
	    return convertView;
	  }

}
