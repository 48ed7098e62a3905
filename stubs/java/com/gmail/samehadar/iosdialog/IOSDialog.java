package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the iOS-style loading dialog library, written from this app's calls only: a
 * spinner with a message in a dark box, built through the Builder the screens chain.
 */
public class IOSDialog extends Dialog {

    IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private DialogInterface.OnCancelListener cancelListener;
        private float dimAmount = 0.5f;
        private int messageColor = Color.WHITE, titleColor = Color.WHITE;
        private String title = "", message = "";
        private boolean cancelable = true;
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder setDimAmount(float amount) {
            dimAmount = Math.min(1f, amount);
            return this;
        }

        /** The platform spinner keeps its own colour. */
        public Builder setSpinnerColorRes(int colorRes) {
            return this;
        }

        public Builder setMessageColorRes(int colorRes) {
            messageColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColorRes(int colorRes) {
            titleColor = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setMessageContent(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessageContentGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public IOSDialog build() {
            IOSDialog dialog = new IOSDialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(48, 48, 48, 48);
            box.setBackgroundColor(Color.DKGRAY);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            box.addView(titleView);
            box.addView(new ProgressBar(context));
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(messageColor);
            messageView.setGravity(gravity);
            box.addView(messageView);
            dialog.setContentView(box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(dimAmount);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }
    }
}
