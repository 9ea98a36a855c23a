/*
 * Keeps a reference to its PlayPreAd but does not override handleMessage, so messages get
 * Handler's default, empty handling.
 */
package unnamed;

import android.os.Handler;

import com.britezo.android.vertical_5juntiquan.player.PlayPreAd;

/**
 * 贴片广告的倒计时：广告没有来源，倒计时从不开始，这里不处理消息
 */
public class PlayPreAdHandler extends Handler {

    final PlayPreAd preAd;

    public PlayPreAdHandler(PlayPreAd preAd) {
        this.preAd = preAd;
    }
}
