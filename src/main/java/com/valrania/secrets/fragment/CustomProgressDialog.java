package com.valrania.secrets.fragment;

import android.app.Dialog;
import android.content.Context;

import com.valrania.secrets.www.R;

/**
 * The spinning dialog shown while a server call runs.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.myDialogTheme);
		setContentView(R.layout.dialog_progress);
	}
}
