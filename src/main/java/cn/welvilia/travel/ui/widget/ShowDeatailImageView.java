/*
 * Hosts the single ImageView from an inflated detail layout and exposes it through getImageView,
 * leaving callers to load and configure the image.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.welvilia.travel.R;

public class ShowDeatailImageView extends FrameLayout {
	
	private LayoutInflater inflater;
	private ImageView imageView;
	
	public ShowDeatailImageView(Context context) {
		super(context);
		init(context);
	}
	
	public void init(Context context){
		inflater = LayoutInflater.from(context);
		// With this as root the layout is attached here and findViewById looks through the new
		// children.
		View view = inflater.inflate(R.layout.common_show_detail_imagview,this);
		imageView = (ImageView) view.findViewById(R.id.show_detail_imageview);
	}
	
	public ImageView getImageView(){
		return imageView;
	}

}
