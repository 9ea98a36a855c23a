/*
 * Builds a TopicTranDialog from the dialog_topic_tran_pl layout: a title, a message, a single text
 * button and a LinearListView fed by an ItemListAdapter. The setters store values and return this
 * for chaining, and create applies them to the inflated views. The button's click goes through
 * TopicTranDialogClickListener. It calls buttonListener and then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.LinearListView;

public class TopicTranDialogBuilder {
    private Context context;
    private String message;
    private String buttonText;
    private String title;
    private ItemListAdapter adapter;
    /**
     * Package-visible so that TopicTranDialogClickListener can read it at click time.
     */
    DialogInterface.OnClickListener buttonListener;
    /**
     * Defaults to true here, unlike SingleDialogBuilder where it defaults to false. Callers that
     * need a dialog which only the button can close must pass false.
     */
    private boolean cancelable = true;

    public TopicTranDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 设置主体内容
     * */
    public TopicTranDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public TopicTranDialogBuilder setMessageRes(int message) {
        // The cast to String fails for styled resource text, because getText then returns another
        // CharSequence type.
        this.message = (String) this.context.getText(message);
        return this;
    }

    public TopicTranDialogBuilder setAdapter(ItemListAdapter mAdapter) {
        this.adapter = mAdapter;
        return this;
    }

    /**
     * 设置标题
     * */
    public TopicTranDialogBuilder setTitleRes(int title) {
        this.title = (String) this.context.getText(title);
        return this;
    }

    public TopicTranDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TopicTranDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TopicTranDialogBuilder setButton(String buttonText,
                                         DialogInterface.OnClickListener listener) {
        this.buttonText = buttonText;
        this.buttonListener = listener;
        return this;
    }

    public TopicTranDialog create() {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final TopicTranDialog dialog = new TopicTranDialog(this.context,
                R.style.dialog_force_recomm);
        // Set after the constructor runs, so this flag overrides the dialog's default
        // cancelability.
        dialog.setCancelable(cancelable);
        View layout = inflater.inflate(R.layout.dialog_topic_tran_pl, null);
        // 标题
        TextView titleTv = (TextView) layout.findViewById(R.id.title);
        // 主体
        TextView contentTv = (TextView) layout.findViewById(R.id.message);

        // 按钮
        TextView buttonTv = (TextView) layout.findViewById(R.id.tv_single);

        LinearListView lv = (LinearListView) layout.findViewById(R.id.llv_content);

        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title is set whether or not one was given. A null title is shown as empty text.
        titleTv.setText(title);
        // set the confirm button
        if (this.buttonText != null) {
            buttonTv.setVisibility(View.VISIBLE);
            buttonTv.setText(this.buttonText);
            if (this.buttonListener != null) {
                buttonTv.setOnClickListener(new TopicTranDialogClickListener(this,dialog));
            }
        } else {
            buttonTv.setVisibility(View.GONE);
        }

        if (this.message != null) {
            contentTv.setText(this.message);
        }

        if (this.adapter != null) {
            // Clears any child views the inflated list already holds before the adapter is
            // attached. With no adapter set, the list keeps its layout contents.
            lv.removeAllViews();
            lv.setAdapter(this.adapter);
        }

        dialog.setContentView(layout);
        return dialog;
    }
}
