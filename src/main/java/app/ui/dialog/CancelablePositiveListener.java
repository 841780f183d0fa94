/*
 * Button listener that forwards a click to the callback's onPositive, if a callback is set, and
 * then dismisses the dialog; DialogHelper attaches it to the positive button of its cancelable
 * two-button dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;

final class CancelablePositiveListener implements DialogInterface.OnClickListener {

    final DialogHelper.DialogCallback callback;

    CancelablePositiveListener(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHelper.DialogCallback dialogCallback = this.callback;
        if (dialogCallback != null)
            dialogCallback.onPositive();

        dialog.dismiss();
    }
}
