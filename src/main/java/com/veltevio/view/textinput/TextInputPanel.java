/*
 * Builds an EditText from a TextInputAttribute and puts it in a titleless dialog whose keyboard is
 * shown on open. Every way of closing runs through the dismiss listener, which sends the field's
 * current text to the native side. The setters change the keyboard's action key and the input type
 * after construction.
 */
package com.veltevio.view.textinput;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veltevio.jni.loader.NativeLibrary;

/**
 * The game's text input: a dialog with one text field. Confirming on the keyboard closes the
 * panel; however it closes, the text goes to the native side once.
 */
public class TextInputPanel extends Dialog {

	public static class TextInputAttribute {
		public String content;
		public String hint;
		public int maxLength;
		public boolean isMultiLine;

		public TextInputAttribute(String content, String hint, int maxLength,
				boolean isMultiLine) {
			this.content = content;
			this.hint = hint;
			this.maxLength = maxLength;
			this.isMultiLine = isMultiLine;
		}
	}

	public final EditText editText;

	public TextInputPanel(Context context, TextInputAttribute attr) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		editText = new EditText(context);
		editText.setText(attr.content);
		editText.setHint(attr.hint);
		// A maxLength of 0 or below sets no limit; with 20, typing stops at 20 characters.
		if (attr.maxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(attr.maxLength) });
		}
		editText.setSingleLine(!attr.isMultiLine);
		if (attr.isMultiLine) {
			editText.setMinLines(3);
		}
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action closes the panel, because actionId is never checked.
				// Returning true tells the field that the action was handled.
				dismiss();
				return true;
			}
		});
		// Both the back key and the editor action end here, so the text is sent once per
		// dismissal. An untouched field sends its original content.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				NativeLibrary.call("TextInputPanel.textEntered", editText.getText().toString());
			}
		});
		setContentView(editText);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public void setKeyBoardReturnType(int returnType) {
		// This replaces the IME_ACTION_DONE set in the constructor.
		editText.setImeOptions(returnType);
	}

	public int getKeyBoardReturnType() {
		return editText.getImeOptions();
	}

	public void setKeyBoardInputType(int inputType) {
		editText.setInputType(inputType);
	}
}
