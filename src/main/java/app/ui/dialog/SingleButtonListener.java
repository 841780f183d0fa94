/*
 * Calls the callback's onButtonClick when one is set, then dismisses the dialog; DialogHelper
 * attaches it to the sole button of its one-button dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;

final class SingleButtonListener implements DialogInterface.OnClickListener {

    final DialogHelper.SingleCallback callback;

    SingleButtonListener(DialogHelper.SingleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHelper.SingleCallback singleCallback = this.callback;
        if (singleCallback != null)
            singleCallback.onButtonClick();
        dialog.dismiss();
    }
}
