/*
 * A DialogFragment whose AlertDialog shows the content view set by a subclass, with OK and Cancel
 * forwarded to a YesNoListener and dismissal to a DismissListener.
 */
package com.sydato.android.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A dialog with OK and Cancel. */
public class YesNoDialogFragment extends DialogFragment {

    public interface YesNoListener {
        void onPositive();

        void onNegative();
    }

    public interface DismissListener {
        void onDismiss();
    }

    protected View content;
    private YesNoListener listener;
    private DismissListener dismissListener;

    public void setListener(YesNoListener listener) { this.listener = listener; }

    public void setDismissListener(DismissListener dismissListener) { this.dismissListener = dismissListener; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // content must be set before the dialog is created, and listener before either button is
        // tapped, or the tap throws NullPointerException.
        return new AlertDialog.Builder(requireContext()).setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPositive())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onNegative()).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // super runs first; a missing DismissListener throws here after the dialog is already
        // dismissed.
        dismissListener.onDismiss();
    }
}
