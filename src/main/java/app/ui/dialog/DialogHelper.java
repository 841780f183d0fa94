/*
 * Shows AlertDialogs in the MyDialogStyle theme through one shared instance. The two-button
 * variants route positive clicks to onPositive and negative clicks to onNegative of a
 * DialogCallback, and each listener dismisses the dialog after calling back. The one-button
 * variant routes its button to a SingleCallback.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.welratec.btrackmanager.R;

public final class DialogHelper {
    /**
     * Created once, in the static block, when the class loads.
     */
    public static final DialogHelper instance;

    private DialogHelper() {
    }

    static {
        DialogHelper helper = new DialogHelper();
        instance = helper;
    }

    /**
     * Leaves cancelability at the builder default, so the back button can close the dialog without
     * calling either callback method.
     */
    public final void showDialog(Context context, String title, String message, String positiveText, String negativeText, DialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton(negativeText, new NegativeListener(callback));
        alertDialog.setPositiveButton(positiveText, new PositiveListener(callback));
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    public final void showDialog(Context context, String title, String message, String positiveText,
                                 String negativeText, boolean cancelAble, DialogCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // With cancelAble false, the back button does not close the dialog, which leaves the
        // buttons as the way out.
        alertDialog.setCancelable(cancelAble);
        alertDialog.setNegativeButton(negativeText, new CancelableNegativeListener(callback));
        alertDialog.setPositiveButton(positiveText, new CancelablePositiveListener(callback));
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    public final void showSingleButtonDialog(Context context, String title, String message, String btnText, boolean cancelAble, SingleCallback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.MyDialogStyle);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(cancelAble);
        // The single button sits in the negative slot.
        alertDialog.setNegativeButton(btnText, new SingleButtonListener(callback));
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }

    public interface SingleCallback {
        void onButtonClick();
    }
}
