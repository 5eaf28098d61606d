/*
 * Stand-in for the GrowingIO analytics agent (com.growingio.android.sdk.agent.VdsAgent).
 * It tracks nothing; where a call stands in for the real act (showing a dialog, toast or popup),
 * it still does that act.
 */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Toast;

public final class VdsAgent {
    private VdsAgent() {
    }

    /**
     * Nothing is recorded here, whereas GrowingIO's agent records the click as an analytics event.
     */
    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }
}
