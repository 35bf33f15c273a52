/*
 * Shows a two-button bottom sheet over a translucent dark background, labelling the buttons from a
 * string array and letting callers attach a listener to each. Both setters return this, so a
 * caller can write new DialogBottomTwo(a, items).setBtnItemOne(l1).setBtnItemTwo(l2) before
 * showing it. Releases above the sheet's pop_layout dismiss it.
 */
package cn.welvilia.travel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.welvilia.travel.R;

public class DialogBottomTwo extends PopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private View view;
    private Button itemBtn1, itemBtn2;

    /**
     * item must hold at least two strings: item[0] labels the first button and item[1] the second.
     * Extra entries are ignored, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public DialogBottomTwo(Activity context,String[] item) {
        super(context);
        inflater=LayoutInflater.from(context);
        view=inflater.inflate(R.layout.dialog_bottom_two_item,null);
        itemBtn1= (Button) view.findViewById(R.id.dialog_bottom_btn1);
        itemBtn2= (Button) view.findViewById(R.id.dialog_bottom_btn2);
        itemBtn1.setText(item[0]);
        itemBtn2.setText(item[1]);
        initView();
    }

    private void initView() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogBottomAnim);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Only the vertical position matters: a release above pop_layout's top edge dismisses the
        // sheet, and a release anywhere else is consumed without effect.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View linearlayout = view.findViewById(R.id.pop_layout);
                int height = linearlayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public DialogBottomTwo setBtnItemOne(View.OnClickListener listener){
        itemBtn1.setOnClickListener(listener);
        return this;
    }

    public DialogBottomTwo setBtnItemTwo(View.OnClickListener listener){
        itemBtn2.setOnClickListener(listener);
        return this;
    }
}
