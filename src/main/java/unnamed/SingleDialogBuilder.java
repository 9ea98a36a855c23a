/*
 * Collects the settings for a one-button dialog through chained setters, then builds a
 * SingleDialog from the dialog_single layout in create. create fills the message, shows or hides
 * the button, and picks an icon: a URL, then a resource, otherwise hidden. The button's click goes
 * through SingleDialogClickListener, which reads buttonListener from this builder when clicked.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;

public class SingleDialogBuilder {
    private Context context;
    private String message;
    private String buttonText;
    private String subtitle;
    private String title;
    /**
     * A value of 0 means no icon resource, because create uses the resource only when it is
     * greater than 0.
     */
    private int iconRes;
    private String iconUrl;
    /**
     * Package-visible so that SingleDialogClickListener can read it when the button is clicked.
     */
    DialogInterface.OnClickListener buttonListener;
    /**
     * Defaults to false, so a dialog built without calling setCancelable cannot be cancelled with
     * the back key.
     */
    private boolean cancelable;

    public SingleDialogBuilder(Context context) {
        this.context = context;
    }

    public SingleDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * 设置图标的图片地址
     * */
    public SingleDialogBuilder setIconUrl(String url) {
        this.iconUrl = url;
        return this;
    }

    /**
     * 设置图标的图片资源
     * */
    public SingleDialogBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * 设置主体内容
     * */
    public SingleDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public SingleDialogBuilder setMessageRes(int message) {
        // getText returns a CharSequence. The cast to String works for plain resource text, but
        // styled text comes back as another CharSequence type and throws ClassCastException.
        this.message = (String) this.context.getText(message);
        return this;
    }

    /**
     * 设置标题
     * */
    public SingleDialogBuilder setTitleRes(int title) {
        this.title = (String) this.context.getText(title);
        return this;
    }

    public SingleDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SingleDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SingleDialogBuilder setButtonRes(int buttonText,
                                              DialogInterface.OnClickListener listener) {
        // Same cast as in setMessageRes: the button text resource must be unstyled.
        this.buttonText = (String) this.context.getText(buttonText);
        this.buttonListener = listener;
        return this;
    }

    public SingleDialogBuilder setButton(String buttonText,
                                           DialogInterface.OnClickListener listener) {
        this.buttonText = buttonText;
        this.buttonListener = listener;
        return this;
    }

    public SingleDialog create() {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Built with the dialog_force_recomm style. The SingleDialog constructor also sets it to
        // cancel on outside touch.
        final SingleDialog dialog = new SingleDialog(this.context,
                R.style.dialog_force_recomm);
        // Applied after construction, so this builder's flag decides cancelability.
        dialog.setCancelable(cancelable);
        // Inflated with no parent, so the layout is created detached and attached to the dialog
        // further down.
        View layout = inflater.inflate(R.layout.dialog_single, null);
        // 主体
        TextView contentTv = (TextView) layout.findViewById(R.id.message);

        // 按钮
        Button buttonTv = (Button) layout.findViewById(R.id.btn_confirm);

        // 对话框的图标
        ImageView iconIv = (ImageView) layout.findViewById(R.id.dialog_icon);



        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // set the confirm button
        if (this.buttonText != null) {
            buttonTv.setVisibility(View.VISIBLE);
            buttonTv.setText(this.buttonText);
            if (this.buttonListener != null) {
                // The listener keeps this builder and reads buttonListener only at click time. A
                // later setButton call on this builder therefore changes what an already-created
                // dialog does.
                buttonTv.setOnClickListener(new SingleDialogClickListener(this,dialog));
            }
        } else {
            buttonTv.setVisibility(View.GONE);
        }

        // With no message, the text view keeps whatever text the layout defines.
        if (this.message != null) {
            contentTv.setText(this.message);
        }

        // The URL wins over the resource. For example, a URL of "" and iconRes of 0 hides the
        // icon, while a URL of "" and iconRes of 5 uses the resource.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.display(iconUrl, iconIv);
        } else if (iconRes > 0) {
            iconIv.setBackgroundResource(iconRes);
        } else {
            iconIv.setVisibility(View.GONE);
        }

        dialog.setContentView(layout);
        return dialog;
    }
}
