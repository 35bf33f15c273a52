/*
 * A compound field made of an icon, a title, an editable value and a trailing text, inflated into
 * this FrameLayout from common_imgedittxt_layout. The XML constructor also reads the ImageEditText
 * styleable attributes to fill all four parts. The code-only constructor leaves those parts as the
 * layout defines them. Callers read and write the value through getContentTxt and setContentTxt,
 * and can lock it with setEnableContentTxt.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class ImageEditText extends FrameLayout{
    private EditText editText;
    private TextView textView,danwei;
    private Context context;
    private ImageView imageView;

    private LayoutInflater inflater;
    public ImageEditText(Context context){
        super(context);
        init(context);
    }
    public ImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public void init(Context context){
        inflater=LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as a child, so view is this frame
        // and findViewById searches its children.
        View view=inflater.inflate(R.layout.common_imgedittxt_layout,this);
        editText= (EditText) view.findViewById(R.id.common_imageedittxt_content);
        textView= (TextView) view.findViewById(R.id.common_imageedittxt_title);
        imageView= (ImageView) view.findViewById(R.id.common_imageedittxt_icon);
        danwei=(TextView)view.findViewById(R.id.common_imageedittxt_txt);
    }
    public void init(Context context,AttributeSet attrs){
        inflater=LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.common_imgedittxt_layout,this);
        editText= (EditText) view.findViewById(R.id.common_imageedittxt_content);
        textView= (TextView) view.findViewById(R.id.common_imageedittxt_title);
        imageView= (ImageView) view.findViewById(R.id.common_imageedittxt_icon);
        danwei=(TextView)view.findViewById(R.id.common_imageedittxt_txt);
        if (attrs!=null){
            // All attributes are read, and the TypedArray is recycled, before any view is touched.
            // The icon falls back to ic_tn_people when ietIcon is unset.
            TypedArray typeArr=context.obtainStyledAttributes(attrs, cn.welvilia.travel.R.styleable.ImageEditText);
            String title=typeArr.getString(R.styleable.ImageEditText_ietHeadTitle);
            String content=typeArr.getString(R.styleable.ImageEditText_ietContent);
            int icon=typeArr.getResourceId(R.styleable.ImageEditText_ietIcon,R.drawable.ic_tn_people);
            String dan=typeArr.getString(R.styleable.ImageEditText_ietUnit);
            typeArr.recycle();
            editText.setText(content);
            textView.setText(title);
            imageView.setImageResource(icon);
            danwei.setText(dan);
        }
    }
    public String getContentTxt(){
        return  editText.getText().toString();
    }
    public void setContentTxt(String str){
        editText.setText(str);
    }
    /**
     * Because the argument is unboxed, passing null throws NullPointerException.
     */
    public void setEnableContentTxt(Boolean enable){
        editText.setEnabled(enable);
    }
}
