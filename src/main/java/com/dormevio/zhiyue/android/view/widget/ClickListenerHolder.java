/*
 * Builds the app's plain dialogs along one shared path. Both public methods inflate a layout and
 * wrap it in a title-less Dialog through create. The confirm variant then fills its texts through
 * setText, which hides any view whose text is null. showConfirmDialog shows the dialog itself,
 * while createMessageDialog leaves showing it to the caller.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * The app's small dialogs: a confirm dialog whose confirm button runs a ConfirmListener, and a
 * dialog that shows one message.
 */
public final class ClickListenerHolder {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ClickListenerHolder() {
    }

    /**
     * Runs when the user confirms a dialog; the view is the confirm button.
     */
    public interface ConfirmListener extends View.OnClickListener {
    }

    /**
     * Shows a dialog with a title and a text (each left out when null), a cancel button and a
     * confirm button labelled confirmText. Either button closes it; confirm then runs the
     * listener. A cancelable dialog also closes on back and on a touch outside it.
     */
    public static Dialog showConfirmDialog(Context context, LayoutInflater inflater, String title, String content,
            String confirmText, boolean cancelable, final ConfirmListener listener) {
        // Inflated without a parent, so the layout's root becomes the dialog's whole content.
        View view = inflater.inflate(R.layout.dialog_confirm, null);
        final Dialog dialog = create(context, view);
        setText(view, R.id.dialog_title, title);
        setText(view, R.id.dialog_content, content);
        setText(view, R.id.btn_ok, confirmText);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        // Dismisses the dialog before calling the listener, so the listener runs with the dialog
        // already closing.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        // Both flags follow cancelable, so Back and a touch outside either both close the dialog
        // or both do nothing.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog that shows the message; the caller shows and closes it.
     */
    public static Dialog createMessageDialog(Context context, LayoutInflater inflater, int messageRes) {
        View view = inflater.inflate(R.layout.dialog_message, null);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(messageRes);
        return create(context, view);
    }

    private static Dialog create(Context context, View view) {
        Dialog dialog = new Dialog(context);
        // Has to come before setContentView, because the platform accepts window features only
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    private static void setText(View parent, int id, String text) {
        TextView view = (TextView) parent.findViewById(id);
        view.setText(text);
        // A null text hides the view with GONE, so it also gives up its space; a null title, for
        // example, leaves the content at the top.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
