/*
 * Renders the contact list. Each row shows the contact's photo or a default picture, with a border
 * coloured by reachability, plus the contact's name, email and unread count. Each row is inflated
 * once, and its child views are cached in a ContactViewHolder kept in the view's tag, so recycled
 * rows skip the lookups. Reachability comes from PeerManager, and a contact online on the LAN
 * takes precedence over one reachable by email over the internet.
 */
package com.lorbeRex.PeerChat.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.contact.Contact;

import java.util.ArrayList;

public final class ContactAdapter extends ArrayAdapter {

	  private Context context;
	  private int layoutId;

	  public ContactAdapter(Context context, ArrayList contactList) {
	    super(context, R.layout.contactlistitem, contactList);
	    this.context = context;
	    this.layoutId = R.layout.contactlistitem;
	   
	  }

	  /**
	   * Draws onto the given bitmap in place, so the bitmap must be mutable. The stroke width is
	   * the bitmap width divided by 24; a 96 px wide picture gets a 4 px stroke. Integer division
	   * gives 0 below 24 px, which Paint draws as a hairline.
	   */
	  private static Bitmap drawStatusBorder(Bitmap bitmap, ConnectionState s) {
		  Canvas canvas = new Canvas(bitmap);
	      Paint paint = new Paint();
	      paint.setStyle(Paint.Style.STROKE);
	      paint.setStrokeWidth(bitmap.getWidth() / 24);
	      switch(s) {
	      case LAN:
	    	  paint.setColor(Color.GREEN);
	    	  break;
	      case INTERNET:
	    	  paint.setColor(Color.YELLOW);
	    	  break;
	      case OFFLINE:
	    	  paint.setColor(Color.RED);
	      }
	      // The rectangle spans the whole bitmap. The stroke is centred on the edges, so its outer
	      // half is clipped.
	      canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
	      return bitmap;
	  }
	  
	// This function is called to view a row
	  // It's more efficient with a array list viewholder to avoid calling
	  // findViewById() on resource too often
	  @Override
	  public View getView(int rowNumber, View convertView, ViewGroup parent) {
	    ContactViewHolder viewHolder = null;
	    // A null convertView means no recycled row is available, so the layout is inflated and the
	    // holder is built.
	    if (convertView == null) {
	      LayoutInflater inflater = LayoutInflater.from(context);
	      convertView = inflater.inflate(layoutId, parent, false);
	      viewHolder = new ContactViewHolder();

	      viewHolder.image = (ImageView) convertView
	          .findViewById(R.id.imgContactPicture);
	      viewHolder.title = (TextView) convertView
	          .findViewById(R.id.txtContactTitle);
	      viewHolder.body = (TextView) convertView
	          .findViewById(R.id.txtContactbody);
	      viewHolder.unreadCount = (TextView) convertView
		          .findViewById(R.id.txtUnreadMessages);
	      convertView.setTag(viewHolder);
	    } else {
	      viewHolder = (ContactViewHolder) convertView.getTag();
	    }

	    Contact c = (Contact) getItem(rowNumber);
	    // loadPhoto can return null. The default picture is then decoded as mutable so that
	    // drawStatusBorder can draw on it.
	    Bitmap image = c.loadPhoto(context);
	    
	    ImageView contactPicView = viewHolder.image;
	    if(image == null) {
	    	BitmapFactory.Options opt = new BitmapFactory.Options();
	    	opt.inMutable = true;
	    	image = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_contact_picture, opt);
	    }
		
	    // The order of the checks matters. A contact online on the LAN is green even if it has an
	    // email. Otherwise a non-empty email while PeerManager reports a connection gives yellow,
	    // and anything else gives red.
	    if(PeerManager.getInstance(context).isContactOnline(c.getAddress())) {
	    	image = drawStatusBorder(image, ConnectionState.LAN);
	    } else if(c.getEmail().compareTo("") != 0 && PeerManager.getInstance(context).isConnected()) {
	    	image = drawStatusBorder(image, ConnectionState.INTERNET);
	    } else {
	    	image = drawStatusBorder(image, ConnectionState.OFFLINE);
	    }
	    contactPicView.setImageBitmap(image);

	    viewHolder.body.setText(c.getEmail());
	    viewHolder.title.setText(c.loadName(context));
	    
	    // The count is set on every bind, because a recycled row keeps the previous row's text and
	    // visibility.
	    if(c.getUnreadCount() > 0) {
	    	viewHolder.unreadCount.setText(String.valueOf(c.getUnreadCount()));
	    	viewHolder.unreadCount.setVisibility(View.VISIBLE);
	    } else {
	    	viewHolder.unreadCount.setVisibility(View.GONE);
	    }
	    return convertView;
	  }
	}
