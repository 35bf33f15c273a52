/*
 * Lists cities by name in the same picker row layout as the province list, with no highlighted
 * row.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.City;

public class ChooseCitAdapter extends MyListBaseAdapter {
    private TextView textView;
    public ChooseCitAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int setLayoutID() {
        return R.layout.choose_listview_item_layout;
    }

    @Override
    public void bindView(MyViewHolder viewholder) {
        textView=(TextView) viewholder.getView(R.id.choose_listview_tv);
        // Every item must be a City, or the cast throws ClassCastException.
        City city=(City) getItem(viewholder.getPositions());
        textView.setText(city.getCity());
    }
}
