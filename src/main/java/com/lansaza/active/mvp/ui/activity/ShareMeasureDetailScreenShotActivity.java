/*
 * Builds one tall JPEG of a measurement result and hands its URI back to the calling screen. The
 * header, the middle band, every list row and the footer are each drawn into their own bitmap,
 * stacked top to bottom on a white canvas, written into the app cache and returned through
 * setResult. initData does all the setup and then waits for the first global layout pass so that
 * views have real sizes before capture. The capture runs once, and the activity finishes itself
 * when the file step is done.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.LruCache;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.ImageLoaderUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.DataUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.adapter.MeasureDataScreenShotlAdapter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   : 分享测量结果页面 截长屏的方法
 * </pre>
 */
public class ShareMeasureDetailScreenShotActivity extends SuperActivity {

    /**
     * Measurement passed in under the "weight" extra; its adc value, the user's age and its
     * rosm/rom values decide which row list is built.
     */
    private WeightInfo weightInfo;
    private MeasureDataScreenShotlAdapter adapter;
    private User user;
    private AccountInfo accountInfo;
    @BindView(R.id.top)
    ConstraintLayout top;

    @BindView(R.id.rcy_share_or_compare)
    RecyclerView rcyShareOrCompare;
    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;
    @BindView(R.id.share_text1)
    AppCompatTextView shareText1;
    @BindView(R.id.share_text2)
    AppCompatTextView shareText2;
    @BindView(R.id.share_text3)
    AppCompatTextView shareText3;
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.user_name)
    AppCompatTextView userName;
    /**
     * Row list given to the adapter; the branch in initData picks one of the DataUtil builders.
     */
    private ArrayList<WeightInfo> data;
    /**
     * Set by saveImageToGallery and sent back under the "url" extra.
     */
    private Uri uri;
    private File file;
    @BindView(R.id.bt)
    ConstraintLayout bt;
    @BindView(R.id.mid)
    ConstraintLayout mid;
    @BindView(R.id.view)
    ConstraintLayout view;
    /**
     * Fallback name shown when no User is stored: (1 + [0,1) * 9) * 10000 truncated to int gives
     * 10000 to 99999, e.g. random 0.5 gives 55000.
     */
    private String nickname = String.valueOf((int) ((1 + Math.random() * 9) * 10000));

    /**
     * Fills the name and avatar from the stored User for the account's uid and active_suid. With
     * no stored user it shows the random nickname and leaves the avatar as laid out.
     */
    private void initHeadView() {
        User user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
        if (user == null) {
            userName.setText(nickname);
        } else {
            userName.setText(user.getNickname());// 昵称
        }
        if (user != null) {
            ImageLoaderUtil.loadUserAvatar(this, user.getPhoto(), ivAvatar, user.getSex());// 头像
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_share_detail_screen_shot;
    }

    /**
     * Needs the "weight" and "user" Parcelable extras, because both are dereferenced without a
     * null check below.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        // 分享指定的测量结果
        weightInfo = getIntent().getParcelableExtra("weight");
        user = getIntent().getParcelableExtra("user");
        shareText1.setText(ViewUtil.getTransText("share_text1", this, R.string.share_text1));
        shareText2.setText(ViewUtil.getTransText("share_text2", this, R.string.share_text2));
        shareText3.setText(ViewUtil.getTransText("app_name", this, R.string.app_name));
        accountInfo = AccountHelper.loadAccount();
        // With no stored account it posts REFRESH_TOKEN_FAIL and returns before the list and the
        // capture listener are set up. No result is set and finish is never called on this path.
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }

        initHeadView();

        // The rows without adc are used when adc is not above zero or the user's age from the
        // birthday is under 10. In that case bfr is also set to 0 before the adapter reads
        // weightInfo.
        if (!(weightInfo.getAdc() > 0) || CalcAge.getAge(user.getBirthday()) < 10) {//没有adc
            weightInfo.setBfr(0);
            data = DataUtil.buildListWithoutAdc();

        } else {//含adc
            boolean has_hr = weightInfo.getHr() > 0;
            // The flag passed to buildListWithAdc is true only when rosm < rom; has_hr tells the
            // builder whether hr is above zero.
            boolean isFat = (weightInfo.getRosm() >= weightInfo.getRom());
            if (isFat) {
                data = DataUtil.buildListWithAdc(false, has_hr);
            } else {
                data = DataUtil.buildListWithAdc(true, has_hr);
            }
        }


        tv_time.setText(TimeFormatUtil.getYearMonthDayHourMinute(weightInfo.getMeasured_time()));//时间


        rcyShareOrCompare.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeasureDataScreenShotlAdapter(this, data, accountInfo, user, weightInfo);
        rcyShareOrCompare.setAdapter(adapter);
        setLoading();

        // Capture waits for a global layout pass, because before layout the views have no measured
        // width or height to draw at.
        rcyShareOrCompare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The dp values are fallback heights that viewShot uses only when a view measures
                // 0 high.
                Bitmap bitmap1 = viewShot(top, SizeUtils.dp2px(105));
                Bitmap bitmap2 = viewShot(mid, SizeUtils.dp2px(20));
                Bitmap bitmap3 = shotRecyclerView(rcyShareOrCompare);
                Bitmap bitmap4 = viewShot(bt, SizeUtils.dp2px(115));
                Bitmap bitmap = combineBitmapsIntoOnlyOne(bitmap1, bitmap2, bitmap3, bitmap4, ShareMeasureDetailScreenShotActivity.this);
                if (bitmap != null) {
                    saveImageToGallery(ShareMeasureDetailScreenShotActivity.this, bitmap);
                }

                // Removing the listener stops later layout passes from saving and finishing again.
                rcyShareOrCompare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into cacheDir/images, named after the current time
     * in milliseconds. Any older files there are deleted first, so only the newest image stays. It
     * then returns the file's URI with RESULT_OK and finishes.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File parentDir = new File(getCacheDir(), "images/");
        if (!parentDir.exists()) {
            parentDir.mkdir();
        } else {
            FileUtils.deleteAllInDir(parentDir);
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(parentDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.close();
                throw new IOException("compress failed");
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            setLoadingComplete();
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            setLoadingComplete();
        }
        Intent intent = new Intent();
        uri = getFileUri(this, file);
        intent.putExtra("url", uri);
        setResult(Activity.RESULT_OK, intent);
        setLoadingComplete();
        finish();
    }

    /**
     * Draws every adapter item, not just the rows on screen. Each position gets a new holder that
     * is bound, measured at the RecyclerView's exact width with no height limit, laid out and
     * snapshotted through its drawing cache. The snapshots are then stacked on one canvas as tall
     * as the measured heights added together.
     */
    public static Bitmap shotRecyclerView(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Item bitmaps cached by position
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);

            for (int i = 0; i < size; i++) {

                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }

            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = view.getBackground();
            // Only a plain color background is copied; any other drawable leaves the canvas
            // transparent behind the rows.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }

            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                // Each row snapshot is recycled once drawn, because it is not used again after
                // compositing.
                bitmap.recycle();
            }

        }
        return bigBitmap;
    }


    /**
     * Stacks four bitmaps at x = 0, each top placed at the heights of the ones above added
     * together. For heights 300, 60, 1200 and 345 the total is 1905 and the tops are 0, 300, 360
     * and 1560. The width is the screen width, not the bitmaps' widths.
     */
    public static Bitmap combineBitmapsIntoOnlyOne(Bitmap firstBitmap, Bitmap centerBitmap, Bitmap dataBitmap, Bitmap bottomBitmap, Activity activity) {
        // Calculate the total width and height of the combined bitmap
        int totalWidth = ScreenUtils.getScreenWidth();
        int totalHeight = firstBitmap.getHeight() + centerBitmap.getHeight() + dataBitmap.getHeight() + bottomBitmap.getHeight() ;

        int firstTop = 0;
        int centerTop = firstBitmap.getHeight();
        int dataTop = firstBitmap.getHeight() + centerBitmap.getHeight();
        int bottomTop = totalHeight - bottomBitmap.getHeight();
        // Create a new bitmap with the calculated width and height
        Bitmap combinedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawColor(ContextCompat.getColor(activity, R.color.white));

        // Draw the first bitmap on the canvas at the calculated position
        canvas.drawBitmap(firstBitmap, 0, firstTop, null);

        // Draw the center bitmap on the canvas at the calculated position
        canvas.drawBitmap(centerBitmap, 0, centerTop, null);

        // Draw the data bitmap on the canvas at the calculated position
        canvas.drawBitmap(dataBitmap, 0, dataTop, null);

        // Draw the bottom bitmap on the canvas at the calculated position
        canvas.drawBitmap(bottomBitmap, 0, bottomTop, null);

        return combinedBitmap;
    }


    private Uri getFileUri(Context context, File file) {
        Uri uri = null;
        if (file == null || !file.exists()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.lansaza.active.cameraalbum.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * Width falls back to the screen width and height to the given value when the view measures 0.
     * The view is laid out at (0,0) with that size before drawing, so the bitmap and the layout
     * agree.
     */
    private Bitmap viewShot(View view, int height) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        int width = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        width = width > 0 ? width : ScreenUtils.getScreenWidth();
        height = h > 0 ? h : height;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

}
