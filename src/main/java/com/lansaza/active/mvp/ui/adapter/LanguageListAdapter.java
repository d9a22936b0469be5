/*
 * Lists languages with a check mark on each chosen one, and records the layout position of the
 * chosen row seen while binding. preChoosePostion starts at 0 and changes only when a chosen row
 * is bound or the setter is called. As a result, it holds the last chosen row that was bound, not
 * necessarily the current choice when that row is off screen.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.LanguageInfo;

import java.util.List;

public class LanguageListAdapter extends BaseQuickAdapter<LanguageInfo, BaseViewHolder> {

    /**
     * Never reset when a row stops being chosen; only a later bind of a chosen row or a setter
     * call changes it.
     */
    private int preChoosePostion;

    public int getPreChoosePostion() {
        return preChoosePostion;
    }

    public void setPreChoosePostion(int preChoosePostion) {
        this.preChoosePostion = preChoosePostion;
    }

    public LanguageListAdapter(List<LanguageInfo> data) {
        super(R.layout.item_language_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageInfo item) {
        ButterKnife.bind(this, helper.itemView);

        languageName.setText(item.getName());
        if (item.isChoose()) {
            preChoosePostion = helper.getLayoutPosition();
            languageStatus.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the icon's space, unlike INVISIBLE.
            languageStatus.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.language_name)
    AppCompatTextView languageName;
    @BindView(R.id.language_status)
    AppCompatImageView languageStatus;
}
