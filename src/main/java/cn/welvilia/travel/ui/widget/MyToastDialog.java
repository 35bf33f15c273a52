/*
 * A confirmation-style dialog with a message and positive and negative text buttons, using the
 * theme given at construction. The views are looked up in onCreate, which Dialog runs on the first
 * show() or create(). The listener and label setters therefore work only after that point, because
 * earlier calls hit null fields.
 */
package cn.welvilia.travel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class MyToastDialog extends Dialog {
    private TextView postiveBtn, nagetiveBtn, contentTv;
    private Context context;
    private String content;
    View view;

    /**
     * The message is kept here until onCreate puts it into the content view.
     */
    public MyToastDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commom_toast_dialog_layout);
        postiveBtn = (TextView) findViewById(R.id.toast_dialog_postive_btn);
        nagetiveBtn = (TextView) findViewById(R.id.toast_dialog_negative_btn);
        contentTv = (TextView) findViewById(R.id.toast_dialog_content);
        contentTv.setText(content);
    }

    public void setPostiveListener(View.OnClickListener listener) {
        postiveBtn.setOnClickListener(listener);
    }

    public void setNagetiveListener(View.OnClickListener listener) {
        nagetiveBtn.setOnClickListener(listener);
    }

    public void setPostiveBtnTxt(String str) {
        postiveBtn.setText(str);
    }

    public void setNagetiveBtnTxt(String str) {
        nagetiveBtn.setText(str);
    }
}
