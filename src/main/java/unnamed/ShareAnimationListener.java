package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.britezo.android.vertical_5juntiquan.ui.BlutoothShareActivity;

public class ShareAnimationListener implements Animation.AnimationListener {

    final BlutoothShareActivity activity;

    public ShareAnimationListener(BlutoothShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the exit animation ends, so the activity finishes only after the slide-out has
        // played.
        activity.shareGridLayout.setVisibility(View.GONE);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
