/*
 * Robolectric tests for the family screens: the ranking, the member and guest lists with their
 * role-based menus, join applications, the family home with its tabs and banners, joining a
 * family, and entering the voice room. Each test seeds the store from ServerData.get() through
 * family() and user(), then opens a screen with start(). Data must be seeded before start(),
 * because start() drains the main looper right after setup and the assertions read what was bound
 * then. The helpers names(), texts() and clickText() walk the rendered view tree so that tests can
 * assert on, and click, the text a user would see.
 */
package com.draviria.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.draviria.family.members.list.FamilyMemberListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;
import com.draviria.family.list.FamilyListPageWidget;
import com.draviria.family.recommend.FamilyRecommendFragment;

import k.i.w.i.m.assemble.activity.KiwiFamilyApplyActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyListPageActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyMembersActivity;
import k.i.w.i.m.assemble.activity.RankForFamilyActivity;
import permission.PermissionManager;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class FamilyScreensTest {
    /**
     * Store the screens read from and write to; tests seed it beforehand and inspect it afterwards
     * to see what a click changed.
     */
    private final ServerData data = ServerData.get();
    /**
     * The viewing user (id 1), a patriarch unless a test lowers the role.
     */
    private User me;

    @Before
    public void seed() {
        // Clears every collection a test seeds so families, members, tabs and banners from an
        // earlier test never appear; a page size of 10 holds every list seeded here on one page,
        // except where memberListPagesUntilTheLastPage lowers it.
        data.families.clear();
        data.familyUsers.clear();
        data.tabFamilies.clear();
        data.familyTabs.clear();
        data.banners.clear();
        data.pageSize = 10;
        me = user(1, "me", Family.ROLE_PATRIARCH);
        // Registers me as the current user, so the screens treat id 1 as the viewer.
        RuntimeData.getInstance().setUser(me);
    }

    /**
     * Builds a bare user bean without registering it anywhere; family() or a server list has to
     * receive it before a screen can show it.
     */
    static User user(int id, String name, int role) {
        User user = new User();
        user.setId(id);
        user.setNickname(name);
        user.setFamily_role(role);
        return user;
    }

    /**
     * Registers the family under its id as a string and appends each member to that family's
     * FAMILY_MEMBERS list, with user_num taken from the member count; family(7, "F", 0, 0, me,
     * bob) gives user_num 2 and members [me, bob]. Calling it again with the same id replaces the
     * family but appends the members a second time.
     */
    Family family(int id, String name, int day, int total, User... members) {
        Family family = new Family();
        family.setId(id);
        family.setName(name);
        family.setDay_score(day);
        family.setTotal_score(total);
        family.setUser_num(members.length);
        data.families.put(String.valueOf(id), family);
        for (User member : members) {
            data.familyList(id, ServerData.FAMILY_MEMBERS).add(member);
        }
        return family;
    }

    static List<String> names(RecyclerView list) {
        // Lays the list out at exactly 720x2000 so the RecyclerView creates its child rows; only
        // rows that fit in those 2000 pixels are read, in on-screen order.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_family_name);
            // Family rows carry tv_family_name and member rows carry tv_name, so one helper reads
            // both kinds of list.
            name = name != null ? name : list.getChildAt(i).findViewById(R.id.tv_name);
            // A row with neither text view is recorded as "banner", which is how the family home
            // test finds its banner row among the family rows.
            names.add(name != null ? name.getText().toString() : "banner");
        }
        return names;
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text; a return
     * happens only at the level where the match is found, so the outer loops keep scanning after a
     * nested search ends.
     */
    static void clickText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            } else if (child instanceof ViewGroup) {
                clickText((ViewGroup) child, text);
            }
        }
    }

    /**
     * Appends the text of every TextView in depth-first order, which is the on-screen order of a
     * vertical menu, so whole menus can be compared as lists.
     */
    static List<String> texts(ViewGroup root, List<String> into) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView) {
                into.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                texts((ViewGroup) child, into);
            }
        }
        return into;
    }

    /**
     * Returns null when no dialog was ever shown or the latest one is no longer showing, which
     * lets a test assert that a click opened no menu.
     */
    static ViewGroup dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : (ViewGroup) dialog.getWindow().getDecorView();
    }

    private <A extends BaseActivity> A start(Class<A> type, Intent intent) {
        // setup() runs create, start and resume; idling afterwards runs whatever setup posted to
        // the main looper before the test reads any views.
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private Intent intent(Class<?> type, java.io.Serializable param) {
        // The screen's argument goes under BaseRouter.PARAM; these tests pass either a Family bean
        // or a family id as a string.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(navigation.BaseRouter.PARAM, param);
    }

    /**
     * Page 0 of the members pager lists the members and page 1 lists the guests.
     */
    private FamilyMemberListFragment memberPage(KiwiFamilyMembersActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (FamilyMemberListFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    @Test
    public void rankingShowsEachPeriodInItsOrder() {
        // Day scores 1, 3, 2, 0 and total scores 30, 10, 20, 40 give two distinct orders: by day
        // score descending B, C, A, D, and by total score descending D, A, C, B.
        family(1, "A", 1, 30);
        family(2, "B", 3, 10);
        family(3, "C", 2, 20);
        family(4, "D", 0, 40);
        RankForFamilyActivity activity = start(RankForFamilyActivity.class, null);
        ViewPager pager = activity.findViewById(R.id.vp);

        // The first page ranks by day score.
        assertEquals(List.of("B", "C", "A", "D"), names(activity.findViewById(R.id.rv)));
        // Page 2 is the all-time tab, ordered by total score; idling lets it load before it is
        // read.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();

        Fragment all = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals(List.of("D", "A", "C", "B"), names(all.getView().findViewById(R.id.rv)));
    }

    @Test
    public void aRankingOfThreeShowsNoEmptyHint() {
        family(1, "A", 1, 30);
        family(2, "B", 3, 10);
        family(3, "C", 2, 20);
        RankForFamilyActivity activity = start(RankForFamilyActivity.class, null);
        assertEquals(List.of("B", "C", "A"), names(activity.findViewById(R.id.rv)));
        // With three entries the list is not treated as empty, so the empty hint stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void patriarchKicksAMemberAfterConfirming() {
        User bob = user(2, "bob", Family.ROLE_MEMBER);
        Family family = family(7, "F", 0, 0, me, bob);
        // The viewer's role in this family decides which actions the member menu offers.
        family.setRole(Family.ROLE_PATRIARCH);
        KiwiFamilyMembersActivity activity = start(KiwiFamilyMembersActivity.class, intent(KiwiFamilyMembersActivity.class, family));
        FamilyMemberListFragment page = memberPage(activity, 0);

        // Row 1 is bob, since members are listed in seeding order with me at row 0.
        page.onItemClick(1);
        clickText(dialogRoot(), "踢出家族");
        // Choosing kick only opens a confirmation, so bob must still be a member at this point.
        assertTrue(data.familyList(7, ServerData.FAMILY_MEMBERS).contains(bob));
        clickText(dialogRoot(), "确定");
        ShadowLooper.idleMainLooper();

        // After confirming, both the server's member list and the rendered list are down to the
        // viewer alone.
        assertEquals(List.of(me), data.familyList(7, ServerData.FAMILY_MEMBERS));
        assertEquals(List.of("me"), names(page.recyclerView));
    }

    @Test
    public void menusFollowTheViewersRole() {
        User boss = user(2, "boss", Family.ROLE_PATRIARCH);
        // The viewer is an elder, and the members are listed as me, boss, cat.
        me.setFamily_role(Family.ROLE_ELDER);
        Family family = family(7, "F", 0, 0, me, boss, user(3, "cat", Family.ROLE_MEMBER));
        family.setRole(Family.ROLE_ELDER);
        FamilyMemberListFragment page = memberPage(start(KiwiFamilyMembersActivity.class, intent(KiwiFamilyMembersActivity.class, family)), 0);

        // Row 1 is the patriarch, whom an elder may only view; row 2 is an ordinary member, whom
        // an elder may also mute and kick.
        page.onItemClick(1);
        assertEquals(List.of("查看资料", "取消"), texts(dialogRoot(), new ArrayList<>()));
        page.onItemClick(2);
        assertEquals(List.of("查看资料", "禁言", "踢出家族", "取消"), texts(dialogRoot(), new ArrayList<>()));

        // Once the viewer's family role drops to member, a click on a row opens no menu; the
        // earlier menu is dismissed first so that dialogRoot() does not still see it showing.
        family.setRole(Family.ROLE_MEMBER);
        ShadowDialog.getLatestDialog().dismiss();
        page.onItemClick(2);
        assertNull(dialogRoot());
    }

    @Test
    public void memberListPagesUntilTheLastPage() {
        // With a page size of 2 and three members, the first load returns 2 users and the first
        // load-more returns the third; the second load-more checks that loading past the end adds
        // nobody and leaves the list marked as on its last page.
        data.pageSize = 2;
        Family family = family(7, "F", 0, 0, me, user(2, "b", 0), user(3, "c", 0));
        FamilyMemberListFragment page = memberPage(start(KiwiFamilyMembersActivity.class, intent(KiwiFamilyMembersActivity.class, family)), 0);
        assertEquals(2, page.presenter.getUsers().size());

        page.onLoadMore(null);
        ShadowLooper.idleMainLooper();
        page.onLoadMore(null);
        ShadowLooper.idleMainLooper();

        assertEquals(3, page.presenter.getUsers().size());
        assertTrue(page.presenter.getPageInfo().isLastPaged());
    }

    @Test
    public void agreedApplicantJoinsAndExitNoticesShowEmpty() {
        // The applicant has no family role yet; the apply screen takes the family id as a string.
        User ann = user(5, "ann", Family.ROLE_NONE);
        family(7, "F", 0, 0, me);
        data.familyList(7, ServerData.FAMILY_APPLIES).add(ann);
        KiwiFamilyApplyActivity activity = start(KiwiFamilyApplyActivity.class, intent(KiwiFamilyApplyActivity.class, "7"));
        View applies = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        RecyclerView list = applies.findViewById(R.id.recyclerview);
        assertEquals(List.of("ann"), names(list));

        // Agreeing with no row selected changes nothing, so ann is still an applicant; tapping her
        // row selects her, and agreeing then moves her into the members.
        applies.findViewById(R.id.tv_agree).performClick();
        assertTrue(data.familyList(7, ServerData.FAMILY_APPLIES).contains(ann));
        list.getChildAt(0).performClick();
        applies.findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(data.familyList(7, ServerData.FAMILY_MEMBERS).contains(ann));
        // Her application was the only one, so the applications tab now shows its empty hint; the
        // exits tab was never seeded and shows its empty hint as well.
        assertEquals(View.VISIBLE, applies.findViewById(R.id.tv_empty).getVisibility());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View exits = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getItem(1).getView();
        assertEquals(View.VISIBLE, exits.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void familyHomeShowsMyFamilyAndATabWithOneBannerRow() {
        // The viewer belongs to "Mine", which the home header shows; the "hot" tab gets five
        // families and the "family" banner slot gets one banner.
        family(7, "Mine", 0, 0, me);
        data.familyTabs.add(new TabMenu("hot", "hot"));
        List<Family> hot = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            hot.add(family(10 + i, "f" + i, 0, 0));
        }
        data.tabFamilies.put("hot", hot);
        data.banners.put("family", List.of(new Banner("", "")));
        KiwiFamilyListPageActivity activity = start(KiwiFamilyListPageActivity.class, null);
        FamilyListPageWidget widget = activity.findViewById(R.id.widget);

        assertEquals("Mine", ((TextView) activity.findViewById(R.id.tv_family_name)).getText().toString());
        FamilyRecommendFragment tab = (FamilyRecommendFragment) widget.tabPagerAdapter.getFragment(0);
        // The banner row sits after the third family, giving f0, f1, f2, banner, f3, f4.
        assertEquals(List.of("f0", "f1", "f2", "banner", "f3", "f4"), names(tab.getView().findViewById(R.id.recyclerview)));
        // Refreshing and then feeding the presenter its own list again must not insert a second
        // banner row; the banner stays at index 3.
        widget.onRefresh(null);
        ShadowLooper.idleMainLooper();
        tab.presenter.updateFamilyList(tab.presenter.getFamilyList());
        int bannerRows = 0;
        for (Family family : tab.presenter.getFamilies()) {
            bannerRows += family.getBanners() != null ? 1 : 0;
        }
        assertEquals(1, bannerRows);
        assertTrue(tab.presenter.getFamilyAt(3).getBanners() != null);
    }

    @Test
    public void familyHomeWithoutAFamilyOffersToCreateOne() {
        // Nothing is seeded, so the viewer has no family and the header offers the create-family
        // layout in place of a family's info.
        KiwiFamilyListPageActivity activity = start(KiwiFamilyListPageActivity.class, null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_top_no_family_info_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_top_family_info_layout).getVisibility());
    }

    @Test
    public void familyRowOpensItsDetailAndBannerItsLink() {
        data.familyTabs.add(new TabMenu("hot", "hot"));
        List<Family> hot = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            hot.add(family(10 + i, "f" + i, 0, 0));
        }
        data.tabFamilies.put("hot", hot);
        data.banners.put("family", List.of(new Banner("", "https://example.com/a")));
        KiwiFamilyListPageActivity activity = start(KiwiFamilyListPageActivity.class, null);
        FamilyListPageWidget widget = activity.findViewById(R.id.widget);
        RecyclerView list = widget.tabPagerAdapter.getFragment(0).getView().findViewById(R.id.recyclerview);
        // Lays the rows out so that children exist to be clicked.
        names(list);

        // Child 1 is f1 with id 11, and its detail screen receives that id as a string.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(KiwiFamilyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra(navigation.BaseRouter.PARAM));
        ((ViewGroup) ((ViewGroup) list.getChildAt(3)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void patriarchMutesAndKicksAGuest() {
        User guest = user(5, "guest", Family.ROLE_NONE);
        Family family = family(7, "F", 0, 0, me);
        family.setRole(Family.ROLE_PATRIARCH);
        data.familyList(7, ServerData.FAMILY_GUESTS).add(guest);
        KiwiFamilyMembersActivity activity = start(KiwiFamilyMembersActivity.class, intent(KiwiFamilyMembersActivity.class, family));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView list = memberPage(activity, 1).recyclerView;
        names(list);

        // The guest is row 0; muting marks the stored guest as forbidden, and kicking followed by
        // confirming empties the guest list.
        list.getChildAt(0).performClick();
        clickText(dialogRoot(), "禁言");
        ShadowLooper.idleMainLooper();
        assertTrue(data.familyList(7, ServerData.FAMILY_GUESTS).get(0).isForbidden());
        list.getChildAt(0).performClick();
        clickText(dialogRoot(), "踢出家族");
        clickText(dialogRoot(), "确定");
        ShadowLooper.idleMainLooper();
        assertTrue(data.familyList(7, ServerData.FAMILY_GUESTS).isEmpty());
    }

    @Test
    public void userWhoJoinsIsListedAsAMember() {
        // The family starts with only its patriarch; the family page is opened before the router
        // shows the join dialog.
        Family family = family(7, "F", 0, 0, user(2, "boss", Family.ROLE_PATRIARCH));
        start(KiwiFamilyListPageActivity.class, null);
        app.api.ApiHost.getInstance().getRouter().showFamilyDialog(family);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();

        FamilyMemberListFragment page = memberPage(start(KiwiFamilyMembersActivity.class, intent(KiwiFamilyMembersActivity.class, family)), 0);
        // Confirming the join appends the viewer after the existing members.
        assertEquals(List.of("boss", "me"), names(page.recyclerView));
    }

    @Test
    public void cancelledMicRequestOpensNoVoiceRoom() {
        Family family = family(7, "F", 0, 0, me);
        KiwiFamilyListPageActivity activity = start(KiwiFamilyListPageActivity.class, null);
        // Microphone permission has not been granted, so joining the room first starts the system
        // permission request.
        app.api.ApiHost.getInstance().getRouter().joinLantaRen(family);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Answering with empty permission and result arrays, as a cancelled request does, must
        // start no voice room activity.
        activity.onRequestPermissionsResult(PermissionManager.REQUEST_CALL, new String[0], new int[0]);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
