/*
 * Shows a bottom popup with two buttons and an optional title, built from the choose-travel
 * layout, with chainable setters for the two button listeners. The isshow flag decides whether the
 * supplied labels and title are applied. When it is false, the layout's own texts and title
 * visibility are left as they are, and str and titeltxt are never read, so they may be null.
 * Releases above pop_layout close the window.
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
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class DialogChooseTravel extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private Button itemBtn1, itemBtn2;
    private TextView title;

    public DialogChooseTravel(Activity context, String[] str,String titeltxt,boolean isshow) {
        super(context);
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.main_dialog_choose_travel, null);
        itemBtn1 = (Button) view.findViewById(R.id.dialog_center_btn1);
        itemBtn2 = (Button) view.findViewById(R.id.dialog_center_btn2);
        title = (TextView) view.findViewById(R.id.dialog_center_title);
        // Only this branch makes the title visible and reads str, which then needs at least two
        // entries.
        if (isshow){
            itemBtn1.setText(str[0]);
            itemBtn2.setText(str[1]);
            title.setText(titeltxt);
            title.setVisibility(View.VISIBLE);
        }
        initView();
    }

    private void initView() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogBottomAnim);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        // Dismisses when the release point lies above pop_layout's top; touches are always
        // consumed.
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

    /**
     * Returns this so both listeners can be set in one chained expression.
     */
    public DialogChooseTravel setBtnItemOne(View.OnClickListener listener) {
        itemBtn1.setOnClickListener(listener);
        return this;
    }

    public DialogChooseTravel setBtnItemTwo(View.OnClickListener listener) {
        itemBtn2.setOnClickListener(listener);
        return this;
    }
}
