package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.britezo.android.vertical_5juntiquan.R;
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
import org.robolectric.annotation.GraphicsMode;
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

	/** 卡片和专题列表经 drawable:// 显示的图标要能解成位图，否则只显示加载失败的默认图 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void displayDrawableShowsTheIconsTheCardsUse() throws Exception {
		int[] icons = {R.drawable.ic_new, R.drawable.ic_refresh_topic, R.drawable.ic_topic_more, R.drawable.ic_headline,
				R.drawable.ic_hot, R.drawable.ic_like, R.drawable.ic_add, R.drawable.ic_bg_top1, R.drawable.ic_bg_top2,
				R.drawable.ic_bg_top3, R.drawable.ic_bg_top4, R.drawable.ic_bg_top5, R.drawable.bg_topic_header};
		for (int icon : icons) {
			int color = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), icon).getPixel(0, 0);
			ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			ImageLoader.displayDrawable(icon, view);
			long end = System.currentTimeMillis() + 10000;
			while (shownColor(view.getDrawable()) != color && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}
			assertEquals(color, shownColor(view.getDrawable()));
		}
	}

	private static int shownColor(Drawable drawable) {
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
	}

	private static int servedWidth(Drawable drawable) {
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
	}
}
