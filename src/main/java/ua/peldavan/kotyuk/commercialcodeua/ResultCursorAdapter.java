/*
 * Fills search-result list rows. Each row shows the title and text columns, and rows with _id
 * below 419 get a second line built from the default label and the id2 column. Text size, typeface
 * and the light or dark navigation icon are read from AppSettings at every bind, so rebinding
 * picks up changed settings.
 */
package ua.peldavan.kotyuk.commercialcodeua;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public final class ResultCursorAdapter extends SimpleCursorAdapter {	
	/**
	 * The same layout passed to the superclass constructor, used by newView.
	 */
	private int layoutId = R.layout.my_list_item;
	
	public ResultCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, R.layout.my_list_item, c, from, to);
    }
	
	@SuppressWarnings("deprecation")
	@Override
	public final void bindView(View view, Context context, Cursor cursor) 
	{
		String str = cursor.getString(cursor.getColumnIndex(AppSettings.getTitleColumn()));
		str += "   ";
		str += cursor.getString(cursor.getColumnIndex(AppSettings.getTextColumn()));
		
		String str2 = "";	
		// For example, _id 12 with id2 5 adds a line break, the label, a space and "5."; a row
		// with _id 419 or higher gets no second line.
		if (cursor.getInt(cursor.getColumnIndex("_id")) < 419) {
			str2 = "\n" + AppSettings.getDefaultLabel() + " " + cursor.getInt(cursor.getColumnIndex("id2")) + ".";
			str += str2;
		} 
		
		TextView text = (TextView) view.findViewById(R.id.text_title);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.textSize);
		text.setTypeface(TypefaceCache.loadTypeface(context, AppSettings.fontPath));
		text.setText(str);
		
		ImageView img = (ImageView) view.findViewById(R.id.img_navigation);
		img.setImageResource(AppSettings.lightTheme ? R.drawable.ic_navigation_l : R.drawable.ic_navigation_d);
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // The parent is passed so its layout parameters apply, and false leaves it to the list to
	    // attach the row.
	    View view = inflater.inflate(layoutId, parent, false);
	    
	    return view;
	}
}
