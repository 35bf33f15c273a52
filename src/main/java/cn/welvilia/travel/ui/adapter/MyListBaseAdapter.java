/*
 * Base for ListView adapters that keep rows as plain Objects in mDatas. Subclasses supply the
 * layout through setLayoutID and fill a row through bindView. getView inflates a view only when no
 * recycled one is offered, and keeps a MyViewHolder in the view's tag so later rows reuse its
 * cached child views.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 基础适配器：子类给出布局 id 并绑定一行
 */
public abstract class MyListBaseAdapter extends BaseAdapter {
	protected Context mContext;
	/**
	 * Typed as Object so any list can be passed to setDatas; whoever reads an item must cast it.
	 */
	protected List<Object> mDatas = new ArrayList<Object>();

	public MyListBaseAdapter(Context mContext) {
		this.mContext = mContext;
	}

	// 填充list数据，null 视为空列表
	public void setDatas(List<?> datas) {
		// Clearing first makes setDatas always replace the rows, never append.
		mDatas.clear();
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when setDatas replaces the rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(setLayoutID(), parent, false);
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}
		// The holder is reused across rows, so the position is stored before bindView, which can
		// read it back through getPositions.
		holder.setPositions(position);
		bindView(holder);
		return convertView;
	}

	public abstract int setLayoutID();

	public abstract void bindView(MyViewHolder viewholder);
}
