/*
 * Makes two independent RadioButtons act as one exclusive pair. It registers itself on both at
 * construction. When either becomes checked, it unchecks the other and reports the choice through
 * an optional SelectionCallback. Either button may be null, in which case the other one still
 * reports its selection.
 */
package com.dormevio.zhiyue.android.servicesetup;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MutualRadioListener implements CompoundButton.OnCheckedChangeListener {

    private RadioButton firstButton;
    private RadioButton secondButton;
    private SelectionCallback selectionCallback;

    public MutualRadioListener(RadioButton firstButton, RadioButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        initListener();
    }

    /**
     * Can be set at any time, but checks made before it is set are not reported.
     */
    public void setSelectionCallback(SelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    private void initListener() {
        if(firstButton != null) {
            firstButton.setOnCheckedChangeListener(this);
        }
        if(secondButton != null) {
            secondButton.setOnCheckedChangeListener(this);
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Unchecking the other button calls this method again with isChecked false, which both
        // branches ignore, so the calls do not loop.
        if(buttonView == firstButton && isChecked) {
            if(secondButton != null) {
                secondButton.setChecked(false);
            }
            if(selectionCallback != null) {
                selectionCallback.onFirstSelected();
            }
        }
        if((buttonView == secondButton) && isChecked) {
            if(firstButton != null) {
                firstButton.setChecked(false);
            }
            if(selectionCallback != null) {
                selectionCallback.onSecondSelected();
            }
        }
    }

    public interface SelectionCallback {

        void onFirstSelected();

        void onSecondSelected();

    }

}
