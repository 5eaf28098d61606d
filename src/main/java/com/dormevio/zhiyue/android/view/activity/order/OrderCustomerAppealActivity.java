/*
 * Lets a user appeal an order. start puts the order into the intent, and onCreate reads it back
 * and gives the submit button a click listener built with this activity and the appeal text field.
 * AppealCallback drives the button during a request: it disables submit when the request begins
 * and re-enables it on any result. On success it closes the screen; on failure it shows the
 * failure text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * Files an appeal about an order with customer service: the text is sent, and the screen closes
 * once the server has it.
 */
public class OrderCustomerAppealActivity extends FrameActivity {
    OrderItemMeta order;

    public static void start(Activity activity, OrderItemMeta order) {
        activity.startActivity(new Intent(activity, OrderCustomerAppealActivity.class).putExtra("order", order));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_appeal);
        initHeader();
        // The cast relies on start having stored the order as a Serializable under "order";
        // opening the screen any other way leaves order null.
        order = (OrderItemMeta) getIntent().getSerializableExtra("order");
        findViewById(R.id.appeal_submit).setOnClickListener(
                new AppealSubmitClickListener(this, (EditText) findViewById(R.id.appeal_input)));
    }

    class AppealCallback implements ApiTask.ApiCallback<ActionMessage> {
        @Override
        public void onBegin() {
            findViewById(R.id.appeal_submit).setEnabled(false);
        }

        @Override
        public void handle(Exception error, ActionMessage message, int flags) {
            // The button is re-enabled before the outcome is checked, so a failed send can be
            // retried.
            findViewById(R.id.appeal_submit).setEnabled(true);
            // Success needs both no exception and a message code of 0. message is only read when
            // error is null, and the failure text prefers the exception's message when there is
            // one.
            if (error == null && message.getCode() == 0) {
                notice(R.string.order_customer_appeal_sent);
                finish();
            } else {
                noticeText(getString(R.string.action_fail) + (error != null ? error.getMessage() : message.getMessage()));
            }
        }
    }
}
