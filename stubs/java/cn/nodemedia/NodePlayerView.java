// Stand-in for NodeMediaClient's NodePlayerView (the library is not served): a plain dark view
// that shows the player's state as a line of text instead of video.
package cn.nodemedia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NodePlayerView extends FrameLayout {
    public enum UIViewContentMode { ScaleToFill, ScaleAspectFit, ScaleAspectFill }

    private final TextView label;
    private UIViewContentMode contentMode = UIViewContentMode.ScaleAspectFit;

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        contentMode = mode;
    }

    public UIViewContentMode getUIViewContentMode() {
        return contentMode;
    }

    /** The state line: what the stand-in shows where the video would be. */
    public CharSequence getStateText() {
        return label.getText();
    }

    void showState(String text) {
        label.setText(text);
    }
}
