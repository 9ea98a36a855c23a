/*
 * Full-width dialog that offers to follow a playlist. Both constructors load the layout and wire
 * clicks at once, so the views exist before showPlaylist fills in the name and shows the dialog. A
 * click on the follow button passes the stored playlist and source to LikeApi.like and closes the
 * dialog. The cancel button or the surrounding layer only close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.waqu.android.framework.store.model.PlayList;

public class PlaylistAttentionDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView attentionView;
    private TextView cancelView;
    private RelativeLayout layerView;

    private PlayList playList;
    /**
     * Starts empty and is replaced by each showPlaylist call with a non-null playlist.
     */
    private String source = "";
    private Context context;

    public PlaylistAttentionDialog(Context context) {
        super(context, R.style.attention_pl_dialog_style);
        this.context = context;
        initViews();
    }

    public PlaylistAttentionDialog(Context context, int theme) {
        super(context, R.style.attention_pl_dialog_style);
        this.context = context;
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Called from the constructors, before onCreate, so the views can be found right after
     * construction.
     */
    private void initViews() {
        setContentView(R.layout.layer_attention_pl_dialog);
        Window w = getWindow();
        // Removing the decor padding and using a MATCH_PARENT width let the content span the whole
        // screen width, while the height follows the content.
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        titleView = (TextView) findViewById(R.id.tv_pl_title);
        attentionView = (TextView) findViewById(R.id.tv_pl_attention);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        layerView = (RelativeLayout) findViewById(R.id.layer_pl_attention);

        layerView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }

    public void showPlaylist(PlayList pl, String source) {
        // A null playlist is ignored: nothing is stored and the dialog is not shown. Once the
        // dialog is shown, the follow click therefore has a playlist.
        if (pl != null) {
            this.playList = pl;
            this.source = source;
            titleView.setText(this.playList.name);
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity because one listener serves all three.
        if (v == attentionView) {
            LikeApi.like(context, playList,  this.source, null,"");
            dismiss();
        } else if (v == cancelView || v == layerView) {
            dismiss();
        }
    }
}
