/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. The
 * manager is cached in a static field on first use. Each check catches any exception, logs it and
 * returns its fallback: false, -1, "none", 0 or 1. Other methods read Wi-Fi link speed and signal
 * level, combine a stored preference with mobile connectivity, and switch mobile data through
 * reflection.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.waqu.android.framework.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkUtils {

    public static final String FLAG_SWITCH_MOBILE_DOWN_LOAD = "flag_switch_mobile_down_load";
    /**
     * Set by whichever check runs first. isNetworkConnected gets it from its Context argument; the
     * others use the application instance.
     */
    private static ConnectivityManager connectivityManager;

    public static boolean isNetworkConnected(Context context){
        boolean isNetworkAvailable = false;
        try{
            if(connectivityManager == null){
                connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available, as well as a connected one.
            if(networkInfo != null && (networkInfo.isConnected() ||
                    networkInfo.getState()==NetworkInfo.State.CONNECTING)){
                isNetworkAvailable = true;
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return isNetworkAvailable;
    }

    /**
     * 判断wifi是否可用
     */
    public static boolean isWifiConnected(){
        boolean isWifiConnected = false;
        try{
            if(connectivityManager == null){
                connectivityManager = (ConnectivityManager)Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Uses isAvailable rather than isConnected, so an available Wi-Fi network that is not
            // yet connected also returns true.
            if(activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
                isWifiConnected = true;
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return isWifiConnected;
    }

    /**
     * 判断mobile网络是否可用
     */
    public static boolean isMobileConnected(){
        boolean isMobileConnected = false;
        try{
            if(connectivityManager == null){
                connectivityManager = (ConnectivityManager)Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                isMobileConnected= true;
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return isMobileConnected;
    }


    public static boolean isMobileDownloadEnabled() {
        // True only when the stored switch, which defaults to false, is on and the active network
        // is mobile.
        return PrefUtil.getPrefBoolean(FLAG_SWITCH_MOBILE_DOWN_LOAD, false) && isMobileConnected();
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType(){
        // Returns -1 when there is no available active network or on error. Otherwise it returns
        // the ConnectivityManager type constant, such as TYPE_WIFI or TYPE_MOBILE.
        int networkType = -1;
        try {
            if(connectivityManager == null){
                connectivityManager = (ConnectivityManager)Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo != null && activeNetInfo.isAvailable()){
                networkType = activeNetInfo.getType();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return networkType;
    }

    /**
     * 获取当前网络类型名称
     */
    public static String getNetworkTypeName(){
        String networkTypeName = "none";
        try {
            if(connectivityManager == null){
                connectivityManager = (ConnectivityManager)Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE); 
            }
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo != null && activeNetInfo.isAvailable()){

                int netType = activeNetInfo.getType();
                // Wi-Fi reports its type name and mobile reports getExtraInfo, usually the access
                // point name. Other network types keep "none".
                if(netType==android.net.ConnectivityManager.TYPE_WIFI){
                    networkTypeName = activeNetInfo.getTypeName();
                }else if(netType==android.net.ConnectivityManager.TYPE_MOBILE){
                    networkTypeName = activeNetInfo.getExtraInfo();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // getExtraInfo can return null, so null is mapped back to "none".
        if(networkTypeName == null){
            networkTypeName = "none";
        }
        return networkTypeName;
    }


    /**
     * 获取WIFI连接速度
     */
    @Deprecated
    public static int getLinkSpeed(Context context) {
        int linkSpeed = 0;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Link speed as reported by WifiInfo. Returns 0 if any call fails.
            linkSpeed = wifiInfo.getLinkSpeed();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return linkSpeed;
    }

    /**
     * 获取WIFI信号强度
     */
    @Deprecated
    public static int getSignalLevel(Context context) {
        int signalLevel = 1;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int rssi = wifiManager.getConnectionInfo().getRssi();
            // Maps RSSI onto 5 levels, 0 to 4. The fallback of 1 applies only on error.
            signalLevel = WifiManager.calculateSignalLevel(rssi, 5);//返回在0到levels-1之间的一个数字值
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return signalLevel;
    }



    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the private mService field of ConnectivityManager and calls its
            // setMobileDataEnabled(boolean) method by reflection. If the field or method is
            // missing or the call fails, the exception is only logged and the caller gets no sign
            // of it.
            Field cmfield = Class.forName(cm.getClass().getName()).getDeclaredField("mService");
            cmfield.setAccessible(true);
            Object iConnectivityManager = cmfield.get(cm);
            Method method = Class.forName(iConnectivityManager.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(iConnectivityManager, enabled);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
