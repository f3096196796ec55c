/*
 * A composite input built in code: a single-line EditText fills the spare width and a grey "×"
 * sits after it. One TextWatcher keeps the "×" in step with the text and forwards every change to
 * the optional EditInputText.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;

/**
 * 输入框，右侧的灰色"×"在有文字时出现，点它清空；每次文字改变都告诉 EditInputText
 */
public class EditTextWithGreyDelete extends LinearLayout {
    private final EditText mEdit;
    private final TextView mDelete;
    private EditInputText mInput;

    /**
     * This is the only constructor, so the view can only be created with attributes, as layout
     * inflation does.
     */
    public EditTextWithGreyDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.button_525252_back);
        mEdit = new EditText(context);
        mEdit.setSingleLine();
        mEdit.setBackground(null);
        mEdit.setHintTextColor(getResources().getColor(R.color.color_999999));
        // A width of 0 with weight 1 lets the field take all the space left after the "×".
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDelete = new TextView(context);
        mDelete.setText("×");
        mDelete.setTextSize(18);
        mDelete.setPadding(16, 0, 16, 0);
        mDelete.setTextColor(getResources().getColor(R.color.color_999999));
        mDelete.setVisibility(GONE);
        // Clearing goes through setText, so afterTextChanged still runs: the "×" hides and the
        // listener receives "".
        mDelete.setOnClickListener(v -> mEdit.setText(""));
        addView(mDelete);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mDelete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // Also fires for text set from code. Changes made before setEditText is called are
                // not reported.
                if (mInput != null) mInput.InputText(s.toString());
            }
        });
    }

    public void setHind(String hint) {
        mEdit.setHint(hint);
    }

    public void setEditText(EditInputText input) {
        mInput = input;
    }

    public EditText getEditTextView() {
        return mEdit;
    }

    public void setTextColor(int color) {
        mEdit.setTextColor(color);
    }

    public interface EditInputText {
        void InputText(String text);
    }
}
