/*
 * Presents the parcel list as five swipeable pages, each an ExpressageFragment, under a row of
 * five tabs. Tab clicks go through onViewClicked to changeView, which scrolls the ViewPager. The
 * pager's page-selected callback then recolors the tabs, so swiping and clicking both end in the
 * same highlight path. The fragments list is built once in initView and read by the inner adapter,
 * which depends on it being filled before setAdapter. The header also offers a search button that
 * opens FindExpressageActivity and a finish button that closes the screen.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.ui.expressage.fragment.ExpressageFragment;
import com.dorvelix.xiaojiangyizhan.ui.home.FindExpressageActivity;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExpressageListActivity extends BaseActivity {

    @Bind(R.id.act_title_main)
    RelativeLayout actTitleMain;
    @Bind(R.id.titleView)
    AutoLinearLayout titleView;
    @Bind(R.id.tab_0)
    MyTextView tab0;
    @Bind(R.id.tab_1)
    MyTextView tab1;
    @Bind(R.id.tab_2)
    MyTextView tab2;
    @Bind(R.id.tab_3)
    MyTextView tab3;
    @Bind(R.id.tab_4)
    MyTextView tab4;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private MyFrageStatePagerAdapter adapter;//fragment的Adapter
    /**
     * Holds the five pages in tab order; the adapter returns these same instances rather than
     * creating new ones.
     */
    List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expressage_list;
    }

    @Override
    protected void handleResponse(JSONObject response, String tag, boolean requestOk) {

    }

    @Override
    protected void handleError(String tag, String errorMessage, JSONObject result) {

    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        // Page arguments by position: 0→0, 1→66, 2→2, 3→3, 4→-1; positions 1 and 4 are overridden,
        // and the rest pass their own index.
        for (int i = 0; i < 5; i++) {
            if (i==4){
                fragments.add(ExpressageFragment.newInstance(-1));
            }else if (i==1){
                fragments.add(ExpressageFragment.newInstance(66));
            }else {
                fragments.add(ExpressageFragment.newInstance(i));
            }
        }
        adapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // With five pages, a limit of 5 keeps every page alive, so the state adapter never
        // destroys and rebuilds these fragments while the user switches tabs.
        viewpager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initTitle() {
        hideTitleView();
    }

    @Override
    protected void initData() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recolors only on selection; the first page shown at start is not reported here,
                // so the initial tab colors come from the layout.
                switch (i) {
                    case 0:
                        resetTextView(tab0);
                        break;
                    case 1:
                        resetTextView(tab1);
                        break;
                    case 2:
                        resetTextView(tab2);
                        break;
                    case 3:
                        resetTextView(tab3);
                        break;
                    case 4:
                        resetTextView(tab4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 重设TextView
     *
     * @param view
     */
    private void resetTextView(View view) {
        // Resets all five to black first, so exactly one tab ends up red.
        tab0.setTextColor(getResources().getColor(R.color.black));
        tab1.setTextColor(getResources().getColor(R.color.black));
        tab2.setTextColor(getResources().getColor(R.color.black));
        tab3.setTextColor(getResources().getColor(R.color.black));
        tab4.setTextColor(getResources().getColor(R.color.black));
        // The cast requires the passed tab to be a TextView; every caller passes one of the five
        // MyTextView tab fields.
        TextView textView = (TextView) view;
        textView.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * 改变页面
     */
    private void changeView(int position) {
        // When the position changes, this scroll also fires onPageSelected, which recolors the
        // tabs.
        viewpager.setCurrentItem(position, true);
    }

    @OnClick({R.id.search_finish, R.id.search,R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_finish://结束
                finish();
                break;
            case R.id.search://搜索
                UIController.toOtherActivity(mContext, FindExpressageActivity.class);
                break;
            case R.id.tab_0:
                changeView(0);
                break;
            case R.id.tab_1:
                changeView(1);
                break;
            case R.id.tab_2:
                changeView(2);
                break;
            case R.id.tab_3:
                changeView(3);
                break;
            case R.id.tab_4:
                changeView(4);
                break;
        }

    }

    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fragmentManager;

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int i) {
            // Reads the shared list by index, so page positions follow the order built in
            // initView.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
