/*
 * Lists nearby users from Packet items, showing each packet's nickname and distance. Each row is
 * inflated once, and its text views are cached in a LocationUserViewHolder stored in the view's
 * tag.
 */
package com.lorbeRex.PeerChat.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.protocol.Packet;

import java.util.ArrayList;

public final class LocationUserAdapter extends ArrayAdapter{
	private Context context;
	private int layoutId;
	public LocationUserAdapter(Context context, ArrayList locationUsers){
		super(context, R.layout.locationuserlistitem, locationUsers);
		this.context = context;
		this.layoutId = R.layout.locationuserlistitem;
	}
	@Override
	public View getView(int rowNumber, View convertView, ViewGroup parent) {
	    LocationUserViewHolder viewHolder = null;
	    // Only new rows are inflated. A recycled row reuses the holder stored in its tag.
	    if (convertView == null) {
	      LayoutInflater inflater = LayoutInflater.from(context);
	      convertView = inflater.inflate(layoutId, parent, false);
	      viewHolder = new LocationUserViewHolder();
	      viewHolder.nickname = (TextView) convertView
	          .findViewById(R.id.txtNickname);
	      viewHolder.distance = (TextView) convertView
	          .findViewById(R.id.txtDistance);
	      convertView.setTag(viewHolder);
	    } else {
	      viewHolder = (LocationUserViewHolder) convertView.getTag();
	    }
	    Packet packet = (Packet) getItem(rowNumber);
	    // The distance is printed with Double.toString plus " Km". For example, 2.5 shows as "2.5
	    // Km" and 3 shows as "3.0 Km".
	    viewHolder.distance.setText((Double.toString(packet.getDistance()))+" Km");
	    viewHolder.nickname.setText(packet.getNickname());
	    return convertView;
	  }
	  
}
