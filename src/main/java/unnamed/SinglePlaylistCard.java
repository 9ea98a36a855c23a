/*
 * Card for a single playlist showing its cover, name, first video title and a new-content flag. It
 * reports a playlist impression whenever getView is called. The constructor does all inflation and
 * binding. Clicks on the card or cover open the playlist detail screen, with the topic id taken
 * from the host activity when that is a UserRecommendActivity, and empty otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.PlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.TopPlayListDetailActivity;
import com.britezo.android.vertical_5juntiquan.ui.UserRecommendActivity;
import com.waqu.android.framework.store.model.PlayList;

/**
 * 单独播放单元卡片
 *
 */
public class SinglePlaylistCard extends CardEventTracker implements View.OnClickListener {

    private View rootView;

    private PlayList playlist;

    private String fromPage;

    private int position;

    private ImageView coverView;

    private TextView titleView;

    private ImageView newFlagView;

    private TextView flagView;

    private TextView firstVideoTitle;

    /**
     * The edit mask and button are found and exposed to callers; nothing in this class binds or
     * shows them.
     */
    public View editMask;

    public ImageView editButton;

    public SinglePlaylistCard(Context context, PlayList playlist, String from, int position) {
        this.playlist = playlist;
        this.context = context;
        this.fromPage = from;
        this.position = position;

        rootView = LayoutInflater.from(context).inflate(R.layout.include_card_playlist_single_video, null);
        coverView = (ImageView) rootView.findViewById(R.id.iv_pl_video);
        newFlagView = (ImageView) rootView.findViewById(R.id.img_playlist_new_flag);
        flagView = (TextView) rootView.findViewById(R.id.tv_playlist_flag);
        titleView = (TextView) rootView.findViewById(R.id.playlist_title);
        firstVideoTitle = (TextView) rootView.findViewById(R.id.video_title_0);
        
        editMask = rootView.findViewById(R.id.v_edit_model);
        editButton = (ImageView) rootView.findViewById(R.id.img_edit);

        titleView.setText(this.playlist.name);

        // Cover and first video title are set only when a first video exists. The cover uses the
        // playlist's own image and falls back to the first video's image when that string is
        // empty.
        if (!CollectionUtils.isEmpty(this.playlist.videos) && this.playlist.videos.get(0) != null) {
            ImageLoader.display(StringUtils2.isEmpty(this.playlist.image) ? this.playlist.videos.get(0).imgUrl : this.playlist.image, coverView);
            firstVideoTitle.setText("• " + this.playlist.videos.get(0).title);
        }
        // updateSign shows the new-content flag; otherwise the flag is hidden.
        if (this.playlist.updateSign) {
            ImageLoader.displayDrawable(R.drawable.ic_new, newFlagView);
            newFlagView.setVisibility(View.VISIBLE);
        } else {
            newFlagView.setVisibility(View.GONE);
        }

        // The root and the cover share this listener, and onClick treats both alike.
        rootView.setOnClickListener(this);
        coverView.setOnClickListener(this);

        applyTextSizes();
    }

    /**
     * Applies the text size dimensions to the title, the first video title and the flag text.
     */
    private void applyTextSizes() {
        TextSizeUtils.applyTextSize(titleView, R.dimen.text_size_mid);
        TextSizeUtils.applyTextSize(firstVideoTitle, R.dimen.text_size_small);
        TextSizeUtils.applyTextSize(flagView, R.dimen.text_size_10);
    }

    /**
     * Each call records another impression before returning the same view.
     */
    public View getView() {
        reportPlaylistEvent(playlist, fromPage, position);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == rootView || v == coverView) {
        	// Inside a UserRecommendActivity, the selected topic id is passed on; anywhere else,
        	// an empty string is passed. In both cases, playlist type 2 opens the top playlist
        	// detail screen and other types open the regular one.
        	if (context instanceof UserRecommendActivity) {
        		if (playlist.type == 2) {
        			TopPlayListDetailActivity.start(context, playlist, fromPage, ((UserRecommendActivity)context).getSelectedTopicId());
                } else {
                    PlayListDetailActivity.start(context, playlist, fromPage, ((UserRecommendActivity)context).getSelectedTopicId());
                }
			}else {
	            if (playlist.type == 2) {
	                TopPlayListDetailActivity.start(context, playlist, fromPage, "");
	            } else {
	                PlayListDetailActivity.start(context, playlist, fromPage, "");
	            }
			}
        }
    }

}
