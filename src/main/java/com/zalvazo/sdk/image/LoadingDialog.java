/*
 * A spinner-style progress dialog that starts with an empty message; setLoadingMessage replaces
 * the text, including while the dialog is showing.
 */
package com.zalvazo.sdk.image;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog{
	  public LoadingDialog(Context context){
		    super(context);
		    setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    setMessage("");
		  }

	  public void setLoadingMessage(String message){
		    setMessage(message);
	  }
}
