/*
 * Fills each grid cell of item_question_img_pick from one LocalMedia. The add tile gets a fixed
 * drawable, and each photo gets its compressed file.
 */
package com.lansaza.active.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ImageLoaderUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The feedback photos grid: each picked photo with its delete button, and the add tile (mime type
 * "76") that has none.
 */
public class QuestionImgPickAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public QuestionImgPickAdapter(List<LocalMedia> data) {
        super(R.layout.item_question_img_pick, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // The constant is on the left, so a null mime type does not throw and counts as a photo.
        if ("76".equals(item.getMimeType())) {
            helper.setImageResource(R.id.iv_question_img, R.drawable.avatar_add)
                    .setGone(R.id.iv_question_img_delete, false);
        } else {
            ImageLoaderUtil.loadLocalImage(mContext, item.getCompressPath(), helper.itemView.findViewById(R.id.iv_question_img));
            // Only photo cells register the delete button for child clicks, so the screen's
            // item-child handler never gets a delete from the add tile.
            helper.setGone(R.id.iv_question_img_delete, true)
                    .addOnClickListener(R.id.iv_question_img_delete);
        }
    }
}
