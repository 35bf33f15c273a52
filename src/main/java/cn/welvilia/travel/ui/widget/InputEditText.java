/*
 * A labelled text input with a clear button, inflated from edittext_register_layout into this
 * FrameLayout. XML attributes set the caption and hint. They can also switch the field to phone
 * input, or to masked input that MyInputFilter limits to ASCII letters and digits. The clear
 * button empties the field, and getinputContent returns the current text.
 */
package cn.welvilia.travel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvilia.travel.R;

public class InputEditText extends FrameLayout {
    private LinearLayout cancelImg;
    private EditText contentText;
    private TextView titleText;
    private Context context;
    private LayoutInflater inflater;
    /**
     * A one-slot array that is used as the filter list whenever password mode is on.
     */
    InputFilter[] filters = new InputFilter[1];

    /**
     * LoginFilter asks isAllowed about each typed or pasted character and drops the ones it
     * rejects. E.g. with the password character set, ab#1 becomes ab1.
     */
    class MyInputFilter extends LoginFilter.UsernameFilterGeneric {
        private String mAllowedDigits;

        public MyInputFilter(String digits) {

            mAllowedDigits = digits;
        }

        @Override
        public boolean isAllowed(char c) {

            // indexOf returns -1 when c is absent from the allowed set, which makes the character
            // rejected.
            return mAllowedDigits.indexOf(c) != -1;
        }
    }

    public InputEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public void init() {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.edittext_register_layout, this);
        titleText = (TextView) view.findViewById(R.id.editxt_input_title_tv);
        contentText = (EditText) view.findViewById(R.id.editxt_input_content_edit);
        cancelImg = (LinearLayout) view.findViewById(R.id.editxt_input_cancel_iv);
        initListener();
    }

    /**
     * Unlike init(), this version also applies the InputEditText attributes when attrs is not
     * null.
     */
    public void init(AttributeSet attrs) {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.edittext_register_layout, this);
        titleText = (TextView) view.findViewById(R.id.editxt_input_title_tv);
        contentText = (EditText) view.findViewById(R.id.editxt_input_content_edit);
        cancelImg = (LinearLayout) view.findViewById(R.id.editxt_input_cancel_iv);
        initListener();
        if (attrs != null) {
            TypedArray typeArr = context.obtainStyledAttributes(attrs, cn.welvilia.travel.R.styleable.InputEditText);
            String title = typeArr.getString(R.styleable.InputEditText_inputCaption);
            String hint = typeArr.getString(R.styleable.InputEditText_inputHint);
            boolean phonenumber = typeArr.getBoolean(R.styleable.InputEditText_inputIsPhone, false);
            boolean pwd = typeArr.getBoolean(R.styleable.InputEditText_inputIsPwd, false);
            typeArr.recycle();

            // The base input type is set first so that the phone flag can override it. If both
            // flags are true, the field uses the phone type plus the mask and filter from the
            // password branch.
            contentText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

            titleText.setText(title);
            contentText.setHint(hint);
            if (phonenumber) {
                contentText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            if (pwd) {
                String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                filters[0] = new MyInputFilter(digits);
                contentText
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                // setFilters replaces the EditText's whole filter list with the single
                // MyInputFilter.
                contentText.setFilters(filters);
            }
        }
    }

    public void initListener() {
        // Clears only the text; the caption, hint and filters stay as they are.
        cancelImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contentText.setText("");
            }
        });
    }

    public String getinputContent() {

        return contentText.getText().toString();
    }
}
