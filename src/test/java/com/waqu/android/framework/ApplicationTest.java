package com.waqu.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RequestParams;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void rootIsTheFirstOpenActivityAndCurrentTheLast() {
        Application app = Application.getInstance();
        Activity launch = Robolectric.buildActivity(Activity.class).get();
        Activity main = Robolectric.buildActivity(Activity.class).get();
        Activity play = Robolectric.buildActivity(Activity.class).get();
        app.addActivity(launch);
        app.addActivity(main);
        app.addActivity(play);
        // Root is the earliest activity still open, so removing the first one makes the next one
        // root.
        app.removeActivity(launch);

        assertSame(main, app.getRootActivity());
        assertSame(play, app.getCurrentActivity());
        // Current falls back to the previous open activity when the last one is removed.
        app.removeActivity(play);
        assertSame(main, app.getCurrentActivity());
        assertEquals(1, app.getActivityCount());
    }

    @Test
    public void requestsCarryThePartnerFromTheConfigAndTheSid() {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : new RequestParams().getParams()) {
            // A '&' follows every pair, the last included, so each contains check matches a whole
            // value.
            query.append(pair.getName()).append('=').append(pair.getValue()).append('&');
        }
        assertTrue(query.toString().contains("partner=5juntiquan&"));
        assertTrue(query.toString().contains("sid=" + SessionManager.getSessionId() + "&"));
        assertTrue(query.toString().contains("appVersion=1.0&"));
    }
}
