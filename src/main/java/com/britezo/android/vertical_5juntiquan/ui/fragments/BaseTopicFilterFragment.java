/*
 * Base for fragments that show the same row of topic filters twice: primaryHeader is built in code
 * and secondaryHeader is found in the layout, and both are kept on the same topics and selection.
 * The topic list comes from the topic DAO plus three fixed entries, and selectedCid holds the
 * chosen topic. A tap selects a topic and switches to tab 2, except cid "4", which opens search. A
 * receiver for "action_save_topic" lives from onCreate to onDestroy. Subclasses supply the refer
 * prefix and the tab switching.
 */
package com.britezo.android.vertical_5juntiquan.ui.fragments;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.britezo.android.vertical_5juntiquan.R;
import com.britezo.android.vertical_5juntiquan.WaquApplication;
import com.britezo.android.vertical_5juntiquan.content.TopicContent;
import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;
import com.britezo.android.vertical_5juntiquan.ui.extendviews.FilterTopicHeaderView;
import com.waqu.android.framework.store.dao.TopicDao;
import com.waqu.android.framework.store.model.Topic;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DaoProvider;
import unnamed.FilterScrollSyncListener;
import unnamed.HideFilterBarRunnable;
import unnamed.HideFilterPanelRunnable;
import unnamed.ItemClickListener;
import unnamed.StringUtils2;
import unnamed.TopicChangeReceiver;

public abstract class BaseTopicFilterFragment extends BaseFragment implements ItemClickListener {

    public FilterTopicHeaderView primaryHeader, secondaryHeader;
    /**
     * Declared again here, so it hides BaseFragment.rootView. refreshSelection checks this field
     * and does nothing until it is set.
     */
    protected View rootView;
    protected String selectedCid;
    protected boolean initialized;
    private Activity hostActivity;
    protected abstract String getReferPrefix();
    protected abstract void selectTab(int index);
    
    /**
     * These static accessors expose the private host activity and refreshSelection to other
     * classes.
     */
    public static Activity getHostActivity(BaseTopicFilterFragment fragment) {
        return fragment.hostActivity;
    }
    
    public static void refreshTopics(BaseTopicFilterFragment fragment) {
        fragment.refreshSelection();
    }
    
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }
    
    /**
     * Call this after onAttach, because primaryHeader is built with hostActivity; rootView must
     * contain the R.id.fth_view header. Each header gets this fragment as its item-click listener
     * and its own FilterScrollSyncListener over this fragment.
     */
    protected void initHeaders(View rootView) {
        primaryHeader = new FilterTopicHeaderView(hostActivity);
        secondaryHeader = (FilterTopicHeaderView) rootView.findViewById(R.id.fth_view);
        primaryHeader.topicScroller.setOnItemClickListener(this);
        secondaryHeader.topicScroller.setOnItemClickListener(this);
        
        primaryHeader.topicScroller.setOnHScrollListener(new FilterScrollSyncListener(this));
        secondaryHeader.topicScroller.setOnHScrollListener(new FilterScrollSyncListener(this));
    }
    
    protected void bindTopics() {
        List<Topic> topics = loadTopics();
        primaryHeader.setTopics(topics);
        secondaryHeader.setTopics(topics);
        
        // loadTopics always adds three entries, so a size of 3 means the DAO held no topics. In
        // that case cid "3", at index 1 of the list [2, 3, 4], is selected. Otherwise an earlier
        // selectedCid is kept only if it is still in the list, else cid "2" is used; this branch
        // does not move the scrollers. The lookups are given a Topic that carries only a cid.
        Topic curTopic = new Topic();
        if (topics.size() == 3) {
            selectedCid = "3";
            curTopic.cid = selectedCid;
            primaryHeader.setSelectedCid(selectedCid);
            primaryHeader.topicScroller.selectPosition(topics.indexOf(curTopic));
            secondaryHeader.setSelectedCid(selectedCid);
            secondaryHeader.topicScroller.selectPosition(topics.indexOf(curTopic));
        } else {
            curTopic.cid = selectedCid;
            if(StringUtils2.isEmpty(selectedCid) || !topics.contains(curTopic)){
                selectedCid = "2";
            }
            primaryHeader.setSelectedCid(selectedCid);
            secondaryHeader.setSelectedCid(selectedCid);
        }
        // Posted so that it runs later on the UI thread, after this method has returned.
        secondaryHeader.post(new HideFilterBarRunnable(this));
    }
    
    /**
     * Caps the stored topics at 10, then puts types "2" and "3" first and type "4" last. For
     * example, 12 stored topics give 13 entries: 2, 3, the first ten stored topics, then 4.
     */
    protected List<Topic> loadTopics(){
        List<Topic> topics = DaoProvider.getDao(TopicDao.class).getAll();
        if(!CollectionUtils.isEmpty(topics) && topics.size() > 10){
            topics = topics.subList(0, 10);
        }
        topics.add(0, TopicContent.getTopicByType("3"));
        topics.add(0, TopicContent.getTopicByType("2"));
        topics.add(TopicContent.getTopicByType("4"));
        return topics;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Taps from either header index into primaryHeader's items; this works because both
        // headers are given the same topic list.
        Topic topic = primaryHeader.topicAdapter.getItems().get(position);
        // The "4" entry opens search instead of becoming the selection. Both scrollers go back to
        // the earlier selectedCid's position, or are cleared when none is set.
        if ("4".equals(topic.cid)) {
            if (StringUtils2.isEmpty(selectedCid)) {
                primaryHeader.topicScroller.clearSelection();
                secondaryHeader.topicScroller.clearSelection();
            } else {
                primaryHeader.topicScroller.selectPosition(primaryHeader.indexOfCid(selectedCid));
                secondaryHeader.topicScroller.selectPosition(secondaryHeader.indexOfCid(selectedCid));
            }
            SearchActivity.start(hostActivity, getReferPrefix() + "trc");
        } else {
            // Both scrollers move together so that the two headers stay in step.
            primaryHeader.topicScroller.scrollToPosition(position);
            secondaryHeader.topicScroller.scrollToPosition(position);
            primaryHeader.topicScroller.selectPosition(position);
            secondaryHeader.topicScroller.selectPosition(position);
            selectedCid = topic.cid;
            selectTab(2);
        }
    }
    
    @Override
    public boolean isClickIntercepted() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSaveReceiver();
    }
    
    public void onDestroy() {
        super.onDestroy();
        unregisterSaveReceiver();
    }
    
    /**
     * Registered on the application context, so it stays live until unregisterSaveReceiver removes
     * it in onDestroy.
     */
    private TopicChangeReceiver saveTopicReceiver;
    private void registerSaveReceiver() {
        saveTopicReceiver = new TopicChangeReceiver(this, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_save_topic");
        WaquApplication.getInstance().registerReceiver(saveTopicReceiver, filter);
    }
    
    private void unregisterSaveReceiver() {
        if (saveTopicReceiver != null) {
            WaquApplication.getInstance().unregisterReceiver(saveTopicReceiver);
        }
    }
    
    /**
     * Reloads the topics and reapplies the selection, building the headers first if either is
     * missing. With only the three fixed entries it selects cid "3", and a selectedCid still in
     * the list keeps its place. Otherwise the selection is cleared, both scrollers return to the
     * start, selectedCid becomes empty and tab 2 is shown.
     */
    private void refreshSelection() {
        if(rootView != null){
            List<Topic> topics = loadTopics();
            if(primaryHeader == null || secondaryHeader == null){
                initHeaders(rootView);
            }
            primaryHeader.setTopics(topics);
            secondaryHeader.setTopics(topics);
            
            Topic curTopic = new Topic();
            curTopic.cid = selectedCid;
            if (topics.size() == 3) {
                selectedCid = "3";
                curTopic.cid = selectedCid;
                primaryHeader.topicScroller.selectPosition(topics.indexOf(curTopic));
                secondaryHeader.topicScroller.selectPosition(topics.indexOf(curTopic));
            } else if (!StringUtils2.isEmpty(selectedCid) && topics.contains(curTopic)) {
                primaryHeader.topicScroller.selectPosition(topics.indexOf(curTopic));
                secondaryHeader.topicScroller.selectPosition(topics.indexOf(curTopic));
            } else {
                selectedCid = "";
                primaryHeader.topicScroller.clearSelection();
                primaryHeader.topicScroller.scrollTo(0, 0);
                secondaryHeader.topicScroller.clearSelection();
                secondaryHeader.topicScroller.scrollTo(0, 0);
                selectTab(2);
            }
            primaryHeader.setSelectedCid(selectedCid);
            secondaryHeader.setSelectedCid(selectedCid);
            secondaryHeader.post(new HideFilterPanelRunnable(this));
        }
    }
}
