/*
 * Backs a ListView used to compose a travel entry, where each entry is a map whose "image" key may
 * hold a Bitmap. Each row shows that photo followed by a caption box, both built again on every
 * getView. Only the last row shows the add button, which asks AddOrEditTravelListener to open the
 * photo dialog. The adapter keeps the caller's list itself, not a copy, and neither the
 * constructor nor setListData notifies, so changes appear only after notifyDataSetChanged.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTravelAddAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Replaced by the constructor's argument, which must not be null because getCount reads its
	 * size.
	 */
	List<HashMap<String, Object>> listData = new ArrayList<>();
	/**
	 * Must be set before the add button is tapped, since the button's handler calls it directly.
	 */
	private AddOrEditTravelListener listener;

	public MyTravelAddAdapter(Context context, List<HashMap<String, Object>> listData) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listData = listData;
	}

	public void setListener(AddOrEditTravelListener listener){
		this.listener=listener;
	}
	public List<HashMap<String, Object>> getListData() {
		return listData;
	}

	public void setListData(List<HashMap<String, Object>> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_travel_edit_travel_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.show_travel_time = (TextView) convertView
					.findViewById(R.id.show_travel_time);
			viewHolder.add_container = (LinearLayout) convertView.findViewById(R.id.my_travel_add_container);
			viewHolder.addTravelIv=(ImageView) convertView.findViewById(R.id.my_travel_add_add_iv);
			// The holder is stored as the row's tag, so a reused row skips the findViewById
			// lookups.
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the last position shows the add button. With 3 entries, row 2 shows it and rows 0
		// and 1 hide it. A reused row needs both branches so it drops a button it showed before.
		if(position==listData.size()-1) {
			viewHolder.addTravelIv.setVisibility(View.VISIBLE);
			viewHolder.addTravelIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.showPhotoDialog();
				}
			});
		} else {
			viewHolder.addTravelIv.setVisibility(View.GONE);
		}
		// A value under "image" that is not a Bitmap fails this cast. A missing key gives null and
		// leaves the container empty.
		Bitmap photo = (Bitmap) listData.get(position).get("image");
		// A photo adds an image and an editable caption under it, inside the row's container,
		// which is emptied first since a reused row still holds its last item's views.
		viewHolder.add_container.removeAllViews();
		if (photo!=null){
			ImageView imageView=new ImageView(context);
			imageView.setImageBitmap(photo);
			EditText editText=new EditText(context);
			viewHolder.add_container.addView(imageView);
			viewHolder.add_container.addView(editText);
		}


		return convertView;
	}

	/**
	 * Caches one row's looked-up views and is stored as that row's tag.
	 */
	class ViewHolder {
		private LinearLayout add_container;
		private TextView show_travel_time;
		private ImageView addTravelIv;
	}

	/**
	 * Implemented by the host screen. showPhotoDialog runs when the add button on the last row is
	 * tapped.
	 */
	public interface AddOrEditTravelListener{
		public void showPhotoDialog();
	}
}
