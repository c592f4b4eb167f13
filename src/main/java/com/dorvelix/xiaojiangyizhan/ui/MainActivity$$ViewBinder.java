/*
 * Connects MainActivity's annotated view fields and its single click handler to the inflated
 * layout. bind looks up each layout id through the ButterKnife Finder and casts the view into the
 * matching field of the target. For every id listed in onViewClicked's annotation it also attaches
 * a debouncing listener that forwards to target.onViewClicked. unbind later sets the same fields
 * back to null. bind needs a layout that contains every id, since each lookup is required. The
 * field list in unbind mirrors the one in bind and has to be kept in step when a field is added or
 * removed.
 */
package com.dorvelix.xiaojiangyizhan.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.view.MyButton;
import com.dorvelix.xiaojiangyizhan.view.MyLinearLayout;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The type parameter lets the binder write straight into MainActivity's fields and call its
 * handler. It does this directly, so the fields it touches cannot be private to the activity.
 */
public class MainActivity$$ViewBinder<T extends com.dorvelix.xiaojiangyizhan.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is missing from source, and the
   * quoted description names the field or method in that error. Every listener captures the final
   * target, so all clicks reach one onViewClicked that branches on the view id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The drawer gets no listener here; the activity opens and closes it itself when its title
    // button is pressed.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    // castView checks the found view against the field's declared type, so a layout change that
    // swaps the widget class fails at this point, with the description in the message.
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    // A view that is both a field and a click target is looked up once. The description lists both
    // uses, the cast fills the field, and the same view object then receives the listener.
    view = finder.findRequiredView(source, R.id.home_ll_find, "field 'homeLlFind' and method 'onViewClicked'");
    target.homeLlFind = finder.castView(view, R.id.home_ll_find, "field 'homeLlFind'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so a fast double tap starts only one screen. Subclasses
    // override doClick, not onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_ll_up, "field 'homeLlUp' and method 'onViewClicked'");
    target.homeLlUp = finder.castView(view, R.id.home_ll_up, "field 'homeLlUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_ll_list, "field 'homeLlList' and method 'onViewClicked'");
    target.homeLlList = finder.castView(view, R.id.home_ll_list, "field 'homeLlList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_ll_operation, "field 'homeLlOperation' and method 'onViewClicked'");
    target.homeLlOperation = finder.castView(view, R.id.home_ll_operation, "field 'homeLlOperation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_ll_recommend, "field 'homeLlRecommend' and method 'onViewClicked'");
    target.homeLlRecommend = finder.castView(view, R.id.home_ll_recommend, "field 'homeLlRecommend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // Image and text views that the activity only writes to are bound without a listener.
    view = finder.findRequiredView(source, R.id.home_img_recommend, "field 'homeImgRecommend'");
    target.homeImgRecommend = finder.castView(view, R.id.home_img_recommend, "field 'homeImgRecommend'");
    view = finder.findRequiredView(source, R.id.home_tv_recommend, "field 'homeTvRecommend'");
    target.homeTvRecommend = finder.castView(view, R.id.home_tv_recommend, "field 'homeTvRecommend'");
    view = finder.findRequiredView(source, R.id.home_ll_join, "field 'homeLlJoin' and method 'onViewClicked'");
    target.homeLlJoin = finder.castView(view, R.id.home_ll_join, "field 'homeLlJoin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_img_advantage, "field 'homeImgAdvantage'");
    target.homeImgAdvantage = finder.castView(view, R.id.home_img_advantage, "field 'homeImgAdvantage'");
    view = finder.findRequiredView(source, R.id.home_tv_title_head, "field 'homeTvTitleHead'");
    target.homeTvTitleHead = finder.castView(view, R.id.home_tv_title_head, "field 'homeTvTitleHead'");
    view = finder.findRequiredView(source, R.id.home_tv_title_content, "field 'homeTvTitleContent'");
    target.homeTvTitleContent = finder.castView(view, R.id.home_tv_title_content, "field 'homeTvTitleContent'");
    view = finder.findRequiredView(source, R.id.home_tv_title_foot, "field 'homeTvTitleFoot'");
    target.homeTvTitleFoot = finder.castView(view, R.id.home_tv_title_foot, "field 'homeTvTitleFoot'");
    // The refresh layout is only bound here; the activity hands it to setOverScroll when it sets
    // up its title.
    view = finder.findRequiredView(source, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    target.smoothRefreshLayout = finder.castView(view, R.id.smoothRefreshLayout, "field 'smoothRefreshLayout'");
    // The head image gets a listener like the other entries, but the activity disables it in both
    // branches of onStart, so touching it produces no click while it stays disabled.
    view = finder.findRequiredView(source, R.id.mine_img_head, "field 'mineImgHead' and method 'onViewClicked'");
    target.mineImgHead = finder.castView(view, R.id.mine_img_head, "field 'mineImgHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_img_icon, "field 'mineImgIcon'");
    target.mineImgIcon = finder.castView(view, R.id.mine_img_icon, "field 'mineImgIcon'");
    view = finder.findRequiredView(source, R.id.mine_tv_no_login, "field 'mineTvNoLogin'");
    target.mineTvNoLogin = finder.castView(view, R.id.mine_tv_no_login, "field 'mineTvNoLogin'");
    view = finder.findRequiredView(source, R.id.mine_btn_login, "field 'mineBtnLogin' and method 'onViewClicked'");
    target.mineBtnLogin = finder.castView(view, R.id.mine_btn_login, "field 'mineBtnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_btn_register, "field 'mineBtnRegister' and method 'onViewClicked'");
    target.mineBtnRegister = finder.castView(view, R.id.mine_btn_register, "field 'mineBtnRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_tv_account, "field 'mineTvAccount'");
    target.mineTvAccount = finder.castView(view, R.id.mine_tv_account, "field 'mineTvAccount'");
    view = finder.findRequiredView(source, R.id.mine_tv_name, "field 'mineTvName'");
    target.mineTvName = finder.castView(view, R.id.mine_tv_name, "field 'mineTvName'");
    view = finder.findRequiredView(source, R.id.mine_tv_hi, "field 'mineTvHi'");
    target.mineTvHi = finder.castView(view, R.id.mine_tv_hi, "field 'mineTvHi'");
    view = finder.findRequiredView(source, R.id.mine_tv_minedata, "field 'mineTvMinedata' and method 'onViewClicked'");
    target.mineTvMinedata = finder.castView(view, R.id.mine_tv_minedata, "field 'mineTvMinedata'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_tv_changge_psd, "field 'mineTvChanggePsd' and method 'onViewClicked'");
    target.mineTvChanggePsd = finder.castView(view, R.id.mine_tv_changge_psd, "field 'mineTvChanggePsd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_tv_price, "field 'mineTvPrice' and method 'onViewClicked'");
    target.mineTvPrice = finder.castView(view, R.id.mine_tv_price, "field 'mineTvPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_tv_msg_price, "field 'mineTvMsgPrice' and method 'onViewClicked'");
    target.mineTvMsgPrice = finder.castView(view, R.id.mine_tv_msg_price, "field 'mineTvMsgPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_tv_mycard, "field 'mineTvMycard' and method 'onViewClicked'");
    target.mineTvMycard = finder.castView(view, R.id.mine_tv_mycard, "field 'mineTvMycard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mine_tv_set, "field 'mineTvSet' and method 'onViewClicked'");
    target.mineTvSet = finder.castView(view, R.id.mine_tv_set, "field 'mineTvSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // The logged-in container has no listener; onStart shows or hides it depending on whether the
    // stored user has a token.
    view = finder.findRequiredView(source, R.id.mine_ll_login, "field 'mineLlLogin'");
    target.mineLlLogin = finder.castView(view, R.id.mine_ll_login, "field 'mineLlLogin'");
    // These last two ids have no field, only the click forward. unbind therefore has nothing to
    // clear for them, and the views keep their listener.
    view = finder.findRequiredView(source, R.id.home_ll_taketheList, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_ll_stranded_in_a, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Sets every field written in bind back to null. It does not remove the click listeners, and any
   * of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.homeLlFind = null;
    target.homeLlUp = null;
    target.homeLlList = null;
    target.homeLlOperation = null;
    target.homeLlRecommend = null;
    target.homeImgRecommend = null;
    target.homeTvRecommend = null;
    target.homeLlJoin = null;
    target.homeImgAdvantage = null;
    target.homeTvTitleHead = null;
    target.homeTvTitleContent = null;
    target.homeTvTitleFoot = null;
    target.smoothRefreshLayout = null;
    target.mineImgHead = null;
    target.mineImgIcon = null;
    target.mineTvNoLogin = null;
    target.mineBtnLogin = null;
    target.mineBtnRegister = null;
    target.mineTvAccount = null;
    target.mineTvName = null;
    target.mineTvHi = null;
    target.mineTvMinedata = null;
    target.mineTvChanggePsd = null;
    target.mineTvPrice = null;
    target.mineTvMsgPrice = null;
    target.mineTvMycard = null;
    target.mineTvSet = null;
    target.mineLlLogin = null;
  }
}
