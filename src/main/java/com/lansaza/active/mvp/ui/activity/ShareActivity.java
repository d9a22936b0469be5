/*
 * Turns two weight records from the launching intent into one comparison image, writes it as a
 * JPEG in the app cache and returns its URI to the caller. initData reads both records and the
 * saved account, fills the header through initHeadView and picks the row list for
 * ShareNormalAdapter. After the list is laid out, a one-shot layout listener captures the top,
 * mid, list and bottom areas. combineBitmapsIntoOnlyOne stacks them, and saveImageToGallery stores
 * the result, sets the activity result with the URI under "url" and finishes. The adapter must be
 * attached before that layout pass, because shotRecyclerView binds every row through it.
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
import android.widget.LinearLayout;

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
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.DataUtil;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.adapter.ShareNormalAdapter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends SuperActivity {

    @BindView(R.id.rcy_share_or_compare)
    RecyclerView rcyShareOrCompare;
    @BindView(R.id.top)
    ConstraintLayout top;
    @BindView(R.id.mid)
    ConstraintLayout mid;
    @BindView(R.id.bt)
    ConstraintLayout bt;
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.user_name)
    AppCompatTextView userName;
    @BindView(R.id.compare_arrow)
    AppCompatImageView compareArrow;
    @BindView(R.id.compare_left_time)
    AppCompatTextView compareLeftTime;
    @BindView(R.id.compare_right_time)
    AppCompatTextView compareRightTime;
    @BindView(R.id.comparison_data_weight_value)
    AppCompatTextView timeCompareResult;
    @BindView(R.id.comparison_data_bmi_value)
    AppCompatTextView comparisonDataBmiValue;
    @BindView(R.id.comparison_data_ft_value)
    AppCompatTextView comparisonDataFtValue;
    @BindView(R.id.comparison_data_weight_title)
    AppCompatTextView comparisonDataWeightTitle;
    @BindView(R.id.weight_compare_status)
    AppCompatImageView weightCompareStatus;
    @BindView(R.id.comparison_data_bmi_title)
    LinearLayout comparisonDataBmiTitle;
    @BindView(R.id.iv_bfr_compare_status)
    AppCompatImageView ivBfrCompareStatus;
    @BindView(R.id.tv_bfr_compare_status)
    AppCompatTextView tvBfrCompareStatus;
    @BindView(R.id.comparison_data_ft_title)
    LinearLayout comparisonDataFtTitle;
    @BindView(R.id.share_text1)
    AppCompatTextView shareText1;
    @BindView(R.id.share_text2)
    AppCompatTextView shareText2;
    @BindView(R.id.share_text3)
    AppCompatTextView shareText3;
    @BindView(R.id.tvWeight)
    AppCompatTextView tvWeight;
    /**
     * Read from the boolean "type" extra; false when the extra is absent.
     */
    private boolean isSave;

    /**
     * Row list chosen in initData by the getAdc(), getHr(), getRosm() and getRom() checks, then
     * handed to the adapter.
     */
    private ArrayList<WeightInfo> data;
    private AccountInfo accountInfo;
    private ShareNormalAdapter adapter;
    /**
     * From the "weight" extra; every difference below is computed as rightWeight minus this one.
     */
    private WeightInfo leftWeight;
    private WeightInfo rightWeight;
    /**
     * Last JPEG written by saveImageToGallery; uri holds the address built for it by getFileUri.
     */
    private File file;
    private Uri uri;
    /**
     * Set by initHeadView and possibly null; passed to the adapter after that call.
     */
    private User user;
    /**
     * Shown only when no user record exists. (Math.random() * 9 + 1) lies in [1, 10), so after
     * multiplying by 10000 and casting to int it gives 10000 to 99999.
     */
    private String nickname = String.valueOf((int) ((Math.random() * 9 + 1) * 10000));

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.frag_share_data;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        Log.i(TAG, "initData");
        // Both parcel extras are required, because the code below calls their getters without a
        // null check.
        leftWeight = getIntent().getParcelableExtra("weight");
        rightWeight = getIntent().getParcelableExtra("weight2");
        isSave = getIntent().getBooleanExtra("type", false);
        comparisonDataWeightTitle.setText(ViewUtil.getTransText("time", this, R.string.time));
        tvWeight.setText(ViewUtil.getTransText("weight", this, R.string.weight));
        tvBfrCompareStatus.setText(ViewUtil.getTransText("bfr", this, R.string.bfr));
        shareText1.setText(ViewUtil.getTransText("share_text1", this, R.string.share_text1));
        shareText2.setText(ViewUtil.getTransText("share_text2", this, R.string.share_text2));
        shareText3.setText(ViewUtil.getTransText("app_name", this, R.string.app_name));

        // With no stored account the refresh-failure event is posted and setup stops, so no
        // adapter, listener or image is created.
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        // Must run before the adapter is built, since it sets user, which is passed on through
        // setmUser.
        initHeadView();

        // The adc row list is used only when both records have getAdc() above zero. hasHr is true
        // only when both have getHr() above zero.
        if (leftWeight.getAdc() > 0.0F && rightWeight.getAdc() > 0.0F) {
            boolean hasHr = leftWeight.getHr() > 0 && rightWeight.getHr() > 0;

            // The true variant is chosen only when neither record has getRosm() >= getRom(). For
            // example, left 30/40 and right 50/45 makes the right record fail, so false is passed.
            if (!(leftWeight.getRosm() >= leftWeight.getRom()) && !(rightWeight.getRosm() >= rightWeight.getRom())) {
                data = DataUtil.buildListWithAdc(true, hasHr);
            } else {
                data = DataUtil.buildListWithAdc(false, hasHr);
            }
        } else {
            data = DataUtil.buildListWithoutAdc();
        }

        rcyShareOrCompare.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareNormalAdapter(this, data, leftWeight, rightWeight, accountInfo.getWeight_unit());
        adapter.setmUser(user);
        rcyShareOrCompare.setAdapter(adapter);
        // The matching setLoadingComplete calls happen in saveImageToGallery.
        setLoading();
        // Runs once real layout has given the views measured sizes, so the snapshots have true
        // widths and heights.
        rcyShareOrCompare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The dp heights passed here are used only when a view's measured height is zero
                // or less.
                Bitmap one = viewShot(top, SizeUtils.dp2px(105));
                Bitmap two = viewShot(mid, SizeUtils.dp2px(20));
                Bitmap tree = shotRecyclerView(rcyShareOrCompare);
                Bitmap four = viewShot(bt, SizeUtils.dp2px(115));

                Bitmap bitmap = combineBitmapsIntoOnlyOne(one, two, tree, four, ShareActivity.this);
                if (bitmap != null) {
                    saveImageToGallery(ShareActivity.this, bitmap);
                }
                // Unregistering stops later layout passes from capturing and saving the image
                // again.
                rcyShareOrCompare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initHeadView() {
        user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
        // Falls back to the random nickname when no user is stored for this account's uid and
        // active_suid; the avatar is left unchanged in that case.
        if (user == null)
            userName.setText(nickname);
        else
            userName.setText(user.getNickname());
        if (user != null) {
            ImageLoaderUtil.loadUserAvatar(this, user.getPhoto(), ivAvatar, user.getSex());
        }

        // Dashes in the formatted times are turned into slashes for display.
        compareLeftTime.setText(TimeFormatUtil.getYearMonthDayHourMinute(leftWeight.getMeasured_time()).replaceAll("-", "/"));
        compareRightTime.setText(TimeFormatUtil.getYearMonthDayHourMinute(rightWeight.getMeasured_time()).replaceAll("-", "/"));

        String resultDays = TimeFormatUtil.getResultDays(leftWeight.getMeasured_time(), rightWeight.getMeasured_time(), this);
        timeCompareResult.setText(resultDays);

        // A positive diff means the right record is heavier; the helper sets the arrow icon from
        // its sign.
        double diff = rightWeight.getWeight_kg() - leftWeight.getWeight_kg();
        ViewUtil.setViewSatusByCompareResut(diff, weightCompareStatus);

        comparisonDataBmiValue.setText(UnitUtil.getCompareResultStr(rightWeight, leftWeight, accountInfo.getWeight_unit(), 1, true));
        // This runs only when both records have getBfr() above zero. A diff below zero shows
        // "bfr_down", and zero or above shows "add_fat". For example, 22.5 minus 24.0 gives -1.5,
        // which shows "bfr_down" with the value formatted from 1.5.
        if(rightWeight.getBfr()>0&&leftWeight.getBfr()>0) {
            diff = rightWeight.getBfr()-leftWeight.getBfr() ;
            ViewUtil.setViewSatusByCompareResut(diff, ivBfrCompareStatus);
            if (diff>0){
                tvBfrCompareStatus.setText(ViewUtil.getTransText("add_fat", ShareActivity.this, R.string. add_fat));
            } else if(diff <0){
                tvBfrCompareStatus.setText(ViewUtil.getTransText("bfr_down", ShareActivity.this, R.string.  bfr_down));
            }else{
                tvBfrCompareStatus.setText(ViewUtil.getTransText("add_fat", ShareActivity.this, R.string. add_fat));
            }
            comparisonDataFtValue.setText(CalcUtil.getOnePointPercentValue(Math.abs(diff)));
        }else{
            // When either value is missing, the icon gets the neutral 0.0 state and both texts
            // show dashes.
            ViewUtil.setViewSatusByCompareResut(0.0, ivBfrCompareStatus);
            tvBfrCompareStatus.setText("- - ");
            comparisonDataFtValue.setText("- -");
        }

    }


    /**
     * Stacks the four captures vertically on a white background at the width of the second one;
     * activity is used only to resolve the color. Heights of 300, 60, 900 and 345 give 1605,
     * drawing two at y 300, tree at 360 and four at 1605 - 345 = 1260.
     */
    public static Bitmap combineBitmapsIntoOnlyOne(Bitmap one, Bitmap two, Bitmap tree, Bitmap four, Activity activity) {

        int width = two.getWidth();
        int height = one.getHeight() + two.getHeight() + tree.getHeight() + four.getHeight();
        int tempHeight1 = one.getHeight();
        int tempHeight2 = four.getHeight();
        int tempHeight3 = one.getHeight() + two.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas cv = new Canvas(bmp);
        cv.drawColor(ContextCompat.getColor(activity, R.color.white));
        cv.drawBitmap(one, 0, 0, null);
        cv.drawBitmap(two, 0, tempHeight1, null);
        cv.drawBitmap(tree, 0, tempHeight3, null);
        cv.drawBitmap(four, 0, height - tempHeight2, null);

        return bmp;
    }

    /**
     * Captures every adapter item, not just the visible ones, by binding each position into a
     * fresh holder off screen, measuring and drawing it, then stacking the results. Returns null
     * when the list has no adapter.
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
            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;
            // LruCache is not given a sizeOf override here, so it counts each bitmap as one and
            // cacheSize caps the number of entries.
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                // A new holder per position keeps each captured row independent of the views the
                // list is currently showing.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // The width is exact at the list's width and the height is unspecified, so each
                // row takes its natural height.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // The row's height is still added when its cache is null. Later rows then shift
                // up, leaving the extra space at the bottom showing only the background.
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }

            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = view.getBackground();
            // Only a solid ColorDrawable background is painted; any other kind leaves the bitmap
            // transparent under the rows.
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }

            // Rows are drawn in index order, each directly below the previous one, and each cached
            // bitmap is recycled after drawing.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                bitmap.recycle();
            }

        }

        return bigBitmap;
    }


    /**
     * Keeps only the newest image: an existing images/ cache folder is emptied first, then the
     * bitmap is written there as a quality-100 JPEG named by the current milliseconds.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(getCacheDir(), "images/");
        if (!appDir.exists()) {
            appDir.mkdir();
        } else {
            FileUtils.deleteAllInDir(appDir);
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(appDir, fileName);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            // When compress returns false, the stream is closed and an IOException is thrown, so
            // the catch below deletes the partial file.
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
        // Runs after both success and failure. After a failure the file is missing, so getFileUri
        // returns null and the result carries a null "url".
        Intent intent = new Intent();
        uri = getFileUri(this, file);
        intent.putExtra("url", uri);
        setResult(RESULT_OK, intent);
        setLoadingComplete();
        finish();
    }


    /**
     * On API 24 and later it builds a content URI through FileProvider with the given authority,
     * and on older versions a file URI. Returns null when the file is null or does not exist.
     */
    private Uri getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.lansaza.active.cameraalbum.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            return uri;
        }
        return null;

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size, using the screen width and
     * the given height when a dimension is not positive. The view is laid out to that size before
     * drawing.
     */
    private Bitmap viewShot(View view, int height) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0) {
            w = ScreenUtils.getScreenWidth();
        }
        if (h <= 0)
            h = height;
        Bitmap bitmapRet = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmapRet);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bitmapRet;
    }


}
