/*
 * Click handler that calls the topic home activity's dismissRecommend, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.britezo.android.vertical_5juntiquan.ui.TopicHomeActivity;

public class TopicHomeRefreshListener implements View.OnClickListener {
    final TopicHomeActivity activity;
    
    public TopicHomeRefreshListener( TopicHomeActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.dismissRecommend();
    }
}
