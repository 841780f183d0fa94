/*
 * TextView that shows its initial text followed by a space and a red asterisk. Each constructor
 * applies this once.
 */
package com.welratec.btrackmanager.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AsteriskTextView extends AppCompatTextView {
    String asteriskText = "*";
    /**
     * Lives across calls, so each applyAsterisk call appends to what it already holds.
     */
    SpannableStringBuilder styledText = new SpannableStringBuilder();

    public AsteriskTextView(Context context) {
        super(context);
        applyAsterisk();
    }

    public AsteriskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAsterisk();
    }

    public AsteriskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAsterisk();
    }

    public void applyAsterisk() {
        try {
            styledText.append(this.getText());
            styledText.append(" ");
            // Example: the text "Name" gives start 5 and end 6 once " *" is added, so only the
            // star is red. The exclusive bounds keep text inserted at either edge uncolored.
            int start = styledText.length();
            styledText.append(asteriskText);
            int end = styledText.length();
            styledText.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(styledText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
