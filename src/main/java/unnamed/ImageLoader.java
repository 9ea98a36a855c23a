/*
 * Wraps the Universal Image Loader singleton in static calls that display or load images from
 * network URLs, drawable resources and local files. init or reInit must run first. They configure
 * the singleton and build the shared displayOptions. Until then, most display and load calls do
 * nothing or return null; displayThumbnail instead initialises the singleton itself. Drawable ids
 * and file paths are turned into library URIs with Scheme.wrap and then take the same path as
 * URLs. decodeSampledBitmap and calculateInSampleSize skip the library and decode a local file
 * with BitmapFactory, downsampling by a power of two and rotating it to match its EXIF
 * orientation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.waqu.android.framework.Application;

import java.io.File;
import java.io.IOException;

public class ImageLoader{

    /**
     * Options shared by display and loadFile. They stay null until the first init or reInit and
     * are built only once, so the defaultResId of that first call is the placeholder for the rest
     * of the process.
     */
    private static DisplayImageOptions displayOptions;

    /**
     * 初始化图片加载
     *
     * @param defaultResId 默认图片
     */
    public static void init(int defaultResId){
        // The library configuration is built and applied on every call, but the options are only
        // created while still null.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(createConfig());
        if(displayOptions == null){
            displayOptions = createOptions(defaultResId);
        }
    }

    /**
     * 重新初始化图片加载
     *
     * @param defaultResId 默认图片
     */
    public static void reInit(int defaultResId){
        // An already initialised singleton is destroyed first so that the fresh configuration
        // takes effect. An exception from destroy is logged and init still proceeds.
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        try {
            if(imageLoader.isInited()){
                imageLoader.destroy();
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        imageLoader.init(createConfig());
        if(displayOptions == null){
            displayOptions = createOptions(defaultResId);
        }
    }

    /**
     * 创建配置
     * @return ImageLoaderConfig
     */
    private static ImageLoaderConfiguration createConfig(){
        // Uses five loader threads and keeps one size of each image in memory. Disk cache file
        // names are MD5 hashes of the URI. LIFO order starts the most recently requested image
        // first, and the disk cache is capped at 500 files.
        return new ImageLoaderConfiguration.Builder(Application.getInstance())
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(500)
                .build();
    }

    /**
     * 创建图片显示选项
     *
     * @param defaultResId 默认图片
     * @return ImageDisplayOptions
     */
    private static DisplayImageOptions createOptions(int defaultResId){
        // The same placeholder covers loading, an empty URI and a failed load. Images are cached
        // in memory and on disk and decoded as ARGB_8888, which uses 4 bytes per pixel.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.showImageOnFail(defaultResId);
        // With resource id 0 there is no placeholder, so the view is cleared before loading rather
        // than keeping the image it showed before.
        if(defaultResId == 0) {
            builder.resetViewBeforeLoading(true);
        }
        return builder.build();
    }

    /**
     * Same as createOptions but without the memory and disk cache flags.
     */
    private static DisplayImageOptions createSimpleOptions(int defaultResId){
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.showImageOnFail(defaultResId);
        if(defaultResId == 0) {
            builder.resetViewBeforeLoading(true);
        }
        return builder.build();
    }

    /**
     * 显示drawable中的图片
     *
     * @param resId Drawable id
     * @param imageView imageView
     */
    public static void displayDrawable(int resId,ImageView imageView){
        String imageUri = Scheme.DRAWABLE.wrap(resId + "");
        display(imageUri, imageView);
    }

    /**
     * 显示本地文件中的图片
     *
     * @param imagePath 文件路径
     * @param imageView imageView
     */
    public static void displayFile(String imagePath,ImageView imageView){
        imagePath = Scheme.FILE.wrap(imagePath);
        display(imagePath, imageView);
    }

    /**
     * 显示网络图片
     * @param url url
     * @param imageView imageView
     */
    public static void display(String url,ImageView imageView){
        // Loads asynchronously with the shared displayOptions. Nothing happens when the singleton
        // is not initialised.
        if(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
        }
    }

    /**
     * 同步加载网络图片
     * @param url url
     * @return Bitmap
     */
    public static Bitmap loadBitmap(String url){
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            // Blocks the calling thread until the image is loaded or fails.
            return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(url);
        } else {
            return null;
        }
    }

    /**
     * 显示图片缩略图
     * @param url url
     * @param imageView imageView
     * @param defaultResId defaultResId
     */
    public static void displayThumbnail(String url,ImageView imageView,int defaultResId){
        if(!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
            // Initialising here may also set the shared displayOptions with this defaultResId, if
            // they are still null.
            init(defaultResId);
        }
        // Options are built fresh on each call. RGB_565 takes 2 bytes per pixel instead of 4, and
        // only a loading placeholder is set.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(defaultResId).build();
        // The 100x100 target size lets the library decode a reduced bitmap for the thumbnail. No
        // listeners are passed.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options, new ImageSize(100, 100), null, null);
    }

    public static void displayWithOptions(String url, ImageView imageView, int defaultResId) {
        if(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
            // Builds new options from defaultResId on each call instead of using displayOptions. A
            // resource id of 0 does not clear the view first here.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, createBasicOptions(defaultResId));
        }
    }

    private static DisplayImageOptions createBasicOptions(int defaultResId){
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.showImageOnFail(defaultResId);
        return builder.build();
    }

    /**
     * 加载drawable中的图片
     *
     * @param resId drawable id
     * @param imageLoadingListener ImageLoadListener
     */
    public static void loadDrawable(int resId,ImageLoadingListener imageLoadingListener){
        String imageUri = Scheme.DRAWABLE.wrap(resId + "");
        // loadFile passes its argument on unchanged, so it receives the drawable URI as is.
        loadFile(imageUri, imageLoadingListener);
    }

    /**
     * 加载本地文件中的图片
     *
     * @param imagePath 文件路径
     * @param imageLoadingListener ImageLoadListener
     */
    public static void loadFile(String imagePath,ImageLoadingListener imageLoadingListener){
        if(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
            // The result arrives only through the listener. When the singleton is not initialised
            // the listener is never called.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imagePath, displayOptions, imageLoadingListener);
        }
    }

    /**
     * 同步加载Bitmap，不带scheme的本地路径按文件加载
     * @param imageUrl 图片地址
     * @return Bitmap，地址为空或未初始化时返回null
     */
    public static Bitmap getBitmap(String imageUrl){
        Bitmap bitmap = null;
        if(!StringUtils2.isEmpty(imageUrl) && com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
            switch (Scheme.ofUri(imageUrl)) {
                case UNKNOWN:
                    imageUrl = Scheme.FILE.wrap(imageUrl);
                    break;
            }
            // Synchronous load; it blocks the calling thread.
            bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imageUrl);
        }
        return bitmap;
    }

    /**
     * 取网络图片在磁盘缓存中的文件路径
     * @param url url
     * @return 文件路径，未缓存或未初始化时返回null
     */
    public static String getCached(String url){
        if(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()){
            // Looks up the file the disk cache holds for this URL. The result is null when the URL
            // was never cached.
            File file = DiskCacheUtils.findInCache(url, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
            if(file != null){
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 根据图片文件构建Bitmap
     * @param filePath 文件路径
     * @param width 显示宽度
     * @param height 显示高度
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmap(String filePath,int width,int height){
        Bitmap bitmap = null;
        try{
            // Reading EXIF opens the file. An IOException here or later is printed, and the method
            // then returns null.
            ExifInterface exif = new ExifInterface(filePath);
            // 获取图片的旋转角度
            int angle = 0;
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three plain rotations are recognised. Any other orientation value,
            // including mirrored ones, leaves angle at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight; it allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // Calculate inSampleSize
            int sw = options.outWidth;
            int sh = options.outHeight;
            // Zero dimensions mean the file could not be decoded, so bitmap stays null.
            if(sw != 0 && sh != 0){//不存在图片文件直接返回null
                // A requested width or height of 0 skips sampling, and the image is decoded at
                // full size.
                if(height != 0 && width != 0){
                    // A 90 or 270 degree image is stored sideways, so the request is swapped to
                    // match the unrotated source. For a 4000x3000 source at 90 degrees and a
                    // 1080x1920 request: 4000/1920≈2.08 and 3000/1080≈2.78, the minimum is 2.08,
                    // and inSampleSize is 2.
                    if (angle != 90 && angle != 270) {
                        options.inSampleSize = calculateInSampleSize(sw, sh, width, height);
                    } else {
                        options.inSampleSize = calculateInSampleSize(sw, sh, height, width);
                    }
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
                if (bitmap != null && angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
                    // Rotates the decoded pixels with filtering. The source bitmap is recycled
                    // only after the rotated copy exists.
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                    // 将源图片回收
                    if (rotatedBitmap != null) {
                        bitmap.recycle();
                        bitmap = rotatedBitmap;
                    }
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Calculate an inSampleSize for use in a
     * {@link android.graphics.BitmapFactory.Options} object when decoding bitmaps using the decode*
     * methods from {@link android.graphics.BitmapFactory}. This implementation calculates
     * the closest inSampleSize that is a power of 2 and will result in the final decoded bitmap
     * having a width and height equal to or larger than the requested width and height.
     *
     * @param srcWidth    The width of the source image
     * @param srcHeight   The height of the source image
     * @param scaleWidth  The requested width of the resulting bitmap
     * @param scaleHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(int srcWidth,int srcHeight,int scaleWidth, int scaleHeight) {

        // =================缩放图片=====================
        double wf = (double) srcWidth / scaleWidth;
        // Taking the smaller ratio keeps both decoded sides at least as large as requested. For
        // 4000x3000 to 1000x1000: wf=4 and hf=3, so sd=3.
        double hf = (double) srcHeight / scaleHeight;
        double sd = Math.min(wf, hf);

        float actualMax = 1f;
        // Doubles while the next power of two still fits within sd, so sd=3 yields 2 and the
        // decoded image is 2000x1500. A source smaller than the request yields 1.
        while ((actualMax * 2) <= sd) {
            actualMax *= 2;
        }

        return (int) actualMax;
    }

}
