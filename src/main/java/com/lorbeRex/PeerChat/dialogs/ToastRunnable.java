/*
 * Shows a toast with the given message and duration, using the dialog's stored context. It is
 * posted to a main-looper Handler, so the toast is built on the UI thread.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.widget.Toast;

final class ToastRunnable
  implements Runnable
{
  final NicknameDialog dialog;
  final String message;
  final int duration;
  
  ToastRunnable(NicknameDialog paramNicknameDialog, String paramString, int paramInt)
  {
    this.dialog = paramNicknameDialog;
    this.message = paramString;
    this.duration = paramInt;
  }
  
  @Override
  public final void run()
  {
    Toast.makeText(this.dialog.context, this.message, this.duration).show();
  }
}
