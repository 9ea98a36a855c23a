package unnamed;

import com.android.volley.VolleyError;
import com.britezo.android.vertical_5juntiquan.content.ServiceConfigContent;

public class ServiceConfigRequest extends RequestStarter {
    /**
     * Set in start and saved only on success, so a failed fetch is retried on the next start.
     */
    private String configSignature;

    @Override
    protected void onSuccess(Object response) {
        saveServiceConfig((ServiceConfigContent) response);
    }

    @Override
    protected void onAuthFailure(int errorCode) {
    }

    @Override
    protected void onError(int errorCode, VolleyError error) {
    }

    /**
     * A card size of 0 counts as unset and falls back to the default (3 for playlists, 5 for the
     * others), matching the defaults in the getters.
     */
    protected void saveServiceConfig(ServiceConfigContent content) {
        if (content != null) {
            // 专辑卡片数量
            PrefUtil.putPrefInt("sp_p_c", content.card_mplaylist_size == 0 ? 3 : content.card_mplaylist_size);
            PrefUtil.putPrefInt("sp_z_v_c", content.card_zvideo_size == 0 ? 5 : content.card_zvideo_size);
            PrefUtil.putPrefInt("sp_k_v_c", content.card_mvideo_size == 0 ? 5 : content.card_mvideo_size);
            // 专题卡片数量
            PrefUtil.putPrefInt("sp_r_t_c", content.card_htopic_size == 0 ? 5 : content.card_htopic_size);
            // 广告开关
            PrefUtil.putPrefBoolean("sp_ad_switch", content.ad_enable);
            //配置更新标识
            PrefUtil.putPrefString("sp_s_c_s_t", configSignature);
            PrefUtil.putPrefInt("play_i_t", content.play_index_timeout);
            //拉取时间间隔
            PrefUtil.putPrefInt("sp_p_h_o_d", content.pull_hour);
            // 搜索显示开关
            PrefUtil.putPrefBoolean("sp_search_show_switch", content.ignore_search);
        }
    }

    public static int getPlaylistCardSize() {
        return PrefUtil.getPrefInt("sp_p_c", 3);
    }

    public static int getZvideoCardSize() {
        return PrefUtil.getPrefInt("sp_z_v_c", 5);
    }

    public static int getMvideoCardSize() {
        return PrefUtil.getPrefInt("sp_k_v_c", 5);
    }

    public static int getHtopicCardSize() {
        return PrefUtil.getPrefInt("sp_r_t_c", 5);
    }

    @Override
    protected String generalUrl() {
        return UrlBuilder.build(new RequestParams().getParams(), "http://video.example/v4/config/appconfig.json");
    }

    @Override
    public void start(Class clazz) {
        // Fetches at most once per key. The request is sent only when the stored signature differs
        // from today's key.
        configSignature = AppSignatureUtils.getTodayKey();
        String  oldConfigSign = PrefUtil.getPrefString("sp_s_c_s_t", "");
        if (!configSignature.equals(oldConfigSign)) {
            super.start(clazz);
        }
    }
}
