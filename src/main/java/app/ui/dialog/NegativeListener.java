/*
 * Forwards a negative-button click to the callback's onNegative when a callback is set, then
 * dismisses the dialog, so a null callback only closes it.
 */
package app.ui.dialog;

import android.content.DialogInterface;

final class NegativeListener implements DialogInterface.OnClickListener {

    final DialogHelper.DialogCallback callback;


    NegativeListener(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHelper.DialogCallback dialogCallback = this.callback;
        if (dialogCallback != null)
            dialogCallback.onNegative();

        dialog.dismiss();
    }
}
