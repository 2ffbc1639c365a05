/*
 * Handles the set button of NicknameDialog. A non-empty name is saved with ContactStore, a
 * confirmation toast is posted to the main looper, the dialog closes, and PeerService.sendLocation
 * runs. An empty field only posts a hint toast and leaves the dialog open.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.service.internet.PeerService;

final class SetNicknameClickListener
  implements View.OnClickListener
{
  final NicknameDialog dialog;
  final TextView nicknameView;
  
  SetNicknameClickListener(NicknameDialog paramNicknameDialog, TextView paramTextView)
  {
    this.dialog = paramNicknameDialog;
    this.nicknameView = paramTextView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // compareTo("") is non-zero for any non-empty text, so whitespace-only input still counts as a
    // name.
    if (this.nicknameView.getText().toString().compareTo("") != 0)
    {
      ContactStore.getInstance(this.dialog.context).setLocalName(this.nicknameView.getText().toString());
      new Handler(this.dialog.context.getMainLooper()).post(new ToastRunnable(this.dialog, "Nickname set.", 200));
      this.dialog.dismiss();
      this.dialog.cancel();
      // This runs only after setLocalName. That matches LocationFragment, which calls sendLocation
      // only once a local name exists.
      PeerService.getInstance(this.dialog.context).sendLocation();
      return;
    }
    new Handler(this.dialog.context.getMainLooper()).post(new ToastRunnable(this.dialog, "Enter a display name for people around you.", 300));
  }
}
