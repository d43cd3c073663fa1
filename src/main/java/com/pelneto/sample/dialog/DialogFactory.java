/*
 * A shared instance builds alert dialogs. showInformDialog shows itself with an OK button that
 * only closes it, and the other two report the user's answer through a listener interface.
 */
package com.pelneto.sample.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelneto.sample.R;
import com.pelneto.sample.model.NewFeed;

/**
 * The app's dialogs; those that are returned are shown by the caller.
 */
public class DialogFactory {
    private static final DialogFactory instance = new DialogFactory();

    public interface MessageListener {
        void isOK(boolean isOK);
    }

    public interface PostNewFeedListener {
        void onValue(NewFeed feed);
    }

    public static DialogFactory getInstance() {
        return instance;
    }

    public void showInformDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle(R.string.str_inform).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public Dialog showDialogMessage(Context context, boolean cancelable, String title, String message, String ok,
                                    String cancel, MessageListener listener) {
        // One click listener serves both buttons: OK gives true and cancel gives false. Closing a
        // cancelable dialog with back or a tap outside calls neither, so the listener is not told.
        DialogInterface.OnClickListener answer = (dialog, which) -> listener.isOK(which == DialogInterface.BUTTON_POSITIVE);
        return new AlertDialog.Builder(context).setCancelable(cancelable).setTitle(title).setMessage(message)
                .setPositiveButton(ok, answer).setNegativeButton(cancel, answer).create();
    }

    public Dialog showPostNewFeedDialog(Context context, NewFeed feed, PostNewFeedListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_post_new_feed, null);
        EditText edtName = view.findViewById(R.id.edtName);
        EditText edtMean = view.findViewById(R.id.edtMean);
        EditText edtDescription = view.findViewById(R.id.edtDescription);
        // The fields start with the post's current values, and the dialog edits the given feed in
        // place rather than a copy.
        edtName.setText(feed.name);
        edtMean.setText(feed.mean);
        edtDescription.setText(feed.description);
        // Cancel just closes the dialog without calling the listener.
        return new AlertDialog.Builder(context).setView(view).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // A blank name such as "   " reports null and leaves the feed unchanged;
                    // otherwise all three fields are trimmed, so " cat " is stored as "cat", and
                    // the same object is handed back.
                    if (edtName.getText().toString().trim().isEmpty()) {
                        listener.onValue(null);
                        return;
                    }
                    feed.name = edtName.getText().toString().trim();
                    feed.mean = edtMean.getText().toString().trim();
                    feed.description = edtDescription.getText().toString().trim();
                    listener.onValue(feed);
                }).create();
    }
}
