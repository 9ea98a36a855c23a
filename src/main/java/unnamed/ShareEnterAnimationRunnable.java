package unnamed;

import android.view.animation.AnimationUtils;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BlutoothShareActivity;

public class ShareEnterAnimationRunnable implements Runnable {

    public ShareEnterAnimationRunnable(BlutoothShareActivity activity) {
        this.activity = activity;
    }

    final BlutoothShareActivity activity;

    @Override
    public void run() {
        // Slides the share grid in from the bottom when this runnable is run, not when it is
        // constructed.
        activity.shareGridLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_bottom));
    }

}
