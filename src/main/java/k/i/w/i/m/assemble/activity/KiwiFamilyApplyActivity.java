/*
 * Builds two tabs in a ViewPager for the family id passed as the screen's parameter: join
 * applications and exit notices, each fragment given its server list type. The SlidingTabLayout
 * takes its tabs from the pager once the adapter is set, and the top-left view closes the screen.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.draviria.family.exit.FamilyExitNotifyFragment;
import com.draviria.family.joinapply.FamilyApplyListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import k.i.w.i.m.assemble.R;
import pager.FragmentTitlePagerAdapter;

/** A family's join applications and exit notices, one tab each; the parameter is the family id. */
public class KiwiFamilyApplyActivity extends BaseActivity {
    /** The lists' kinds on the server: join applications and members who left. */
    public static final String TYPE_APPLY = "3";
    public static final String TYPE_EXIT = "4";

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_apply);
        super.onCreateContent(savedInstanceState);
        String familyId = getParamStr();
        FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getSupportFragmentManager());
        // Tab order follows the addFragment calls: applications first, exits second.
        adapter.addFragment(FamilyApplyListFragment.newInstance(TYPE_APPLY, familyId), getString(R.string.family_tab_apply));
        adapter.addFragment(FamilyExitNotifyFragment.newInstance(TYPE_EXIT, familyId), getString(R.string.family_tab_exit));
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        ((SlidingTabLayout) findViewById(R.id.slidingTabLayout)).setViewPager(viewPager);
        findViewById(R.id.view_top_left).setOnClickListener(v -> finish());
    }
}
