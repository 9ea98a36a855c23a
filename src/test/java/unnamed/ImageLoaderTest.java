package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.britezo.android.vertical_5juntiquan.server.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 图片加载经 Universal-Image-Loader 从内容服务器取图显示
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void displayShowsTheServedImage() throws Exception {
		ContentServer server = ContentServer.start();
		try {
			ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			ImageLoader.display("http://img.video.example/topics/icon/jtq1.jpg", view);

			long end = System.currentTimeMillis() + 10000;
			while (servedWidth(view.getDrawable()) != 160 && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}
			Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
			assertEquals(160, bitmap.getWidth());
			assertEquals(90, bitmap.getHeight());
		} finally {
			server.stop();
		}
	}

	@Test
	public void getBitmapLoadsAFileByPathOrFileUri() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumb.png");
		ContentServer server = ContentServer.start();
		try (InputStream in = new URL("http://img.video.example/thumb.png").openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			server.stop();
		}

		assertEquals(160, ImageLoader.getBitmap(file.getPath()).getWidth());
		assertEquals(160, ImageLoader.getBitmap("file://" + file.getPath()).getWidth());
	}

	private static int servedWidth(Drawable drawable) {
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
	}
}
