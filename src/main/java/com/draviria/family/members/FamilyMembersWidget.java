/*
 * Shows a screen of family member lists as swipeable tabs, built from the Family object passed in
 * as the screen parameter. onCreateContent loads the layout, finds the tab strip and pager, and
 * creates the page adapter. onAfterCreate then fills that adapter, so it relies on those three
 * fields already being set. It always adds a members tab, and adds a guest tab only outside
 * transfer mode and only when the presenter allows it. Finally it attaches the adapter to the
 * pager and links the tab strip to the pager.
 */
package com.draviria.family.members;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Family;
import com.flyco.tablayout.SlidingTabLayout;
import com.draviria.family.R;
import com.draviria.family.members.list.FamilyMemberListFragment;

import familymembers.FamilyMembersPresenter;
import familymembers.FamilyMembersView;

import app.common.image.BasePresenter;

import pager.FragmentTitlePagerAdapter;

import listener.OnNormalClickListener;

public class FamilyMembersWidget extends BaseWidget implements FamilyMembersView {

    public FamilyMemberListFragment familyFragment;
    public FamilyMemberListFragment guestFragment;

    public FragmentTitlePagerAdapter pagerAdapter;
    public FamilyMembersPresenter presenter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public FamilyMembersWidget(Context context) {
        super(context);
    }

    public FamilyMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyMembersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Tapping the top-left view goes to backListener, which closes the screen only when the
        // clicked view's id matches view_top_left.
        setViewOnClick(R.id.view_top_left, backListener);
    }


    public OnNormalClickListener backListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left)
                finish();
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily on first request and reused, so onAfterCreate's later
        // presenter.showGuestTab() call depends on this having run first.
        if (null == presenter)
            presenter = new FamilyMembersPresenter(this);
        return presenter;
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        Family family = null;
        try {
            // A failed cast or an exception here leaves family null, which the check below handles
            // by closing the screen.
            family = (Family) getParam();
        } catch (Exception ignored) {
        }
        if (family == null) {
            finish();
            return;
        }
        familyFragment = new FamilyMemberListFragment();
        familyFragment.setupFamily(1, family);//1：家族成员
        pagerAdapter.addFragment(familyFragment, "家族成员(" + family.getUser_num() + "人)");

        // In transfer mode no guest tab is added, and a zero indicator height leaves the single
        // tab without an underline.
        if(!TextUtils.isEmpty(family.getAction())&& TextUtils.equals("transfer", family.getAction())){//转让只用显示家族成员，没有选中效果
            tabLayout.setIndicatorHeight(0);
        }else {
            if (presenter.showGuestTab()) {
                guestFragment= new FamilyMemberListFragment();
                guestFragment.setupFamily(2, family);//2：游客成员
                pagerAdapter.addFragment(guestFragment, "游客成员");
            } else {
                // Same single-tab look when the presenter says guests should not be shown.
                tabLayout.setIndicatorHeight(0);
            }
        }

        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps the neighbouring page's fragment alive, so switching between the two
        // tabs does not recreate either list.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_family_person);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // The adapter is built on the host activity's fragment manager, so the list fragments are
        // managed by the activity.
        pagerAdapter = new FragmentTitlePagerAdapter(getActivity().getSupportFragmentManager());
    }
}
