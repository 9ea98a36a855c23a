/*
 * Grid of topics in which each cell is inflated fresh with an icon, a name and an optional like
 * button. Icon taps go to TopicClickListener and like taps to TopicGridLikeClickListener. Both
 * listeners read this adapter's package-private context, source and clickable fields. Every
 * getView call also saves an LpwEvent, which requires the context to be a BaseActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.ui.BaseActivity;
import com.waqu.android.framework.store.dao.LpwEventDao;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.LpwEvent;
import com.waqu.android.framework.store.model.Topic;

public class TopicGridAdapter extends ItemListAdapter<Topic> {

	/**
	 * Set only by hideLikeButton; nothing in this class sets it back to false.
	 */
	private boolean likeHidden;
	
	/**
	 * Package-private so TopicClickListener can check it on every click.
	 */
	boolean clickable = true;
	
	String source;
	
	public TopicGridAdapter(Context context, String source) {
		super(context);
		this.source = source;
	}
	
	public void hideLikeButton() {
		//隐藏喜欢按钮
		likeHidden = true;
	}
	
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Topic topic = items.get(position);
		// A new view is built on every call and convertView is not reused, so each cell gets fresh
		// listeners.
		View view = inflater.inflate(R.layout.list_item_grid_topic, null);
		TextView nameTxV = (TextView) view.findViewById(R.id.tv_name);
		ImageView topicImgV = (ImageView) view.findViewById(R.id.img_share);
		final TextView likeBtn = (TextView) view.findViewById(R.id.tv_like_btn);

		//更多
		if ("men".equals(topic.cid) || "women".equals(topic.cid) || "aged".equals(topic.cid)) {
			// The cids "men", "women" and "aged" show a generic "more" icon and label in place of
			// the topic's own name and image.
			ImageLoader.displayDrawable(R.drawable.ic_topic_more, topicImgV);
			nameTxV.setText(context.getString(R.string.expand_more));
		} else {
			nameTxV.setText(topic.name);
			// Every other topic loads an icon from a URL built from its cid, with topic_default as
			// the fallback.
			ImageLoader.displayWithOptions(String.format("http://img.media.example/topics/icon/%s.jpg", topic.cid),topicImgV, R.drawable.topic_default);
		}

		//点击
		topicImgV.setOnClickListener(new TopicClickListener(this,topic));

		//喜欢按钮
		likeBtn.setVisibility(likeHidden ? View.GONE : View.VISIBLE);
		// The liked state is read from TopicDao on each bind, so the button reflects stored likes
		// rather than a field on the Topic object.
		if(!likeHidden) {//赋值
			boolean isLike = DaoProvider.getDao(TopicDao.class).isLiked(topic.cid);
			likeBtn.setText(isLike ? R.string.app_btn_liked : R.string.app_btn_like);
			likeBtn.setBackgroundResource(isLike ? R.drawable.bg_attention_btn_sel : R.drawable.bg_attention_btn);
			likeBtn.setOnClickListener(new TopicGridLikeClickListener(this,topic,likeBtn));
		}

		// Logged on every getView call, so a cell that is rebuilt while scrolling logs again.
		logTopicEvent(topic, source);
		return view;
	}

	protected void logTopicEvent(Topic topic, String source) {
		LpwEvent event = new LpwEvent(topic.cid, topic.hashCode(), source,
				((BaseActivity) context).getReferSeq());
		DaoProvider.getDao(LpwEventDao.class).save(event);
	}
}
