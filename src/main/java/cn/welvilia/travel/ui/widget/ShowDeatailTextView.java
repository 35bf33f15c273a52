/*
 * Holds the single TextView from an inflated detail layout and lets callers add text to it.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class ShowDeatailTextView extends FrameLayout {
	
	private LayoutInflater inflater;
	private TextView textView;

	public ShowDeatailTextView(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context){
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.common_show_detail_textview,this);
		textView = (TextView) view.findViewById(R.id.show_detail_textview);
	}
	
	public void setTxtForTextView(String str){
		// Appends rather than replaces: with "City: " shown, passing "Tokyo" gives "City: Tokyo";
		// toString drops any styled spans already shown.
		String oldString = textView.getText().toString();
		String newString = oldString + str;
		textView.setText(newString);
	}
}
