/*
 * Shows a full-width dialog with a 24-hour TimePicker preset from a time string, and reports the
 * picked time to a listener. The OK button reports the time and then dismisses the dialog. The
 * cancel button and taps on the outer layout only dismiss it. The context must be an Activity,
 * because the display size is read from its window manager.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class TimePickerDialogHelper
{
	 /**
	  * This is called only from the OK button. The time arrives without zero padding, so 9:05 is
	  * reported as "9:5".
	  */
	 public static interface TimeSelectListener {

	        void onTimeSelected(String time);
	    }

	/**
	 * time must be non-null, since split is called outside the try block. A value that does not
	 * give two integers, such as "9" or "ab:cd", throws inside the try. That case leaves the
	 * picker at its default time and shows a toast.
	 */
	public static void showTimePickerDialog(final Context context, LayoutInflater inflater,String time,final TimeSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog); // 全屏
        // The window is first sized to match its parent. The attributes set later replace the
        // width with the display width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final View view = inflater.inflate(R.layout.dialog_time_picker, null);
        ((TimePicker)view.findViewById(R.id.time_picker)).setIs24HourView(true); 
        
        // For example, "08:30" splits into "08" and "30", which parse to 8 and 30.
        String[] timeParts = time.split(":");
        try{
        	Integer hour = Integer.parseInt(timeParts[0]);
        	Integer minute = Integer.parseInt(timeParts[1]);
        	((TimePicker)view.findViewById(R.id.time_picker)).setCurrentHour(hour);
        	((TimePicker)view.findViewById(R.id.time_picker)).setCurrentMinute(minute);
        }catch(Exception e){
        	ToastUtils.show(context, R.string.dialog_time_picker_init_fail);
        }

        // The picker is looked up again when clicked so that it reads the values the user set.
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String time = ((TimePicker)view.findViewById(R.id.time_picker)).getCurrentHour() + ":"
                		+((TimePicker)view.findViewById(R.id.time_picker)).getCurrentMinute();
                // A null listener is allowed: the time is then dropped, but the dialog still
                // closes.
                if (listener != null)
                    listener.onTimeSelected(time);

                dialog.dismiss();
            }

        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // setCanceledOnTouchOutside(false) below turns off the dialog's own outside-touch cancel.
        // A tap handled by this layout dismisses the dialog instead.
        view.findViewById(R.id.lay_time_picker).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });

        // 设置view
        Window window = dialog.getWindow();
        // The cast throws ClassCastException for a context that is not an Activity.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        // The minimum size matches the display, so the outer layout covers the whole screen.
        view.findViewById(R.id.lay_time_picker).setMinimumHeight(d.getHeight());
        view.findViewById(R.id.lay_time_picker).setMinimumWidth(d.getWidth());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);

        // dialog is declared as a Dialog, so this test is always false and VdsAgent.showDialog is
        // always the branch taken.
        if (!(dialog instanceof Dialog))
            dialog.show();
        else
            VdsAgent.showDialog(dialog);
    }

}
