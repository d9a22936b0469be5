/*
 * Supplies the image loading calls that the picture selector library expects through its
 * ImageEngine interface, each one delegating to Glide with the Context it is given. A single
 * shared instance is created lazily by createGlideEngine and holds no other state. The two-view
 * loadImage variants decode to a Bitmap first so that its dimensions decide whether the scrollable
 * long-image view or the plain ImageView shows it.
 */
package com.lansaza.active.calc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import timber.log.Timber;

public class GlideEngine implements ImageEngine {

  /**
   * Shared singleton, assigned only inside createGlideEngine.
   */
  private static GlideEngine instance;

  /**
   * 加载图片
   */
  @Override
  public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    Timber.e("loadImage");
    // Loads straight into the view with no placeholder, size override or crop.
    Glide.with(context).load(url).into(imageView);
  }

  /**
   * 加载图片
   */
  @Override
  public void loadImage(@NonNull Context context, @NonNull String url,
                        @NonNull ImageView imageView, @NonNull SubsamplingScaleImageView longImageView,
                        OnImageCompleteCallback callback) {
    // asBitmap is needed because setResource must read the decoded width and height before
    // choosing a view.
    Glide.with(context)
      .asBitmap()
      .load(url)
      .into(new ImageViewTarget<Bitmap>(imageView) {
        @Override
        public void onLoadStarted(Drawable placeholder) {
          // Loading notifications pair up: shown when the request starts, hidden on failure or
          // when a result arrives.
          super.onLoadStarted(placeholder);
          if (callback != null) {
            callback.onShowLoading();
          }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
          if (callback != null) {
            callback.onHideLoading();
          }

        }

        @Override
        protected void setResource(Bitmap resource) {
          // The indicator is hidden before the null check, so it is dismissed even when no bitmap
          // arrives.
          if (callback != null) {
            callback.onHideLoading();
          }

          if (resource == null) {
            return;
          }

          final boolean eqLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
          // Exactly one of the two views is left visible, chosen by MediaUtils.isLongImg from the
          // bitmap's size.
          longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
          imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
          if (eqLongImg) {
            // Long images go to the subsampling view with zoom, pan and quick scale on,
            // center-crop as the minimum scale, and a fixed initial state of scale 0, center at
            // the origin and orientation 0.
            longImageView.setQuickScaleEnabled(true);
            longImageView.setZoomEnabled(true);
            longImageView.setPanEnabled(true);
            longImageView.setDoubleTapZoomDuration(100);
            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            longImageView.setDoubleTapZoomDpi(2);
            longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
          } else {
            imageView.setImageBitmap(resource);
          }
        }
      });
  }


  /**
   * 加载图片
   */
  @Override
  public void loadImage(@NonNull Context context, @NonNull String url,
                        @NonNull ImageView imageView, @NonNull SubsamplingScaleImageView longImageView) {
    Timber.e("loadImage");

    // Same view choice as the callback variant, but with no loading notifications.
    Glide.with(context)
      .asBitmap()
      .load(url)
      .into(new ImageViewTarget<Bitmap>(imageView) {
        @Override
        protected void setResource(Bitmap resource) {
          if (resource == null) {
            return;
          }

          final boolean eqLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
          longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
          imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
          if (eqLongImg) {
            longImageView.setQuickScaleEnabled(true);
            longImageView.setZoomEnabled(true);
            longImageView.setPanEnabled(true);
            longImageView.setDoubleTapZoomDuration(100);
            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            longImageView.setDoubleTapZoomDpi(2);
            longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
          } else {
            imageView.setImageBitmap(resource);
          }
        }
      });
  }

  /**
   * 加载相册目录
   *
   * @param context   上下文
   * @param url       图片路径
   * @param imageView 要加载到的imageview
   */
  @Override
  public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    Timber.e("Override");
    // Targets 180x180 and then applies sizeMultiplier 0.5, so the decoded thumbnail is about 90x90
    // before centre-cropping; the placeholder shows until it arrives.
    RequestOptions options = new RequestOptions()
      .placeholder(com.lansaza.active.R.drawable.picture_image_placeholder)
      .override(180, 180)
      .centerCrop()
      .sizeMultiplier(0.5f)
      .priority(Priority.NORMAL);
    Glide.with(context)
      .asBitmap()
      .load(url)
      .apply(options)
      .into(new BitmapImageViewTarget(imageView) {
        @Override
        protected void setResource(Bitmap resource) {
          Timber.e("setResource");
          // Wraps the bitmap in a drawable with corner radius 8, so the folder thumbnail is drawn
          // with rounded corners.
          RoundedBitmapDrawable circularBitmapDrawable =
            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
          circularBitmapDrawable.setCornerRadius(8);
          imageView.setImageDrawable(circularBitmapDrawable);
        }
      });
  }

  /**
   * 加载gif
   */
  @Override
  public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    // Forces a GIF decode, so the view receives an animated drawable instead of a single frame.
    Glide.with(context).asGif().load(url).into(imageView);
  }

  /**
   * 加载网格图片
   *
   * @param url 路径
   */
  @Override
  public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
    Timber.e("loadGridImage");
    // Grid cells use a 200x200 centre-cropped request without the 0.5 multiplier applied to folder
    // thumbnails.
    RequestOptions options = new RequestOptions()
      .placeholder(com.lansaza.active.R.drawable.picture_image_placeholder)
      .override(200, 200)
      .centerCrop()
      .priority(Priority.NORMAL);

    Glide.with(context)
      .load(url)
      .apply(options)
      .into(imageView);
  }


  /**
   * Private so that instances come only from createGlideEngine.
   */
  private GlideEngine() {
  }

  /**
   * 双重检查锁定
   */
  public static GlideEngine createGlideEngine() {
    // The unsynchronized check skips the lock once the instance exists; the second check inside
    // the lock stops two threads that both saw null from each creating an instance.
    if (null == instance) {
      synchronized (GlideEngine.class) {
        if (null == instance) {
          instance = new GlideEngine();
        }
      }
    }
    return instance;
  }

}
