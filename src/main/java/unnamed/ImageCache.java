/*
 * Singleton view of ImageLoader's memory cache. Both methods check isInited first, so before init
 * isEmpty returns true and clear does nothing.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片内存缓存
 */
public class ImageCache {

    private static final ImageCache instance = new ImageCache();

    public static ImageCache getInstance() {
        return instance;
    }

    public boolean isEmpty() {
        return !ImageLoader.getInstance().isInited() || ImageLoader.getInstance().getMemoryCache().keys().isEmpty();
    }

    public void clear() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
