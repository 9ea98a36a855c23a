/*
 * Collects dialog settings through chained setters, each storing a value and returning the
 * builder, and turns them into a TransparentDialog in create(). create() inflates the dialog
 * layout and fills the title, buttons, content and images from the stored fields. It wires each
 * button to a small listener class that keeps this builder and the dialog. Setters may be called
 * in any order, and only the values present when create() runs shape the layout. Each create()
 * call builds a new dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

public class CustomDialogBuilder {

    private Context context;
    private View customView;
    private String message;
    private int iconRes;
    private String iconUrl;
    private String bgUrl;
    private String title;
    /**
     * These two callbacks are read by NeutralButtonListener and RightButtonListener when a button
     * is clicked, not copied in create(). Changing them later alters dialogs already created.
     */
    DialogInterface.OnClickListener leftListener;
    DialogInterface.OnClickListener rightListener;

    private String leftText;
    private String rightText;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public CustomDialogBuilder(final Context context) {
        this.context = context;
    }

    public CustomDialogBuilder setBgUrl(String url) {
        this.bgUrl = url;
        return this;
    }

    public CustomDialogBuilder setIconUrl(String url) {
        this.iconUrl = url;
        return this;
    }

    public CustomDialogBuilder setIconRes(int res) {
        this.iconRes = res;
        return this;
    }

    public CustomDialogBuilder setMessage(final String message) {
        this.message = message;
        return this;
    }

    /**
     * The resource text is resolved at once with this builder's context; a later setMessage
     * replaces it, and the reverse also holds.
     */
    public CustomDialogBuilder setMessageRes(final int messageId) {
        this.message = (String) context.getText(messageId);
        return this;
    }

    public CustomDialogBuilder setCustomView(final View view) {
        this.customView = view;
        return this;
    }

    public CustomDialogBuilder setTitleRes(final int res) {
        this.title = (String) context.getText(res);
        return this;
    }

    public CustomDialogBuilder setTitle(final String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Both overloads only store the text and the callback. A null callback makes create() fall
     * back to a cancel button and ignore this text.
     */
    public CustomDialogBuilder setLeftButton(int textId, DialogInterface.OnClickListener listener) {
        this.leftText = (String) context.getText(textId);
        this.leftListener = listener;
        return this;
    }

    public CustomDialogBuilder setLeftButton(String text, DialogInterface.OnClickListener listener) {

        this.leftText = text;
        this.leftListener = listener;
        return this;
    }

    public CustomDialogBuilder setRightButton(int textId, DialogInterface.OnClickListener listener) {

        this.rightText = (String) context.getText(textId);
        this.rightListener = listener;
        return this;
    }

    public CustomDialogBuilder setRightButton(String text, DialogInterface.OnClickListener listener) {

        this.rightText = text;
        this.rightListener = listener;
        return this;
    }

    public TransparentDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog's constructor turns cancel-on-touch-outside on. The two calls below must come
        // after it for the builder's flags to take effect.
        final TransparentDialog dialog = new TransparentDialog(context, R.style.dialog_force_recomm);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        View view = inflater.inflate(R.layout.dialog_custom, null);
        final TextView titleTx = (TextView) view.findViewById(R.id.title);
        final TextView messageTx = (TextView) view.findViewById(R.id.message);
        final TextView leftBtn = (TextView) view.findViewById(R.id.btn_left);
        final TextView rightBtn = (TextView) view.findViewById(R.id.btn_right);
        final ImageView iconView = (ImageView) view.findViewById(R.id.dialog_icon);
        final ImageView bgImageView = (ImageView) view.findViewById(R.id.dialog_bg);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.content);

        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A null title leaves the title view empty.
        titleTx.setText(title);
        //leftBtn
        if (leftListener != null) {
            // With a callback, the left button shows leftText and, through NeutralButtonListener,
            // reports BUTTON_NEUTRAL before dismissing.
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(leftText);
            if (leftListener != null) {
                leftBtn.setOnClickListener(new NeutralButtonListener(this, dialog));
            }
        } else {
            // Without a callback, the left button still shows, labelled with the cancel string,
            // and only dismisses.
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(R.string.action_cancel);
            leftBtn.setOnClickListener(new LeftDismissListener(this, dialog));
        }
        //rightBtn
        if (rightListener != null) {
            // With a callback, the right button reports BUTTON_POSITIVE through
            // RightButtonListener before dismissing.
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(rightText);
            if (rightListener != null) {
                rightBtn.setOnClickListener(new RightButtonListener(this, dialog));
            }
        } else {
            // Without a callback, the right button also gets the cancel string, so a builder with
            // neither button set yields two cancel buttons.
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(R.string.action_cancel);
            rightBtn.setOnClickListener(new RightDismissListener(this, dialog));
        }

        //中间内容
        if (message != null) {
            // A message takes priority: when both a message and a custom view are set, the custom
            // view is never added.
            messageTx.setText(message);
        } else if (customView != null) {
            // The content layout's existing children are removed so that the custom view fills it
            // alone.
            contentLayout.removeAllViews();
            contentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // TextUtils.isEmpty skips both null and empty URLs, so no image load starts for either.
        if (!TextUtils.isEmpty(bgUrl)) {
            ImageLoader.display(bgUrl, bgImageView);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.display(iconUrl, iconView);
        } else {
            // Without an icon URL, a positive resource id becomes the icon's background. The
            // default of zero hides the icon.
            if (iconRes > 0) {
                iconView.setBackgroundResource(iconRes);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        dialog.setContentView(view);
        return dialog;
    }
}
