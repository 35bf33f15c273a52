/*
 * Wraps one EditText inflated from my_travel_imgtext_layout into this FrameLayout and exposes get
 * and set for its text; it is built in code through its Context constructor.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.welvilia.travel.R;

public class MyTravelImageEditText extends FrameLayout {
    private EditText editText;
    private LayoutInflater inflater;
    private Context context;
    public MyTravelImageEditText(Context context){
        super(context);
        init(context);
    }
    public void init(Context context){
        inflater=LayoutInflater.from(context);
        // Attaching the layout to this means findViewById looks up my_travel_input_layout_et among
        // this frame's children.
        View view=inflater.inflate(R.layout.my_travel_imgtext_layout,this);
        editText= (EditText) view.findViewById(R.id.my_travel_input_layout_et);
    }
    public String getInputTxt(){
        return editText.getText().toString();
    }
    public void setInputTxt(String str){
        editText.setText(str);
    }

}
