/*
 * Wraps a single EditText inflated from my_travel_edittext_layout and exposes its text, hint and
 * change listeners. Only the Context constructor exists, so instances are created in code.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.welvilia.travel.R;

public class MyTravelEditText extends FrameLayout{
    private EditText editText;
    private Context context;
    private LayoutInflater inflater;
    public MyTravelEditText(Context context){
        super(context);
        init(context);
    }
    public void init(Context context){
        inflater=LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.my_travel_edittext_layout,this);
        editText= (EditText) view.findViewById(R.id.my_travel_input_layout_et);
    }
    public String getInputTxt(){
        return editText.getText().toString();
    }
    public void setInputTxt(String str){
        editText.setText(str);
    }

    public void setHintTxt(String str){
        editText.setHint(str);
    }
    /**
     * Watchers are added rather than replaced, so each call stacks another TextWatcher on the
     * field.
     */
    public void setTextChangeListener(TextWatcher textChangeListener){
        editText.addTextChangedListener(textChangeListener);
    }
}
