/*
 * Lists provinces by name in a single-choice area picker. The row at the chosen position gets the
 * project colour with white text, and every other row is white with black text.
 */
package cn.welvilia.travel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.Province;

public class ChooseAreaAdapter extends MyListBaseAdapter{
    private TextView textView;
    /**
     * Position of the highlighted row. The starting value of -1 matches no position, so no row is
     * highlighted until setChoosePotion is called.
     */
    private int choosePotion=-1;
    public ChooseAreaAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int setLayoutID() {
        return R.layout.choose_listview_item_layout;
    }

    @Override
    public void bindView(MyViewHolder viewholder) {
        textView=(TextView) viewholder.getView(R.id.choose_listview_tv);
        if(choosePotion==viewholder.getPositions()){
            textView.setBackgroundResource(R.color.project_color_bg);
            textView.setTextColor(Color.WHITE);
        }else{
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.BLACK);
        }
        // Every item must be a Province, or the cast throws ClassCastException.
        Province province=(Province) getItem(viewholder.getPositions());
        textView.setText(province.getProvince());
    }

    /**
     * Redraws the whole list, so the old highlight clears and the new one appears. For example,
     * calling this with 3 after 1 turns row 1 white and colours row 3.
     */
    public void setChoosePotion(int choosePotion) {
        this.choosePotion = choosePotion;
        notifyDataSetChanged();
    }
}
