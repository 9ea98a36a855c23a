package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // NetworkUtils keeps the first ConnectivityManager; each test has a new process object
        Field field = NetworkUtils.class.getDeclaredField("connectivityManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    private void setNetwork(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, state));
    }

    @Test
    public void wifiIsConnectedAndNotMobile() {
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        assertTrue(NetworkUtils.isNetworkConnected(context));
        assertTrue(NetworkUtils.isWifiConnected());
        assertFalse(NetworkUtils.isMobileConnected());
    }

    @Test
    public void connectingMobileCountsAsConnectedButMobileDownloadNeedsTheSwitch() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTING);
        assertTrue(NetworkUtils.isNetworkConnected(context));
        assertFalse(NetworkUtils.isWifiConnected());
        assertFalse(NetworkUtils.isMobileDownloadEnabled());
        PrefUtil.putPrefBoolean(NetworkUtils.FLAG_SWITCH_MOBILE_DOWN_LOAD, true);
        assertTrue(NetworkUtils.isMobileDownloadEnabled());
    }

    @Test
    public void noNetwork() {
        setNetwork(0, null);
        assertFalse(NetworkUtils.isNetworkConnected(context));
        assertFalse(NetworkUtils.isWifiConnected());
        assertFalse(NetworkUtils.isMobileConnected());
    }
}
