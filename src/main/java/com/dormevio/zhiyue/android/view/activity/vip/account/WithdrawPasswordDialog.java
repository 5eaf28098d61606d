/*
 * Builds and shows the withdraw password dialog. showPasswordDialog inflates a fresh layout and
 * fills in the amount. It then attaches the listeners for keyboard hiding, password input, the
 * visibility toggle, cancel, forget password and submit. Those listeners read this object's
 * context, item id, dialog and visibility flag, so they share its state. The outcome reaches the
 * caller only through WithdrawApplyCallback.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.StyledDialog;

public class WithdrawPasswordDialog {

    final Context context;
    /**
     * Fixed at "0" and sent as the item id of every withdraw request.
     */
    final String itemId = "0";
    final StyledDialog dialog;

    /**
     * Toggled by PasswordVisibilityListener to remember whether the password is shown.
     */
    boolean passwordVisible = false;

    /**
     * Implemented by the caller; success brings the response and the amount, and failure brings a
     * message that may be empty.
     */
    public interface WithdrawApplyCallback {
        void onWithdrawSuccess(AccountInfoMeta meta, float money);

        void onWithdrawFailure(String message);

        void onForgetPassword();
    }

    public WithdrawPasswordDialog(Context context) {
        this.context = context;
        // The context must be an Activity, because this cast needs one.
        dialog = new StyledDialog((Activity) context, R.style.signin_dialog);
    }

    public void showPasswordDialog(final float money,
                                   final WithdrawApplyCallback callback) {

        // Stretches the dialog window to fill the screen in both directions before the content is
        // set.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final ViewGroup view = (ViewGroup) View.inflate(context,
                R.layout.dialog_account_withdraw_apply_password, null);
        view.setOnTouchListener(new HideKeyboardTouchListener(this));

        TextView text_withdraw_amount = (TextView) view
                .findViewById(R.id.text_withdraw_amount);
        text_withdraw_amount.setText(StringUtils.formatAmount(money));

        EditText edit_password = (EditText) view
                .findViewById(R.id.edit_account_password);
        edit_password.addTextChangedListener(new PasswordInputWatcher(this, view));

        view.findViewById(R.id.img_display_password).setOnClickListener(new PasswordVisibilityListener(this, view));
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new CancelClickListener(this));

        view.findViewById(R.id.text_forget_password).setOnClickListener(new ForgetPasswordClickListener(this, callback));

        TextView btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new SubmitPasswordClickListener(this, view, money, callback));

        // The content is set only after all listeners are wired; touching outside cancels the
        // dialog.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
