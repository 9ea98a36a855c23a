package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.waqu.android.framework.Application;

import java.io.IOException;

public class ImageLoader{

    private static ImageDisplayOptions displayOptions;

    /**
     * 初始化图片加载
     *
     * @param defaultResId 默认图片
     */
    public static void init(int defaultResId){
        ImageLoaderCore.getInstance().init(createConfig());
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
        ImageLoaderCore mImageLoader = ImageLoaderCore.getInstance();
        try {
            if(mImageLoader.isInited()){
                mImageLoader.destroy();
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        mImageLoader.init(createConfig());
        if(displayOptions == null){
            displayOptions = createOptions(defaultResId);
        }
    }

    /**
     * 创建配置
     * @return ImageLoaderConfig
     */
    private static ImageLoaderConfig createConfig(){
        ImageLoaderConfig config = new ImageLoaderConfigBuilder(Application.getInstance())
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new CacheFileNameGenerator())
                .tasksProcessingOrder(LoadQueueType.LIFO)
                .diskCacheFileCount(500)
                .build();
        return config;
    }

    /**
     * 创建图片显示选项
     *
     * @param defaultResId 默认图片
     * @return ImageDisplayOptions
     */
    private static ImageDisplayOptions createOptions(int defaultResId){
        DisplayImageOptionsBuilder builder = new DisplayImageOptionsBuilder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.showImageOnFail(defaultResId);
        if(defaultResId == 0) {
            builder.resetViewBeforeLoading(true);
        }
        ImageDisplayOptions options = builder.build();
        return options;
    }

    private static ImageDisplayOptions createSimpleOptions(int defaultResId){
        DisplayImageOptionsBuilder builder = new DisplayImageOptionsBuilder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.showImageOnFail(defaultResId);
        if(defaultResId == 0) {
            builder.resetViewBeforeLoading(true);
        }
        ImageDisplayOptions options = builder.build();
        return options;
    }

    /**
     * 显示drawable中的图片
     *
     * @param resId Drawable id
     * @param imageView imageView
     */
    public static void displayDrawable(int resId,ImageView imageView){
        String imageUri = ImageScheme.DRAWABLE.wrap(resId + "");
        display(imageUri, imageView);
    }

    /**
     * 显示本地文件中的图片
     *
     * @param imagePath 文件路径
     * @param imageView imageView
     */
    public static void displayFile(String imagePath,ImageView imageView){
        imagePath = ImageScheme.FILE.wrap(imagePath);
        display(imagePath, imageView);
    }

    /**
     * 显示网络图片
     * @param url url
     * @param imageView imageView
     */
    public static void display(String url,ImageView imageView){
        if(ImageLoaderCore.getInstance().isInited()){
            ImageLoaderCore.getInstance().displayImage(url, imageView, displayOptions);
        }
    }

    /**
     * 同步加载网络图片
     * @param url url
     * @return Bitmap
     */
    public static Bitmap loadBitmap(String url){
        if (ImageLoaderCore.getInstance().isInited()) {
            return ImageLoaderCore.getInstance().loadImageSync(url);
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
        if(!ImageLoaderCore.getInstance().isInited()){
            init(defaultResId);
        }
        ImageDisplayOptions mOptions = new DisplayImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(defaultResId).build();
        ImageLoaderCore.getInstance().displayImage(url, new ImageViewTarget(imageView), mOptions, new TargetSize(100, 100), null, null);
    }

    public static void displayWithOptions(String url, ImageView imageView, int defaultResId) {
        if(ImageLoaderCore.getInstance().isInited()){
            ImageDisplayOptions displayOptions = createBasicOptions(defaultResId);
            ImageLoaderCore.getInstance().displayImage(url, imageView, displayOptions);
        }
    }

    private static ImageDisplayOptions createBasicOptions(int defaultResId){
        DisplayImageOptionsBuilder builder = new DisplayImageOptionsBuilder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.showImageOnFail(defaultResId);
        ImageDisplayOptions options = builder.build();
        return options;
    }

    /**
     * 加载drawable中的图片
     *
     * @param resId drawable id
     * @param imageLoadingListener ImageLoadListener
     */
    public static void loadDrawable(int resId,ImageLoadListener imageLoadingListener){
        String imageUri = ImageScheme.DRAWABLE.wrap(resId + "");
        loadFile(imageUri, imageLoadingListener);
    }

    /**
     * 加载本地文件中的图片
     *
     * @param imagePath 文件路径
     * @param imageLoadingListener ImageLoadListener
     */
    public static void loadFile(String imagePath,ImageLoadListener imageLoadingListener){
        if(ImageLoaderCore.getInstance().isInited()){
            ImageLoaderCore.getInstance().loadImage(imagePath, displayOptions, imageLoadingListener);
        }
    }

    /**
     * 按图片地址的类型包装后同步加载Bitmap
     * @param imageUrl 图片地址
     * @return Bitmap，地址为空或未初始化时返回null
     */
    public static Bitmap getBitmap(String imageUrl){
        Bitmap bitmap = null;
        if(!StringUtils2.isEmpty(imageUrl) && ImageLoaderCore.getInstance().isInited()){
            switch (ImageScheme.ofUri(imageUrl)) {
                case DRAWABLE:
                    imageUrl = ImageScheme.DRAWABLE.wrap(imageUrl);
                    break;
                case FILE:
                    imageUrl = ImageScheme.FILE.wrap(imageUrl);
                    break;
                case ASSETS:
                    imageUrl = ImageScheme.ASSETS.wrap(imageUrl);
                    break;
                case CONTENT:
                    imageUrl = ImageScheme.CONTENT.wrap(imageUrl);
                    break;
            }
            bitmap = ImageLoaderCore.getInstance().loadImageSync(imageUrl);
        }
        return bitmap;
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
            ExifInterface exif = new ExifInterface(filePath);
            // 获取图片的旋转角度
            int angle = 0;
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // Calculate inSampleSize
            int sw = options.outWidth;
            int sh = options.outHeight;
            if(sw != 0 && sh != 0){//不存在图片文件直接返回null
                if(height != 0 && width != 0){
                    if (angle != 90 && angle != 270) {
                        options.inSampleSize = calculateInSampleSize(sw, sh, width, height);
                    } else {
                        options.inSampleSize = calculateInSampleSize(sw, sh, height, width);
                    }
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
                if (angle == 90 || angle == 270) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle);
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
        double hf = (double) srcHeight / scaleHeight;
        double sd = Math.min(wf, hf);

        float actualMax = 1f;
        while ((actualMax * 2) <= sd) {
            actualMax *= 2;
        }

        return (int) actualMax;
    }

}
