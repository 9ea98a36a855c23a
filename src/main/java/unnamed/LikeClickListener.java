/*
 * Click handler for the like button. In a playlist context it toggles the current playlist through
 * LikeApi and redraws the view through the attention callbacks; otherwise it toggles the current
 * video's primary topic through TopicActions. Any exception is logged and swallowed.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.extendviews.PlayTopicView;
import com.waqu.android.framework.store.model.PlayList;
import com.waqu.android.framework.store.model.Video;

/**
 * 播放页话题/趣单条的关注按钮：在趣单中切换趣单关注，否则切换话题喜欢
 */
public class LikeClickListener implements View.OnClickListener, AttentionListener {

    final PlayTopicView view;

    public LikeClickListener(PlayTopicView view) {
        this.view = view;
    }

    public void onClick(View v) {
        try {
            if (PlayTopicView.isInPlayList(view)) {
                PlayList playList = PlayTopicView.getPlayView(view).getActivity().getCurrentPlayList();
                if (playList != null) {
                    // This is passed as the AttentionListener, so the result comes back through
                    // onAttentionAdded or onAttentionRemoved.
                    LikeApi.togglePlayList(view.getContext(), playList, PlayTopicView.getPlayMode(view), this, "");
                }
            } else {
                Video video = PlayTopicView.getVideo(view);
                // getTopic does a database lookup, so it runs twice here; both calls load the same
                // cid.
                if (video != null && video.getTopic() != null) {
                    TopicActions.toggleLike(video.getTopic(), true, true, null, PlayTopicView.getPlayMode(view), "", false);
                }
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }

    @Override
    public void onAttentionAdded() {
        // Both outcomes just redraw the view from its current state.
        view.refresh();
    }

    @Override
    public void onAttentionRemoved() {
        view.refresh();
    }
}
