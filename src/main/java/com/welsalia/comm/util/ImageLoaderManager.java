/*
 * Wraps Glide requests that load an image into an ImageView from a URL string, Uri, resource id,
 * Bitmap or File. Each method sets its own priority, cache, placeholder and transformation
 * options. Every method is static and keeps no state, and each starts its request through
 * Glide.with(context), which ties the load to that context's lifecycle. The two loadImageMessage
 * overloads load into a SimpleTarget instead. They shrink the view's layout params so the image
 * fits within the screen width less 50dp, then show the bitmap.
 */
package com.welsalia.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide的一些基本用法封装的工具类
 */

public class ImageLoaderManager {

    /**
     * 加载普通图片
     */
    public static void loadImage(Context context, String url, ImageView imageView){
        // Requests HIGH priority and caches both the source data and the decoded result on disk
        // (DiskCacheStrategy.ALL); dontAnimate makes Glide decode animated sources as static
        // images.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        // asBitmap decodes the source into a single Bitmap, so an animated source shows only one
        // frame.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载图片，并按最大宽度缩放布局尺寸
     */
    public static void loadImageMessage(Context context, String imagePath, final ImageView imageView){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        //图片最大宽度：屏幕宽度减去50dp
        final int widthPixels = DisplayUtil.getWidthPx((Activity) context) - DisplayUtil.dip2px(context, 50);

        // The cast above requires context to be an Activity; widthPixels is captured when this
        // call runs and read later inside the callback. A SimpleTarget receives the bitmap instead
        // of Glide setting it on the view, so the code below can size the view first.
        Glide.with(context)
                .asBitmap()
                .load(imagePath)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)  //缓存原始图和压缩后的图
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //获取图片宽高
                        int originWidth = resource.getWidth();
                        // Compares against the full decoded size, so an image no wider than the
                        // limit keeps its own pixel size in the view.
                        int originHeight = resource.getHeight();
                        int picWidth = originWidth ;
                        int picHeight = originHeight ;
                        if (originWidth > widthPixels) {
                            // Fitted to the limit. Example: 1860 px wide with a 930 px limit gives
                            // scale 2, so 1860 becomes 930 px and the height shrinks by the same
                            // factor.
                            float scale = (float) originWidth / widthPixels ;
                            picWidth = (int) (originWidth / scale) ;
                            picHeight = (int) (originHeight / scale) ;
                        }
                        //根据图片宽高设置布局中图片宽高
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = picWidth;
                        params.height = picHeight;
                        imageView.setLayoutParams(params);

                        // The bitmap is set after the new layout params, so the view is laid out
                        // at the fitted size.
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * 加载本地图片，并按最大宽度缩放布局尺寸
     */
    public static void loadImageMessage(Context context, Uri imagePathUri, final ImageView imageView){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        //图片最大宽度：屏幕宽度减去50dp
        final int widthPixels = DisplayUtil.getWidthPx((Activity) context) - DisplayUtil.dip2px(context, 50);

        // Loads from a Uri; the options, cache settings and width rule match the String overload.
        Glide.with(context)
                .asBitmap()
                .load(imagePathUri)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)  //缓存原始图和压缩后的图
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //获取图片宽高
                        int originWidth = resource.getWidth();
                        int originHeight = resource.getHeight();
                        int picWidth = originWidth ;
                        int picHeight = originHeight ;
                        if (originWidth > widthPixels) {
                            // Same rule as the String overload. Example: a width of 1395 with a
                            // limit of 930 gives scale 1.5, so 1395 becomes 930 px.
                            float scale = (float) originWidth / widthPixels ;
                            picWidth = (int) (originWidth / scale) ;
                            picHeight = (int) (originHeight / scale) ;
                        }
                        //根据图片宽高设置布局中图片宽高
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = picWidth;
                        params.height = picHeight;
                        imageView.setLayoutParams(params);

                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * 加载普通图片
     */
    public static void loadImage(Context context, Uri imagePathUri, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        //屏幕宽度
        final int widthPixels = DisplayUtil.getWidthPx((Activity) context) - DisplayUtil.dip2px(context, 50);

        // Glide sets the bitmap on the view directly here, so the view's layout size is not
        // changed.
        Glide.with(context)
                .asBitmap()
                .load(imagePathUri)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)  //缓存原始图和压缩后的图
                .into(imageView);
    }


    /**
     * 加载普通图片，带占位图和错误图
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defRes){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        // Without asBitmap the request yields a Drawable, which the cross-fade transition works
        // on; defRes is shown while loading and again if the load fails.
        Glide.with(context)
                .load(url)
                .apply(options)
                .placeholder(defRes)        //设置占位图
                .error(defRes)              //设置错误图
                .transition(DrawableTransitionOptions.withCrossFade())  //包含加载动画
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // bitmapTransform applies CircleCrop to the decoded image, cropping it to a circle sized
        // to the target; the cross-fade then fades it in.
        RequestOptions transFormOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context)
                .load(url)
                .apply(transFormOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, int respath, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        RequestOptions transFormOptions = RequestOptions.bitmapTransform(new CircleCrop());
        // Same circle crop and fade, loading from a resource id.
        Glide.with(context)
                .load(respath)
                .apply(transFormOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url,
                                       ImageView imageView, int placeholderId){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestOptions transFormOptions = RequestOptions.bitmapTransform(new CircleCrop());
        // placeholderId is shown while the request runs; unlike the four-argument loadImage, no
        // separate error image is set.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId) //占位图
                .apply(transFormOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, Bitmap bitmap, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestOptions transFormOptions = RequestOptions.bitmapTransform(new CircleCrop());
        // Passing an in-memory Bitmap through Glide lets the same circle crop and cross-fade apply
        // to it.
        Glide.with(context)
                .load(bitmap)
                .apply(transFormOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int roundRadius){
        // CenterCrop runs first so the image fills the view, then RoundedCorners rounds the
        // corners by roundRadius pixels; in the reverse order the crop would cut the rounded
        // corners off wide or tall images.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(roundRadius));
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundImage(Context context, Uri url, ImageView imageView, int roundRadius){
        // Same crop-then-round pair as the String overload, for a Uri source.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(roundRadius));
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundImage(Context context, int respath, ImageView imageView, int roundRadius){
        // Same crop-then-round pair, for a resource id.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(roundRadius));
        Glide.with(context)
                .load(respath)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadSizeImage(Context context,
                                               String imagePath,
                                               ImageView imageView,
                                               int width, int
                                                       height){
        // override fixes the decoded size to width by height pixels instead of the view's size,
        // and RESOURCE caches only that decoded result on disk, not the source data.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .load(imagePath)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadFileImage(Context context, File imagePath,ImageView imageView){

        // centerCrop scales the file's image to fill the view and trims whatever overflows.
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context)
                .load(imagePath)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载模糊图片
     */
    public static void loadBlurImage(Context context, String url, ImageView imageView, int radius){
        // override(300) gives a 300-pixel square target, so the blur runs on a downsampled bitmap
        // whatever the source size; radius goes straight to BlurTransformation.
        RequestOptions options = new RequestOptions()
                .override(300)
                .transforms(new BlurTransformation(radius));

        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }

    /**
     * 加载模糊图片
     */
    public static void loadBlurImage(Context context, int resId, ImageView imageView, int radius){
        // Same downsample-then-blur setup, for a resource id.
        RequestOptions options = new RequestOptions()
                .override(300)
                .transforms(new BlurTransformation(radius));

        Glide.with(context)
                .load(resId)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }

    /**
     * 加载动画图片
     */
    public static void loadGifImage(Context context, String url, ImageView imageView){
        // asGif requires an animated GIF source; a source that is not a GIF fails to load.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    /**
     * 加载 webp 格式的图片
     */
    public static void loadWebpImage(Context context, String url, ImageView imageView){

        CircleCrop circleCrop = new CircleCrop();

        // The plain optionalTransform covers static images, and the WebpDrawable one applies the
        // same CircleCrop to each frame of an animated WebP; because both are optional, neither
        // fails a load whose resource type it does not match.
        Glide.with(context)
                .load(url)
                .optionalTransform(circleCrop)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(circleCrop))
                .into(imageView);

    }

    /**
     * 加载 webp 格式的图片
     */
    public static void loadWebpImage(Context context, int respath, ImageView imageView){

        CircleCrop circleCrop = new CircleCrop();

        // Same pair of circle transforms as the URL overload, for a resource id.
        Glide.with(context)
                .load(respath)
                .optionalTransform(circleCrop)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(circleCrop))
                .into(imageView);
    }
}
