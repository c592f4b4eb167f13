package com.dorvelix.xiaojiangyizhan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvelix.xiaojiangyizhan.R;

import java.io.File;

/**
 * Glide图片显示工具
 */

public class GlideImgLoader {

    /**
     * 接收地址加载图片
     *
     * @param activity activity
     * @param imageView imageview
     * @param path      path
     */
    public static void show(Context activity,
                            ImageView imageView,
                            String path){
        // Glide.with ties the load to the lifecycle of the given context when that context is an
        // Activity. asBitmap decodes a still image, so a GIF shows only its first frame.
        // R.color.line fills the view until the image arrives.
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .placeholder(R.color.line)
                .into(imageView);
    }
    /**
     * 接收文件显示图片
     *
     * @param activity activity
     * @param imageView    imageview
     * @param avatarFile   avatarfile
     */
    public static void show(Context activity,
                            ImageView imageView,
                            File avatarFile){
        Glide.with(activity)
                .load(avatarFile)
                .asBitmap()
                .placeholder(R.color.line)
                .into(imageView);
    }

    /**
     * 接收文件显示图片(启动页)
     *
     * @param activity activity
     * @param imageView    imageview
     * @param avatarFile   avatarfile
     */
    public static void showAdverting(Context activity,
                                     ImageView imageView,
                                     File avatarFile){
        // Same as the File version of show, but with R.mipmap.splash as the placeholder for the
        // launch screen.
        Glide.with(activity)
                .load(avatarFile)
                .asBitmap()
                .placeholder(R.mipmap.splash)
                .into(imageView);
    }

    /**
     * 显示广告图片
     *
     * @param activity activity
     * @param imageView    imageview
     * @param avatarFile   avatarfile
     */
    public static void showAdHit(Context activity,
                            ImageView imageView,
                            String avatarFile){
        // A String source is loaded like a path or URL, and R.mipmap.images_advantage shows until
        // it loads.
        Glide.with(activity)
                .load(avatarFile)
                .asBitmap()
                .placeholder(R.mipmap.images_advantage)
                .into(imageView);
    }
    /**
     * 接收地址加载头像
     *
     * @param activity activity
     * @param imageView imageview
     * @param path      path
     */
    public static void showHead(Context activity,
                                ImageView imageView,
                                String path){
        // This request is identical to show(Context, ImageView, String).
        Glide.with(activity)
                .load(path)
                .asBitmap()
                .placeholder(R.color.line)
                .into(imageView);
    }

    /**
     * 接收文件加载头像
     *
     * @param activity    activity
     * @param imageView   imageview
     * @param avatarFile    avatarfile
     */
    public static void showHead(Context activity,
    ImageView imageView,
    File avatarFile){
        Glide.with(activity)
                .load(avatarFile)
                .asBitmap()
                .placeholder(R.color.line)
                .into(imageView);
    }
}
