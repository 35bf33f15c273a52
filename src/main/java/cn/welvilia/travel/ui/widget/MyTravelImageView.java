/*
 * Wraps an inflated layout holding one ImageView so callers can set its bitmap, attach a
 * long-click listener to it, and tag the view with an integer position they manage themselves.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.welvilia.travel.R;

public class MyTravelImageView extends FrameLayout {
	
	private Context context;
	private LayoutInflater inflater;
	private ImageView imageView;
	/**
	 * Only stored and returned here; it holds whatever setPostion last set, 0 before that.
	 */
	private int postion;

	public MyTravelImageView(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context){
		inflater = LayoutInflater.from(context);
		// With this as root the layout is attached to this frame and findViewById searches the new
		// children.
		View view = inflater.inflate(R.layout.my_travel_imagview_layout,this);
		imageView = (ImageView) view.findViewById(R.id.my_travel_input_img_layout_et);
	}
	
	public void setImageForBitmap(Bitmap btp){
		imageView.setImageBitmap(btp);
	}
	
	public ImageView getImageView(){
		return imageView;
	}
	
	public void setOnLongListener(OnLongClickListener longListener){
		imageView.setOnLongClickListener(longListener);
	}
	
	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}
}
