/*
 * Popup window whose constructor keeps the given context and inflates the help layout, holding the
 * resulting view in a field.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talrovex.chaindd.R;

public class BtPopWindow extends PopupWindow
{

	Context context;
	View view;
	Button ok;

	public BtPopWindow(Context context)
	{
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast needs the layout's root to be a RelativeLayout, or it throws
		// ClassCastException. A null parent leaves the view unattached here.
		view = (RelativeLayout) inflater
				.inflate(R.layout.pop_window_help, null);

	}

}
