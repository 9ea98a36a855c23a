package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.BlutoothShareActivity;

public class ShareCloseListener implements View.OnClickListener {

    public ShareCloseListener(BlutoothShareActivity activity) {
        this.activity = activity;
    }

    final BlutoothShareActivity activity;

    @Override
    public void onClick(View v) {
        // Closing goes through the activity's exit animation instead of finishing directly.
        BlutoothShareActivity.animateOutOf(activity);
    }

}
