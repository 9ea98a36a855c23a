/*
 * Appends a size suffix to an image url, and returns null or empty urls unchanged. For example,
 * "a.jpg" gives "a.jpg_400x400.jpg".
 */
package unnamed;

import android.text.TextUtils;

/**
 * 淘宝商品图的尺寸地址（图片服务按后缀缩放）
 */
public class ImageUrls {

    /** 大图 */
    public static String getImageUrl(String url) {
        return withSize(url, "_400x400.jpg");
    }

    /** 缩略图 */
    public static String getThumbUrl(String url) {
        return withSize(url, "_200x200.jpg");
    }

    private static String withSize(String url, String suffix) {
        return TextUtils.isEmpty(url) ? url : url + suffix;
    }
}
