/*
 * Receives the result of an image load: the bitmap, or a failure.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageCallback {

	/**
	 * 显示图像
	 */
	void onLoaded(Bitmap bitmap);

	/**
	 * 显示失败图片
	 */
	void onFailure();
}
