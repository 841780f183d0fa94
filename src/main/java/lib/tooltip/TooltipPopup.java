/*
 * Builder collects the anchor, text, gravity and colours. show() runs the private constructor,
 * which builds the padded text view, wraps it in a PopupWindow and displays it right away. The
 * returned TooltipPopup is therefore already on screen, and isShowing and dismiss act on that one
 * window.
 */
package lib.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text shown in a popup beside an anchor view, above it or below it as the gravity asks.
 */
public class TooltipPopup {

    private final PopupWindow popupWindow;

    private TooltipPopup(Builder builder) {
        Context context = builder.anchor.getContext();
        TextView textView = new TextView(context);
        // 8 dp in pixels, truncated; at density 2.75 this is 22.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        textView.setBackgroundColor(builder.backgroundColor);
        // Not focusable, so the popup does not take input focus from the screen beneath it.
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        View anchor = builder.anchor;
        // Measured before showing because the offsets below need the text's size.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the tooltip on the anchor: an anchor 200 wide and text 120 wide give 40. Text
        // wider than the anchor gives a negative offset.
        int xOff = (anchor.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown places the popup below the anchor. For TOP it moves up by the anchor's
        // height plus its own, so an anchor 100 high and text 60 high give -160. Only exactly
        // Gravity.TOP lifts it; any other value stays below.
        int yOff = builder.gravity == Gravity.TOP
                ? -(anchor.getHeight() + textView.getMeasuredHeight())
                : 0;
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final View anchor;
        /**
         * Empty unless setText is called.
         */
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setText(int resId) {
            this.text = anchor.getContext().getString(resId);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public TooltipPopup show() {
            return new TooltipPopup(this);
        }
    }
}
