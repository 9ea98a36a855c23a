/*
 * Shows one watch-history entry in the editable video row. bindContent fills the common fields and
 * adds a resume-point label for history videos. It takes the edit-mode overlay and check state
 * from the hosting activity. The host must be a KeptBaseActivity, since both constructors cast to
 * it.
 */
package com.britezo.android.vertical_5juntiquan.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.KeptBaseActivity;
import com.waqu.android.framework.store.model.HisVideo;

import unnamed.HistorySelectClickListener;
import unnamed.StringUtils2;

public class CardHistoryVideoView extends CardEditVideoItemView {

    private KeptBaseActivity keptActivity;

    // Gives the edit-mode click listener access to the hosting activity
    public static KeptBaseActivity getHostActivity(CardHistoryVideoView view) {
        return view.keptActivity;
    }

    public CardHistoryVideoView(Context context, String refer) {
        super(context, refer);
        keptActivity = (KeptBaseActivity) activity;
    }

    public CardHistoryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keptActivity = (KeptBaseActivity) activity;
    }

    @Override
    protected void bindContent() {
        if (video != null) {
            bindCardInfo();
            if (video instanceof HisVideo) {
                HisVideo hisVideo = (HisVideo) video;
                // A msec of -1 marks a finished video and shows a fixed finished label. Otherwise
                // a position of at least one second in a video with a known duration is shown;
                // msec 65000, for example, is formatted as the resume point. Anything else hides
                // the label.
                if (hisVideo.msec == -1) {
                    stopTimeText.setVisibility(View.VISIBLE);
                    stopTimeText.setText("已看完");
                } else if (hisVideo.duration > 0 && hisVideo.msec >= 1000) {
                    stopTimeText.setVisibility(View.VISIBLE);
                    stopTimeText.setText("观看至" + StringUtils2.formatDuration(hisVideo.msec));
                } else {
                    stopTimeText.setVisibility(View.GONE);
                }
            }

            editModel.setVisibility(keptActivity.editMode ? View.VISIBLE : View.GONE);
            // The check mark depends on the activity's selected set containing this video, so it
            // stays correct when rows are reused.
            setCheckBtnStatus(keptActivity.selectedItems.contains(video));

            // A new listener is attached on every bind.
            editModel.setOnClickListener(new HistorySelectClickListener(this));

            bindTopic();
        }
    }
}
