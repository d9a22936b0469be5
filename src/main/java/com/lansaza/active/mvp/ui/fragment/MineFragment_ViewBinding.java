/*
 * Connects MineFragment's view fields to views found by id in its inflated layout, routes four
 * clickable views to onViewClicked, and undoes all of this in unbind. The constructor fills every
 * field before the fragment can use any of them. The four clickable views are also kept in view1
 * to view4, because unbind clears the target's fields before it detaches their listeners.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an exception naming the field if the layout lacks that id, so every
   * bound view must exist in fragment_mine.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatTextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", AppCompatTextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.top_root, "field 'topRoot' and method 'onViewClicked'");
    target.topRoot = Utils.castView(view, R.id.top_root, "field 'topRoot'", ConstraintLayout.class);
    // Kept here because unbind has already nulled target.topRoot by the time it removes this
    // listener; view2 to view4 serve the same purpose for the other three.
    view1 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_manager, "field 'deviceManager' and method 'onViewClicked'");
    target.deviceManager = Utils.castView(view, R.id.device_manager, "field 'deviceManager'", AppCompatImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member, "field 'addMember' and method 'onViewClicked'");
    target.addMember = Utils.castView(view, R.id.add_member, "field 'addMember'", AppCompatImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_setting, "field 'systemSetting' and method 'onViewClicked'");
    target.systemSetting = Utils.castView(view, R.id.system_setting, "field 'systemSetting'", AppCompatImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcyUserList = Utils.findRequiredViewAsType(source, R.id.rcy_user_list, "field 'rcyUserList'", RecyclerView.class);
    target.menu_device = Utils.findRequiredViewAsType(source, R.id.menu_device, "field 'menu_device'", AppCompatTextView.class);
    target.menu_add_user = Utils.findRequiredViewAsType(source, R.id.menu_add_user, "field 'menu_add_user'", AppCompatTextView.class);
    target.menu_setting = Utils.findRequiredViewAsType(source, R.id.menu_setting, "field 'menu_setting'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Bindings can be cleared only once; a second call throws because target is set to null on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the fragment holds none of the destroyed layout's views
    // after unbind.
    target.userAvatar = null;
    target.userName = null;
    target.userEmail = null;
    target.arrow = null;
    target.topRoot = null;
    target.deviceManager = null;
    target.addMember = null;
    target.systemSetting = null;
    target.rcyUserList = null;
    target.menu_device = null;
    target.menu_add_user = null;
    target.menu_setting = null;

    // Listeners are removed through the saved references, since the matching fields on the target
    // were cleared above.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }

  private MineFragment target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;
}
