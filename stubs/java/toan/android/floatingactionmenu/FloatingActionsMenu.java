// Stand-in for toan.android's floating action menu (not served): hands on to
// com.getbase.floatingactionbutton.FloatingActionsMenu and adds the icon of the main button.
package toan.android.floatingactionmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;

public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {
    public interface OnFloatingActionsMenuUpdateListener
            extends com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    }

    private Drawable icon;

    public FloatingActionsMenu(Context context) {
        super(context);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        super.setOnFloatingActionsMenuUpdateListener(listener);
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Shows the drawable on the main button (the menu's last child, which the library adds). */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        View main = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (main instanceof FloatingActionButton) {
            ((FloatingActionButton) main).setIconDrawable(icon);
        }
    }
}
