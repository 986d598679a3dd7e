/*
 * Renders a string array as list rows, inflating dasa_list_row only when no view is passed in for
 * reuse. Each row's text gets the app typeface and body text size, and rows alternate between two
 * background selectors by position parity.
 */
package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.clickastro.tamil.astrology.R;

public final class DasaListAdapter extends ArrayAdapter {
	
	private String[] items;
	final DasaActivity activity;

	public DasaListAdapter(DasaActivity dasaactivity, Context context, String[] rows) {
		super(context, android.R.layout.simple_list_item_1, rows);
		activity = dasaactivity;
		items = rows;
	}

	public final View getView(int position, View view, ViewGroup viewgroup) {
		if(view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.dasa_list_row, null);
		}
		// A null entry leaves the TextView untouched, so a reused row keeps whatever text it
		// showed before.
		String item = items[position];
		if(item != null) {
			TextView tv = (TextView) view.findViewById(R.id.txtDasaRow);
			tv.setTypeface(AppUtils.typeface, Typeface.NORMAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.bodyTextSize);
			tv.setText(item);
		}
		// alternate row backgrounds
		double evenOdd = Math.IEEEremainder(position, 2);
		if(evenOdd == 0) view.setBackgroundResource(R.drawable.selector_1);
		else view.setBackgroundResource(R.drawable.selector_2);
		
		return view;
	}
}
