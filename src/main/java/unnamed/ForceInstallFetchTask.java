package unnamed;

import android.text.TextUtils;

import com.waqu.android.framework.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started on its own thread because the fetch and the download both block.
 */
class ForceInstallFetchTask implements Runnable {

    final ForceInstallHelper owner;

    ForceInstallFetchTask(ForceInstallHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            RequestParams params = new RequestParams();
            params.addParam("app", AppConfig.channel);
            String url = UrlBuilder.build(params.getParams(),
                    "https://appupdate.video.example/m/forceapp.json");
            String json = ManagerRegistry.getDataHelper().fetchStringSync(url);

            // An empty response clears the stored config, so the ForceInstallHelper getters fall
            // back to their defaults.
            if (StringUtils2.isEmpty(json)) {
                PrefUtil.putPrefString("force_install_tag", "");
            } else {
                JSONObject object = new JSONObject(json);
                int version = object.optInt("version");
                String apkUrl = object.optString("apkUrl");
                // Stored only when both apkUrl and a non-zero version are present. Otherwise the
                // previous config stays.
                if (!TextUtils.isEmpty(apkUrl) && version != 0) {
                    PrefUtil.putPrefString("force_install_tag", json);
                    int cacheVersion = owner.getCachedApkVersion();
                    // Downloads only when the server version is newer than the highest cached one,
                    // and the old file is removed first. For example, with cached 5 and server 7,
                    // the version-5 file is deleted and version 7 is downloaded.
                    if (cacheVersion < version && NetworkUtils.isNetworkConnected(Application.getInstance())) {
                        owner.deleteCachedApk(cacheVersion);
                        StreamDownloader.downloadFile(object.optString("apkUrl"),
                                CacheStorage.getAppPath(), StreamDownloader.buildApkName(version));
                    }
                }
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

}
