/*
 * Suggests email domains as the user types. The part from "@" onward is used as the filter, each
 * dropdown row shows the typed local part joined to a suggestion, and picking one replaces
 * everything from "@" onward. The suggestion list starts as AccountHelper's list for the stored
 * language and can be replaced with setAdapterString. All three constructors call init, which
 * installs the adapter and a focus listener that filters again when the view gains focus.
 */
package com.lansaza.active.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.app.utils.AccountHelper;

import java.util.ArrayList;

public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * Field initializers run before the constructor body, so this list is ready when init builds
     * the adapter.
     */
    private ArrayList<String> emailSufixs = AccountHelper.getEmailList(SPUtils.getInstance().getString("language"));

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAdapterString(ArrayList<String> emailSufixs) {
        // A null or empty list is ignored, and the current adapter stays in place.
        if (null != emailSufixs && emailSufixs.size() > 0) {
            this.emailSufixs = emailSufixs;
            this.setAdapter(new EmailAutoCompleteAdapter(getContext(),
                    android.R.layout.simple_dropdown_item_1line, this.emailSufixs));
        }
    }

    private void init(Context context) {

        EmailAutoCompleteAdapter adapter = new EmailAutoCompleteAdapter(context,
                android.R.layout.simple_dropdown_item_1line, emailSufixs);
        this.setAdapter(adapter);
        // A threshold of 1 lets a single typed character open the dropdown.
        this.setThreshold(1);

        this.setOnFocusChangeListener((view, hasFocus) -> {

            if (hasFocus) {
                String content = getText().toString();
                if (!"".equals(content)) {
                    // Filtering again on focus gain reopens suggestions for text typed earlier;
                    // empty text is skipped.
                    performFiltering(content, 0);
                }
            } else {
                EmailAutoCompleteTextView edittext = (EmailAutoCompleteTextView) view;
                String text = edittext.getText().toString();
                if (null != text) {
                    text.matches("^[a-zA-Z0-9_]+@[a-zA-Z0-9]+\\.[a-zA-Z0-9]+$");
                }
            }

        });
    }

    /**
     * 确认提示內容
     *
     * @param text 选择了的提示文本
     */
    @Override
    protected void replaceText(CharSequence text) {
        String subTxt = "";
        String txt = this.getText().toString();
        // Everything from the first "@" onward is dropped and the chosen item is appended, so
        // "bob@gm" with item S becomes "bob" followed by S. Text without an "@" is kept whole.
        int splitPos = txt.indexOf("@");
        if (splitPos == -1) {
            subTxt = txt;
        } else {
            subTxt = txt.substring(0, splitPos);
        }

        super.replaceText(subTxt + text);
    }

    /**
     * 开始提示
     *
     * @param text 输入框內容
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        int splitPos = filterText.indexOf("@");
        if (splitPos == -1) {
            // With no "@" typed yet, a local part made only of letters, digits and underscores is
            // filtered by "@" itself. Any other character closes the dropdown.
            if (text.toString().matches("^[a-zA-Z0-9_]+$")) {
                super.performFiltering("@", keyCode);
            } else {
                this.dismissDropDown();
            }
        } else {
            // From "bob@gm" the filter text is "@gm", which the adapter's filter then matches
            // against the suggestion items.
            filterText = filterText.substring(splitPos);
            super.performFiltering(filterText, keyCode);
        }
    }

    private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {
        public EmailAutoCompleteAdapter(Context context, int res, ArrayList<String> list) {
            super(context, res, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        android.R.layout.simple_dropdown_item_1line, null);
            }

            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);

            // Rows show the current local part plus the item, while the item itself stays
            // unchanged for filtering and for replaceText.
            String text = EmailAutoCompleteTextView.this.getText().toString();
            int splitPos = text.indexOf("@");
            String subTxt = "";
            if (splitPos == -1) {
                subTxt = text;
            } else {
                subTxt = text.substring(0, splitPos);
            }
            textView.setText(subTxt + getItem(position));

            return convertView;
        }

    }

}
