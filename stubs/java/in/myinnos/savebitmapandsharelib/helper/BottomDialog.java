/*
 * Stand-in for the SaveBitmapAndShare library's BottomDialog (not served by the registry): a dialog
 * at the bottom of the screen with a title, a text and two buttons (negative and positive, with
 * the colours the Builder sets), each calling its ButtonCallback (which dismisses the dialog); a
 * button without a callback just closes it.
 */
package in.myinnos.savebitmapandsharelib.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BottomDialog {

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private final Dialog dialog;

    private BottomDialog(Builder builder) {
        Activity activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        TextView content = new TextView(activity);
        content.setText(builder.content);
        content.setPadding(0, padding / 2, 0, padding);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button negative = new Button(activity);
        negative.setText(builder.negativeText);
        negative.setBackgroundColor(Color.TRANSPARENT);
        if (builder.negativeTextColorRes != 0) {
            negative.setTextColor(ContextCompat.getColor(activity, builder.negativeTextColorRes));
        }
        negative.setOnClickListener(v -> click(builder.onNegative));
        Button positive = new Button(activity);
        positive.setText(builder.positiveText);
        if (builder.positiveBackgroundColorRes != 0) {
            positive.setBackgroundColor(ContextCompat.getColor(activity, builder.positiveBackgroundColorRes));
        }
        if (builder.positiveTextColorRes != 0) {
            positive.setTextColor(ContextCompat.getColor(activity, builder.positiveTextColorRes));
        }
        positive.setOnClickListener(v -> click(builder.onPositive));
        if (builder.negativeText != null) {
            buttons.addView(negative);
        }
        if (builder.positiveText != null) {
            buttons.addView(positive);
        }
        root.addView(buttons);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void click(ButtonCallback callback) {
        if (callback != null) {
            callback.onClick(this);
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private int positiveBackgroundColorRes;
        private int positiveTextColorRes;
        private int negativeTextColorRes;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            this.positiveBackgroundColorRes = colorRes;
            return this;
        }

        public Builder setPositiveTextColorResource(int colorRes) {
            this.positiveTextColorRes = colorRes;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeTextColorResource(int colorRes) {
            this.negativeTextColorRes = colorRes;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.dialog.show();
            return bottomDialog;
        }
    }
}
