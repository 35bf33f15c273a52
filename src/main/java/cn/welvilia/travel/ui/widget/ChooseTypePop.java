/*
 * Shows a full-width, bottom-animated popup with two text buttons whose click behaviour the caller
 * supplies through the two setter methods. The constructor inflates the layout, looks up both
 * buttons and then configures the window, so the setters can be called right after construction.
 * Releases outside the inner layout close the popup.
 */
package cn.welvilia.travel.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welvilia.travel.R;
import cn.welvilia.travel.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypePop extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    List<Province> data = new ArrayList<>();
    private TextView travelBtn, eatBtn;

    public ChooseTypePop(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.choose_type_pop_layout, null);
        travelBtn = (TextView) view.findViewById(R.id.choose_type_item_travel);
        eatBtn = (TextView) view.findViewById(R.id.choose_type_item_eat);
        initView(context);
    }

    public void initView(Activity context) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogBottomAnim);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        // Only two edges are tested here: a release left of pop_layout or below its bottom
        // dismisses, while one to its right does not. E.g. with left 40 and bottom 500, a release
        // at x 10 or at y 700 closes the popup, but one at x 2000, y 100 does not. Returning true
        // consumes every touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
                int left = linearLayout.getLeft();
                int right = linearLayout.getRight();
                int bottom = linearLayout.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (left > x  || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Each setter replaces the button's previous click listener.
     */
    public void setEatBtnOnListener(View.OnClickListener listener){
        eatBtn.setOnClickListener(listener);
    }
    public void setTravelBtnOnListner(View.OnClickListener listener){
        travelBtn.setOnClickListener(listener);
    }
}
