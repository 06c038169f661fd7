/*
 * Loads the navigation list from the server when the fragment is set up and again each time it
 * resumes. It stores the response list in tabList and replaces the previous list on each success.
 * It also implements the tab selection and ViewPager page change callbacks.
 */
package com.norlabex.huopin.fragment;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseFragment;
import com.norlabex.huopin.bean.NavigeteEntity;
import com.norlabex.huopin.net.HttpHelper;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class HomeFragment extends BaseFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {


    private PagerAdapter adapter;
    private List<NavigeteEntity.ResponseBean> tabList = new ArrayList<>();
    private ArrayList<CustomTabEntity> customTabEntityList = new ArrayList<>();
    private List<BaseFragment> fragmentList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        getNavigate();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume so that tabList follows the server's current navigation
        // list.
        getNavigate();
    }

    /**
     * The request is asynchronous and only onSuccess acts on the result; on an error or a
     * cancellation tabList keeps its old contents.
     */
    private void getNavigate() {
        HttpHelper.getNavigate(new Callback.CommonCallback<NavigeteEntity>() {
            @Override
            public void onSuccess(NavigeteEntity navigeteEntity) {

                tabList = navigeteEntity.getResponse();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
