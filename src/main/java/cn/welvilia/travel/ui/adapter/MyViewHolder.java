/*
 * Holds a row view and caches its child views by id, so repeated lookups skip findViewById. The
 * positions field carries the row index set by MyListBaseAdapter.getView.
 */
package cn.welvilia.travel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用 ViewHolder：缓存 findViewById 的结果；ListView 适配器用 positions 记录当前位置
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Keyed by view id; an entry is filled the first time getView asks for that id.
	 */
	private SparseArray<View> views = new SparseArray<View>();
	private int positions;

	public MyViewHolder(View itemView) {
		super(itemView);
	}

	public View getView(int id) {
		View view = views.get(id);
		// An id with no matching child is stored as null, so it is searched again on every call.
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public int getPositions() {
		return positions;
	}

	public void setPositions(int positions) {
		this.positions = positions;
	}
}
