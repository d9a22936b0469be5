/*
 * Loads user avatars and other images into views with Glide. Both avatar methods show a built-in
 * drawable chosen by gender when the path is blank, and otherwise load a circle-cropped bitmap.
 * They differ in cache policy, in placeholder, and in whether the path is turned into a server
 * URL. loadLocalImage loads any model with both caches skipped.
 */
package com.lansaza.active.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lansaza.active.R;

public class ImageLoaderUtil {
    /**
     * Used for local file paths: a gray image serves as both placeholder and error image, and
     * nothing is written to the disk cache. For a blank path, gender 0 shows the male drawable and
     * any other value the female one.
     */
    public static void loadUserAvatarFromLocal(Context context, String picPath,
                                      AppCompatImageView ivUserIcon,
                                      int gender){
        if(StringUtils.isTrimEmpty(picPath)){
            if (gender == 0){
                ivUserIcon.setImageResource(R.drawable.user_male);
            }else{
                ivUserIcon.setImageResource(R.drawable.user_female);
            }
        }else{
            RequestOptions options = RequestOptions.circleCropTransform()
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.gray_default_user_bg)
                    .error(R.drawable.gray_default_user_bg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).asBitmap().apply(options).load(picPath).into(ivUserIcon);
        }

    }
    public static void loadUserAvatar(Context context, String picPath,
                                      AppCompatImageView ivUserIcon,
                                      int gender){
        if(StringUtils.isTrimEmpty(picPath)){
            if (gender == 0){
                ivUserIcon.setImageResource(R.drawable.user_male);
            }else{
                ivUserIcon.setImageResource(R.drawable.user_female);
            }
        }else{
            // The current drawable is kept as the placeholder and animation is off, so the old
            // image stays until the new one arrives. The error image uses gender 1 for female and
            // any other value for male, whereas the blank-path branch treats every non-zero gender
            // as female. RESOURCE stores decoded results on disk.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(ivUserIcon.getDrawable())
                     .skipMemoryCache(false).dontAnimate()
                    .error((gender==1? R.drawable.user_female: R.drawable.user_male))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context).asBitmap().apply(options).load(getUrlPath(picPath)).into(ivUserIcon);
        }

    }
    /**
     * Both caches are skipped, so each call decodes the model again.
     */
    public static void loadLocalImage(Context context, Object model, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);


       Glide.with(context).asBitmap().load(model).apply(options).load(model).into(imageView);
    }

    /**
     * 源图片路径，图片拼接参数可使用此方法拼接出来 （传给url_ignore 的参数）
     * @param path   网络图片路径
     * @return  加上图片服务器的路径
     */
    public static String getUrlPath(String path) {
        // Empty paths and paths without "http" are treated as relative and given a fixed
        // image-server prefix, so "a/b.png" becomes that prefix followed by "a/b.png". Anything
        // containing "http" is returned unchanged.
        if (TextUtils.isEmpty(path) || !path.contains("http")){
            return "https://images.example/#url_ignore"+ path;
        }else {
            return path;
        }
    }
}
