/*
 * Builds a dialog where the user enters a local display name, and wires its set button to
 * SetNicknameClickListener each time the dialog is shown.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;

public final class NicknameDialog
  extends Dialog
{
  /**
   * SetNicknameClickListener and ToastRunnable read this context to reach ContactStore and
   * PeerService and to build toasts.
   */
  Context context;
  
  public NicknameDialog(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    setContentView(R.layout.editemail);
    setTitle("Edit email");
  }
  
  @Override
  public final void show()
  {
    super.show();
    // The views are looked up after super.show() in whichever layout was set last. A caller that
    // calls setContentView before show, as LocationFragment does, must supply btnSet and
    // txtNickname.
    Button localButton = (Button)findViewById(R.id.btnSet);
    TextView localTextView = (TextView)findViewById(R.id.txtNickname);
    localButton.setOnClickListener(new SetNicknameClickListener(this, localTextView));
  }
}
