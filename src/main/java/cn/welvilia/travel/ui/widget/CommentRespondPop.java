/*
 * Displays a bottom popup with a reply text box and a send button over a translucent dark
 * background. Callers can set the button text, the hint and the click listener, and can read back
 * what was typed. Construction inflates the layout and configures the window at once, so every
 * setter is usable right after new. Tapping above the input bar closes the popup.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class CommentRespondPop extends PopupWindow{

    private LayoutInflater inflater;
    private View view;
    private EditText respondEditTxt;
    private TextView respondBtn;
    private Context context;

    public CommentRespondPop(Context context){
        super(context);
        this.context=context;
        inflater=LayoutInflater.from(context);
        view=inflater.inflate(R.layout.comment_respond_dialog_layout,null);
        respondEditTxt= (EditText) view.findViewById(R.id.comment_respond_dialog_txt_id);
        respondBtn= (TextView) view.findViewById(R.id.comment_respond_dialog_btn_id);
        initView();
    }

    private void initView(){
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogBottomAnim);
        // ARGB 0xb0000000 is black with alpha 0xb0, which is 176 of 255, or roughly 69% opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // A release whose y lies above the top edge of the bottom layout dismisses the popup. E.g.
        // with that top at 900, a release at y 300 closes it, while one at y 950 on the bar keeps
        // it open.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View linearlayout=view.findViewById(R.id.comment_respond_dialog_bottom_layout);
                int height=linearlayout.getTop();
                int y=(int)event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void setRespondBtnTxt(String str){
        respondBtn.setText(str);
    }

    public void setRespondEditTxtHint(String txt){
        respondEditTxt.setHint(txt);
    }


    /**
     * Prefixes the given text with 回复： (reply:), so passing abc gives 回复：abc. This replaces any
     * hint set by setRespondEditTxtHint.
     */
    public void setRespondHintTxt(String txt){
        respondEditTxt.setHint("回复："+txt);
    }

    public void setRespondBtnListener(View.OnClickListener listener){
        respondBtn.setOnClickListener(listener);
    }

    /**
     * Returns the current text as a String, which is empty when nothing was typed.
     */
    public String getRspondTxt(){
        return respondEditTxt.getText().toString();
    }

}
