package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.waqu.android.framework.session.Session;
import com.waqu.android.framework.store.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilTest {

    @Test
    public void userPrefsAreKeptApartPerUserAndProfile() throws Exception {
        UserInfo sidUser = Session.getInstance().getUserInfo();
        assertTrue(sidUser.isSidUser());
        UserInfo adult = user("u1", "general_adult");
        UserInfo child = user("u1", "general_child");

        PrefUtil.putUserString(sidUser, "flag_not_down_load_pl", "sid");
        PrefUtil.putUserString(adult, "flag_not_down_load_pl", "adult");

        assertEquals("sid", PrefUtil.getUserString(sidUser, "flag_not_down_load_pl", ""));
        assertEquals("adult", PrefUtil.getUserString(adult, "flag_not_down_load_pl", ""));
        assertEquals("", PrefUtil.getUserString(child, "flag_not_down_load_pl", ""));
        assertEquals("", PrefUtil.getPrefString("flag_not_down_load_pl", ""));
    }

    @Test
    public void sessionUserFollowsTheAppProfile() throws Exception {
        assertTrue(Session.getInstance().getUserInfo().isAdult());
        PrefUtil.setAppProfile("general_child");
        assertFalse(Session.getInstance().getUserInfo().isAdult());
        assertEquals(SessionManager.getSessionId(), Session.getInstance().getUserInfo().uid);
    }

    private static UserInfo user(String uid, String profile) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        user.profile = profile;
        user.token = "token";
        return user;
    }
}
