/*
 * canEnter lets the section open only while the model holds a user. The constructor wires the
 * wallet row inside the host view to MyWalletActivity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.section.Section;
import com.dormevio.zhiyue.android.view.activity.vip.account.MyWalletActivity;

/**
 * The member centre, open to a signed-in user only. It shows its title and opens the wallet; it
 * keeps the callback that FixNavManager sets here.
 */
public class VipSection extends Section {

    /** What the member centre runs when its action succeeds. */
    public interface VipCallback {
        void onSuccess();
    }

    private VipCallback callback;

    /**
     * host must contain R.id.vip_wallet. Otherwise findViewById returns null and setting the
     * listener throws.
     */
    public VipSection(Activity activity, View host, int requestCode) {
        super(activity, host);
        host.findViewById(R.id.vip_wallet).setOnClickListener(v -> MyWalletActivity.start(activity));
    }

    public void setCallback(VipCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean canEnter() {
        // The model's current user is read on every call, so signing out blocks entry at the next
        // check without any state kept here.
        return ((ZhiyueApplication) activity.getApplication()).getZhiyueModel().getUser() != null;
    }
}
