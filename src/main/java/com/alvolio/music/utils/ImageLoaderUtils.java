/*
 * Loads images into Android views through two libraries: Glide for plain ImageView targets and
 * Fresco for Drawee views, plus a few helpers that decode or rescale Bitmaps directly. Several
 * loaders pick a placeholder from a sex code string, where "1" and "0" select different default
 * images and other values fall back differently per method. The sizing helpers share one width
 * rule read from the static BaseApplication.screenWidth: narrow images widen to half the screen,
 * wide ones shrink, and height follows the bitmap's aspect ratio. Some Glide callbacks record the
 * outcome in the view's tag as "1" for loaded or "0" for failed.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.MyCacheKey;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载工具类
 */
public final class ImageLoaderUtils {

    // 图片左右两边的空余宽度
    private static final int MARGIN_LEFT = 10;
    /**
     * Both margins are dp values. Only setImageViewSizeMatchScreen uses them: it converts them to
     * pixels with DisplayUtil.dp2px, subtracts them from the screen width and applies them as the
     * view's left and right margins.
     */
    private static final int MARGIN_RIGHT = 10;

    /**
     * The constructor is private and throws, so the class is used only through its static methods;
     * even a reflective call to it fails.
     */
    private ImageLoaderUtils() {
        throw new UnsupportedOperationException("unsupported operation");
    }

    private static final String TAG = "ImageLoaderUtils";

    /**
     * Glide：显示图片
     * <p>
     * 当依赖对象或页面被销毁，图片加载即被取消
     *
     * @param context
     * @param imageView
     * @param url
     * @param holderResId
     * @param errorResId
     */
    public static void display(Context context, ImageView imageView, String url, int holderResId, int errorResId) {
        // A null view is rejected with IllegalArgumentException before Glide sees it; url is not
        // checked here.
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Glide.with(context) ties the request to that context's lifecycle, which is how the load
        // gets cancelled when the page is destroyed.
        Glide.with(context).load(url).placeholder(holderResId).error(errorResId).crossFade().into(imageView);
    }


    /**
     * Glide加载图片到imageView
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // A null url loads nothing and leaves the view as it was. Strings starting with "http" (so
        // "https" as well) go to Glide as network URLs; every other string is treated as a local
        // file path and wrapped in a File.
        if (url != null) {
            if (url.startsWith("http")) {
                Glide.with(context).load(url).asBitmap().into(imageView);
            } else {
                Glide.with(context).load(new File(url)).asBitmap().into(imageView);
            }
        }
    }

    /**
     * Fresco加载图片到SimpleDraweeView
     *
     * @param simpleDraweeView
     * @param url
     */
    public static void displayDisHeader(Context context, SimpleDraweeView simpleDraweeView, String url) {
        // The hierarchy is configured before any URI is set: circular rounding, center-crop
        // scaling, no fade-in, and a center-inside placeholder. With an empty url only this setup
        // happens, so the placeholder stays visible.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy genericDraweeHierarchy = simpleDraweeView.getHierarchy();
        genericDraweeHierarchy.setRoundingParams(roundingParams);
        genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        genericDraweeHierarchy.setFadeDuration(0);
        genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.icon_discussion_default), ScalingUtils.ScaleType.CENTER_INSIDE);
        if (!StringUtils.isEmpty(url)) {
            display(url, simpleDraweeView);
        }
    }

    /**
     * Fresco:加载图片的推荐方法
     *
     * @param url
     * @param imageView
     */
    public static void display(String url, GenericDraweeView imageView) {
        // An empty url changes nothing, so whatever the view already shows, including a
        // placeholder set by the caller, remains.
        if (!StringUtils.isEmpty(url)) {
            imageView.setImageURI(Uri.parse(url));
        }
    }


    /**
     * 压缩图片尺寸
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        // The options must come from a bounds-only decode so that outWidth and outHeight are
        // filled; decodeSampledBitmapFromResource does this first.
        int width = options.outWidth;
        // Starts at 1, meaning no downsampling, and stays 1 when the source already fits within
        // both requested bounds.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和高度和目标的宽度和高度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽度和高度中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽度和高度
            // 一定都会大于等于目标的宽度和高度
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 根据资源ID获取Bitmap
     *
     * @param res
     * @param resId
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds true, BitmapFactory only fills in the dimensions and returns no
        // bitmap, which is why the result of the next call is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // The same options object is reused so the computed inSampleSize applies; with a value of
        // 2 the decoded bitmap is about half as wide and half as high as the resource.
        return BitmapFactory.decodeResource(res, resId, options);
    }


    /**
     * @param context
     * @param loginInfo
     * @param photo
     */
    public static void dealPhoto(Context context, LoginInfo loginInfo, GenericDraweeView photo) {
        // 显示占位图
        switch (loginInfo.sex) {
            case "0": //女
                ImageLoaderUtils.display("res://" + context.getPackageName() + "/2130903682", photo);
                break;
            case "1": //男
                ImageLoaderUtils.display("res://" + context.getPackageName() + "/2130903683", photo);
                break;
            default:
                break;
        }
        // 加载头像
        if (!StringUtils.isEmpty(loginInfo.head_img)) {
            // A non-empty head_img replaces the fixed URI set above, so that URI stays on screen
            // only when there is no head image.
            ImageLoaderUtils.display(loginInfo.head_img, photo);
        }
    }

    public static void dealPhoto(Context context, String sex, String img_head, GenericDraweeView photo) {
        // Uses the same circular, center-crop, no-fade setup as displayDisHeader, but picks the
        // placeholder by sex instead of a fixed discussion icon.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy genericDraweeHierarchy = photo.getHierarchy();
        genericDraweeHierarchy.setRoundingParams(roundingParams);
        genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        genericDraweeHierarchy.setFadeDuration(0);
        // 显示占位图
        if (StringUtils.isEmpty(sex)) {
            // An empty sex gets the same placeholder as "0". A non-empty value other than "0" or
            // "1" leaves the hierarchy's existing placeholder as it was.
            genericDraweeHierarchy.setPlaceholderImage(R.mipmap.photo_female_default);
        } else {
            switch (sex) {
                case "1": //男
                    genericDraweeHierarchy.setPlaceholderImage(R.mipmap.photo_male_defult);
                    break;
                case "0": //女
                    genericDraweeHierarchy.setPlaceholderImage(R.mipmap.photo_female_default);
                    break;
                default:
                    break;
            }
        }
        // 加载头像
        if (!StringUtils.isEmpty(img_head)) {
            // The placeholder shows until this URI finishes loading; with an empty img_head the
            // view shows only the placeholder.
            display(img_head, photo);
        }
    }

    /**
     * 设置ImageView的width和height，使匹配屏幕宽度，并且宽高比不变
     *
     * @param context
     * @param imageView
     * @param bitmap
     */
    public static void setImageViewSizeMatchScreen(Context context, ImageView imageView, Bitmap bitmap) {
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int marginRight = DisplayUtil.dp2px(context, MARGIN_RIGHT);
        int marginLeft = DisplayUtil.dp2px(context, MARGIN_LEFT);
        // Example: a 1080px-wide screen at density 3 turns each 10dp margin into 30px, giving
        // w_screen = 1020.
        int w_screen = display.getWidth() - marginLeft - marginRight;
        int h_bitmap = bitmap.getHeight();
        int w_bitmap = bitmap.getWidth();
        float imageSclae = ((float) w_bitmap) / h_bitmap;
        // Continuing the example: a 2000x1000 bitmap has ratio 2.0, so the view height is 1020 /
        // 2.0 = 510.
        int h_imageView = (int) (w_screen / imageSclae);
        // The view's parent has to accept LinearLayout.LayoutParams, since these replace whatever
        // params the view had.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(w_screen, h_imageView);
        linearLayoutParams.setMargins(marginLeft, 0, marginRight, 0);
        imageView.setLayoutParams(linearLayoutParams);
        // A new bitmap is made at exactly the view's size, with filtering off.
        Bitmap dest = Bitmap.createScaledBitmap(bitmap, w_screen, h_imageView, false);
        imageView.setImageBitmap(dest);
    }

    /**
     * 根据性别设置背景
     *
     * @param context
     * @param sex
     * @param path
     * @param iv
     */
    public static void setImageBg(Context context, String sex, String path, ImageView iv) {

        // The six branches differ only in the model and the default image. An empty sex or "1"
        // uses the male default; every other value, including "0", uses the female one. The same
        // resource serves as both placeholder and error image.
        if (StringUtils.isEmpty(path)) {
            if (StringUtils.isEmpty(sex)) {
                // With no path, Glide is given an empty string instead of a URI, and the sex still
                // decides which default image is set.
                Glide.with(context).load("").centerCrop().thumbnail(0.5f)
                        .placeholder(R.mipmap.photo_male_defult).error(R.mipmap.photo_male_defult)
                        .dontAnimate()
                        .into(iv);
            } else if ("1".equals(sex)) {
                //显示男的默认背景
                Glide.with(context).load("").centerCrop().thumbnail(0.5f)
                        .placeholder(R.mipmap.photo_male_defult).error(R.mipmap.photo_male_defult)
                        .dontAnimate()
                        .into(iv);
            } else {
                //显示女的默认背景
                Glide.with(context).load("").centerCrop().thumbnail(0.5f)
                        .placeholder(R.mipmap.photo_female_default).error(R.mipmap.photo_female_default)
                        .dontAnimate()
                        .into(iv);
            }
        } else {
            if (StringUtils.isEmpty(sex)) {
                // A non-empty path is parsed as a Uri, so it can carry a scheme such as http or
                // file.
                Glide.with(context).load(Uri.parse(path)).centerCrop().thumbnail(0.5f)
                        .placeholder(R.mipmap.photo_male_defult).error(R.mipmap.photo_male_defult)
                        .dontAnimate()
                        .into(iv);
            } else if ("1".equals(sex)) {
                //显示男的默认背景
                Glide.with(context).load(Uri.parse(path)).centerCrop().thumbnail(0.5f)
                        .placeholder(R.mipmap.photo_male_defult).error(R.mipmap.photo_male_defult)
                        .dontAnimate()
                        .into(iv);
            } else {
                //显示女的默认背景
                Glide.with(context).load(Uri.parse(path)).centerCrop().thumbnail(0.5f)
                        .placeholder(R.mipmap.photo_female_default).error(R.mipmap.photo_female_default)
                        .dontAnimate()
                        .into(iv);
            }
        }
    }

    /**
     * 显示精确尺寸的图片
     *
     * @param draweeView
     * @param url
     */
    private static void setRightSize(DraweeView draweeView, String url, int reqWidth, int reqHeight) {
        // ResizeOptions make Fresco decode the image near reqWidth x reqHeight instead of at full
        // size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(reqWidth, reqHeight))
                .build();
        // Passing the view's current controller as the old controller lets Fresco reuse it rather
        // than allocate a fresh one.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();
        draweeView.setController(controller);
    }

    /**
     * 根据性别显示图片
     *
     * @param context
     * @param simpleDraweeView
     * @param uri
     * @param sex
     */
    public static void displayBySex(Context context, SimpleDraweeView simpleDraweeView, String uri, String sex) {
        // Passing 0 for both sizes selects the plain setImageURI path in the overload below, so
        // the image is not resized.
        displayBySex(context, simpleDraweeView, uri, sex, 0, 0);
    }

    /**
     * 显示固定尺寸图片
     *
     * @param context
     * @param simpleDraweeView
     * @param uri
     * @param sex
     * @param width            尺寸像素
     * @param height
     */
    public static void displayBySex(Context context, SimpleDraweeView simpleDraweeView, String uri, String sex, int width, int height) {
        // The four branches cover every empty/non-empty combination of sex and uri.
        GenericDraweeHierarchy genericDraweeHierarchy = simpleDraweeView.getHierarchy();
        // Both present: "1" gets the male placeholder, and every other non-empty sex gets the
        // female one.
        if (!StringUtils.isEmpty(sex)&&!StringUtils.isEmpty(uri)) {
            switch (sex) {
                case "1": //男
                    genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.photo_male_defult), ScalingUtils.ScaleType.CENTER_INSIDE);
                    break;
                case "0": //女
                    genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.photo_female_default), ScalingUtils.ScaleType.CENTER_INSIDE);
                    break;
                default:
                    genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.photo_female_default), ScalingUtils.ScaleType.CENTER_INSIDE);
                    break;
            }
            // The image loads at its natural size only when both width and height are 0. Any other
            // pair, even one with a single zero, goes through setRightSize.
            if (width == 0 && height == 0) {
                simpleDraweeView.setImageURI(Uri.parse(uri));
            } else {
                setRightSize(simpleDraweeView, uri, width, height);
            }
        } else if (!StringUtils.isEmpty(sex)&&StringUtils.isEmpty(uri)) {
            switch (sex) {
                case "1": //男
                    simpleDraweeView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2130903683"));
                    break;
                case "0": //女
                    simpleDraweeView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2130903682"));
                    break;
                default:
                    simpleDraweeView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2130903682"));
                    break;
            }
        } else if (StringUtils.isEmpty(sex)&&!StringUtils.isEmpty(uri)){
            // No sex but a uri: the female placeholder is used, with the same size rule as above.
            genericDraweeHierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.mipmap.photo_female_default), ScalingUtils.ScaleType.CENTER_INSIDE);
            if (width == 0 && height == 0) {
                simpleDraweeView.setImageURI(Uri.parse(uri));
            } else {
                setRightSize(simpleDraweeView, uri, width, height);
            }
        } else if (StringUtils.isEmpty(sex)&&StringUtils.isEmpty(uri)){
            // Both empty: the same fixed URI as the non-"1" case above is shown.
            simpleDraweeView.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2130903682"));
        }
    }


    /**
     * Fresco加载Item图片
     *
     * @param context
     * @param url
     * @param simpleDraweeView
     */
    public static void displayItemByFresco(final Context context, final String url, final SimpleDraweeView simpleDraweeView) {
        // Each call logs the url at error level through MyLogUtil.
        MyLogUtil.e(TAG, "displayItem: \n" + url);
        // The postprocessor does not change the pixels beyond the base class call. It reads the
        // decoded bitmap's size and uses it to resize the view.
        Postprocessor redMeshPostprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

            @Override
            public CacheKey getPostprocessorCacheKey() {
                // The postprocessed result is cached under a key built from the url, so views
                // showing the same url share it.
                return new MyCacheKey(url);
            }

            @Override
            public void process(Bitmap bitmap) {
                super.process(bitmap);
                // Example: with screenWidth 1080 and an 800x400 bitmap, caleWAndH returns width
                // 800 and height 400.
                final Map<String, Integer> wAh = caleWAndH(context, bitmap.getWidth(), bitmap.getHeight());
                // Fresco runs postprocessors off the main thread, so the layout change is posted
                // with runOnUiThread. A non-Activity context skips the resize, and the view keeps
                // its size.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view's layout params must be LinearLayout.LayoutParams;
                            // otherwise this cast throws.
                            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                            rl.width = wAh.get("width");
                            rl.height = wAh.get("height");
                            simpleDraweeView.setLayoutParams(rl);
                            Log.d(TAG, "process: " + rl.width + ":" + rl.height);
                        }
                    });
                }
            }
        };
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(redMeshPostprocessor)
                .build();
        // The R.id.tag_iamge tag holds the url of the last image that finished loading, and a
        // matching url skips building a controller. The tag is written only in onFinalImageSet, so
        // a repeat call before that still starts a new request.
        if (simpleDraweeView.getTag(R.id.tag_iamge) == null ||
                !String.valueOf(simpleDraweeView.getTag(R.id.tag_iamge)).equals(url)) {
            // 若要加载的Item图片不是ImageView中的图片，则重新加载;否则不加载
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(simpleDraweeView.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            // 增加标记
                            simpleDraweeView.setTag(R.id.tag_iamge, url);
                        }
                    })
                    .build();
            // The new controller replaces the current one, which was handed to the builder as the
            // old controller.
            simpleDraweeView.setController(controller);
        }
    }


    /**
     * 计算图片的宽和高(图片填充的宽高比不变)
     *
     * @param context
     * @param w_bitmap
     * @param h_bitmap
     * @return
     */
    private static Map<String, Integer> caleWAndH(Context context, int w_bitmap, int h_bitmap) {
        // Applies the same width rule as setItemImage but returns the result instead of applying
        // it, so process() can apply it on the UI thread.
        int bitmapWidth = w_bitmap;
        int bitmapHeight = h_bitmap;

        float imageSclae = ((float) bitmapWidth) / bitmapHeight;
        int screenWidth = BaseApplication.screenWidth;  //获取屏幕宽度
        //最小尺寸
        int minWidth = screenWidth / 2;
        // Example with screenWidth 1080, so minWidth 540. A 300x600 bitmap becomes width 540 and,
        // at ratio 0.5, height 1080. A 1500x1000 bitmap at density 3 becomes 1080 - 180 = 900 wide
        // and 600 high. An 800x400 bitmap stays 800x400.
        int reloadWidth;
        // 调整图片宽度
        if (bitmapWidth <= minWidth) {
            reloadWidth = minWidth;
        } else if (bitmapWidth > screenWidth) {
            reloadWidth = screenWidth - DisplayUtil.dp2px(context, 60);
        } else {
            reloadWidth = bitmapWidth;
        }

        int reloadHeight = (int) (reloadWidth / imageSclae);

        // process() reads the keys "width" and "height" back, so renaming them here means changing
        // them there as well.
        Map<String, Integer> wAh = new HashMap<>();
        wAh.put("height", reloadHeight);
        wAh.put("width", reloadWidth);
        return wAh;
    }

    /**
     * 处理好友性别
     *
     * @param sex
     * @param iv
     */
    public static void dealSexLogo(String sex, ImageView iv) {
        // sex must be non-null, since a String switch on null throws. This sets the background
        // resource, not the image, and any other value leaves the background unchanged.
        switch (sex) {
            case "0":
                iv.setBackgroundResource(R.mipmap.female);
                break;
            case "1":
                iv.setBackgroundResource(R.mipmap.male);
                break;
            default:
                break;
        }
    }

    /**
     * 预览页加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayItemByGlide(final Context context, final String url, final ImageView imageView) {
        // thumbnail(0.2f) also requests a 20%-size version. onResourceReady can run first with
        // that thumbnail and then with the full image, and each call resizes the view.
        // DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(context).load(url).asBitmap().thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setItemImage(context, imageView, resource);
                    }
                });
    }

    /**
     * 加载图片，显示加载中和加载失败的占位图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImageByGlide2(Context context, String url, ImageView imageView) {
        // asBitmap decodes the result as a Bitmap, so an animated GIF shows as a still frame. The
        // loading image shows until the result arrives, and the failure image replaces it on
        // error.
        Glide.with(context).load(url)
                .asBitmap()
                .dontAnimate()
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.load_fail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 设置图片
     *
     * @param context
     * @param imageView
     * @param bitmap
     */
    private static void setItemImage(Context context, ImageView imageView, Bitmap bitmap) {
        // Uses the same width rule as caleWAndH, except the half-screen test is strict. At exactly
        // minWidth both rules give minWidth.
        int h_bitmap = bitmap.getHeight();
        int w_bitmap = bitmap.getWidth();
        float imageSclae = ((float) w_bitmap) / h_bitmap;
        int screenWidth = BaseApplication.screenWidth;  //获取屏幕宽度
        //最小尺寸
        int minWidth = screenWidth / 2;
        int reloadWidth;
        // 调整图片宽度
        if (w_bitmap < minWidth) {
            reloadWidth = minWidth;
        } else if (w_bitmap > screenWidth) {
            reloadWidth = screenWidth - DisplayUtil.dp2px(context, 60);
        } else {
            reloadWidth = w_bitmap;
        }

        int reloadHeight = (int) (reloadWidth / imageSclae);
        // The view's existing layout params are changed in place, so the view must already have
        // some.
        ViewGroup.LayoutParams vl = imageView.getLayoutParams();
        vl.height = reloadHeight;
        vl.width = reloadWidth;
        imageView.setLayoutParams(vl);

        // The view gets a scaled copy at exactly the computed size, with filtering off.
        Bitmap dest = Bitmap.createScaledBitmap(bitmap, reloadWidth, reloadHeight, false);
        imageView.setImageBitmap(dest);
    }


    /**
     * 截图显示
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayWxJpByGlide(final Context context, final String url, final ImageView
            imageView) {
        // Each bitmap delivered, whether thumbnail or full, goes through
        // setImageViewSizeMatchScreen, so the context must be an Activity.
        Glide.with(context).load(url).asBitmap().thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        setImageViewSizeMatchScreen(context, imageView, resource);
                    }
                });
    }

    public static void displayWxJpByGlide(final Context context, final String url, final ImageView
            imageView, int holderRes, final int errorRes) {
        // This overload has no thumbnail and takes caller-supplied placeholder and error
        // resources.
        Glide.with(context).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(holderRes)
                .error(errorRes)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Tag "1" marks a successful load for callers and is set before the view
                        // is resized.
                        imageView.setTag("1");
                        setImageViewSizeMatchScreen(context, imageView, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Tag "0" marks failure. The error resource is set on the view directly,
                        // because the target is a SimpleTarget and not the view, so the view
                        // changes only where these callbacks change it.
                        imageView.setTag("0");
                        imageView.setImageResource(errorRes);
                    }
                });
    }

    /**
     * 展示练琴照片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayPHeaderByGlide(final Context context, final String url, final ImageView
            imageView) {
        // This loader uses the same "1"/"0" tag scheme as above but sizes the result with
        // setImageViewSize, which does not need an Activity.
        Glide.with(context).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.image_loading_new)
                .error(R.mipmap.image_practice_reload)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setTag("1");
                        setImageViewSize(imageView, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setTag("0");
                        imageView.setImageResource(R.mipmap.image_practice_reload);
                    }
                });
    }

    /**
     * 设置图片
     *
     * @param imageView
     * @param bitmap
     */
    private static void setImageViewSize(ImageView imageView, Bitmap bitmap) {
        int h_bitmap = bitmap.getHeight();
        int w_bitmap = bitmap.getWidth();
        float imageSclae = ((float) w_bitmap) / h_bitmap;
        int screenWidth = BaseApplication.screenWidth;  //获取屏幕宽度
        //最小尺寸
        int minWidth = screenWidth / 2;
        int th = 0;
        int tw = w_bitmap;
        // 调整图片宽度
        if (w_bitmap <= minWidth) {
            // Narrow bitmap: only this branch changes the view's layout params, setting them to
            // half the screen width and the matching height.
            tw = minWidth;
            //按照比例缩放
            th = (int) (tw / imageSclae);
            ViewGroup.LayoutParams vl = imageView.getLayoutParams();
            vl.height = th;
            vl.width = tw;
            imageView.setLayoutParams(vl);
        } else if (w_bitmap > screenWidth) {
            // Wide bitmap: it is scaled to the full screen width, without the 60dp inset that
            // setItemImage uses, and the view's params stay unchanged. A bitmap whose width falls
            // between the two limits keeps its own width.
            tw = screenWidth;
        }
        //按照比例缩放
        th = (int) (tw / imageSclae);
        // th is recomputed after the branches, so all three cases get a height. Example: with a
        // 1080px screen, a 2160x1080 bitmap gives tw 1080 and th 540.
        Bitmap dest = Bitmap.createScaledBitmap(bitmap, tw, th, false);
        imageView.setImageBitmap(dest);
    }

    public static Bitmap getBitmap(Bitmap bitmap, int screenWidth,
                                   int screenHight) {
        // Stretches the bitmap to exactly the given width and height, scaling each axis on its
        // own, so the aspect ratio is not kept. Example: 500x250 scaled to 1000x1000 uses scaleW 2
        // and scaleH 4.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleW = ((float) screenWidth) / w;
        float scaleH = ((float) screenHight) / h;
        matrix.postScale(scaleW, scaleH);
        // createBitmap with the filter flag true applies the matrix with smoothing and returns the
        // resulting bitmap.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        return bmp;
    }

    /**
     * 显示discussion header
     *
     * @param context
     * @param headerUrl
     * @param imageView
     */
    public static void displayDisHeaderByGlide(final Context context, String headerUrl, final ImageView
            imageView) {
        // An empty header url starts no request, so the view keeps whatever it showed before.
        if (!StringUtils.isEmpty(headerUrl)) {
            Glide.with(context).load(headerUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_discussion_default)
                    .into(imageView);
        }
    }

    /**
     * 显示好友头像
     *
     * @param context
     * @param url
     * @param sex
     * @param imageView
     */
    public static void displayFriendHeaderByGlide(final Context context, String url, String sex, final
    ImageView
                                                          imageView) {
        // Female is the default placeholder: an empty sex, "0" or any unlisted value keeps it, and
        // only "1" switches to the male image.
        int placeHolderResId = R.mipmap.photo_female_default;
        if (StringUtils.isEmpty(sex)) {
            placeHolderResId = R.mipmap.photo_female_default;
        } else {
            switch (sex) {
                case "0":
                    placeHolderResId = R.mipmap.photo_female_default;
                    break;
                case "1":
                    placeHolderResId = R.mipmap.photo_male_defult;
                    break;
                default:
                    break;
            }
        }

        // url is not checked before it is passed to Glide.
        Glide.with(context).load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderResId)
                .into(imageView);
    }

    /**
     * 根据性别设置占位图片
     *
     * @param context
     * @param url
     * @param sex
     * @param imageView
     */
    public static void displayPhotoByGlide(Context context, String url, String sex, ImageView imageView) {
        // Delegates unchanged to displayFriendHeaderByGlide, so both methods choose placeholders
        // the same way.
        ImageLoaderUtils.displayFriendHeaderByGlide(context, url, sex, imageView);
    }

    /**
     * 展示网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImageByGlide(Context context, String url, ImageView imageView) {
        // No placeholder or error image is set, and animation is off; the view keeps its current
        // content until the load completes.
        Glide.with(context).load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 预览时展示网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayPreviewImageByGlide(Context context, String url, ImageView imageView) {
        // Same as displayImageByGlide, but a loading image shows while the request is in progress.
        Glide.with(context).load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_image_loading)
                .into(imageView);
    }

    /**
     * 展示网络图片，并设置占位图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayPlaceholderImageByGlide(Context context, String url, ImageView imageView, int
            placeHolderRes) {
        // The caller chooses the placeholder resource; no error image is set.
        Glide.with(context).load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderRes)
                .into(imageView);
    }

    public static void displayPlaceholderImageByGlideHaveReLoad(Context context, String url, final ImageView
            imageView, int
                                                                        placeHolderRes, final int errorHolderRes) {
        // This loader uses the "1"/"0" tag scheme. On success the bitmap is set as delivered,
        // without the resizing the other SimpleTarget loaders do.
        Glide.with(context).load(url)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderRes)
                .error(errorHolderRes)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setTag("1");
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setTag("0");
                        imageView.setImageResource(errorHolderRes);
                    }
                });
    }

}
