/*
 * Robolectric tests of the post feed, post detail, topic and "me" tab screens, with ServerData
 * acting as the server. setUp() empties the shared post, comment, like and topic stores and signs
 * in user 7. Posts are authored by a separate user 9. Each test opens real activities through
 * Robolectric, idles the main looper so loads and callbacks complete, and then checks adapters,
 * view text, started intents and the ServerData fields the app wrote. The auth-mode feed test
 * switches the shared router's mode and always switches it back.
 */
package dyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import k.i.w.i.m.assemble.activity.KiwiDynamicDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiTopicSquareDetailsActivity;
import k.i.w.i.m.dynamicdetail.DynamicDetailWidgetRabbit;
import k.i.w.i.m.dynamiclist.DynamicFragmentRabbit;
import k.i.w.i.m.dynamiclist.R;
import k.i.w.i.m.topic_square.TopicSquareDetailsWidget;
import navigation.BaseRouter;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {
    /**
     * Shared singleton store; the screens load from it, and tests both seed it and read back what
     * actions wrote.
     */
    private final ServerData data = ServerData.get();
    private User author;

    @Before
    public void setUp() {
        // These stores survive between tests, so they are emptied to keep post ids and counts from
        // leaking across tests.
        data.dynamics.clear();
        data.comments.clear();
        data.likes.clear();
        data.topics.clear();
        data.topicDynamics.clear();
        User me = new User();
        me.setId(7);
        me.setNickname("me");
        RuntimeData.getInstance().setUser(me);
        // The author is not stored in data.users; posts carry this object directly.
        author = new User();
        author.setId(9);
        author.setNickname("author");
    }

    /**
     * Comment and like counts are strings starting at "0", and the post is stored under its id so
     * screens and assertions can find it.
     */
    private Dynamic post(String id) {
        Dynamic d = new Dynamic();
        d.setId(id);
        d.setUser(author);
        d.setContent("post " + id);
        d.setComment_num("0");
        d.setLike_num("0");
        data.dynamics.put(id, d);
        return d;
    }

    /**
     * The param is optional; a null param starts the activity with no extra, which the
     * missing-topic case uses. Idling after setup lets posted loads finish before the caller
     * asserts.
     */
    private <A extends android.app.Activity> A open(Class<A> cls, Serializable param) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (param != null) intent.putExtra(BaseRouter.PARAM, param);
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void feedTabShowsThePostsPageByPageUntilTheLast() {
        for (int i = 0; i < 12; i++) post("p" + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(k.i.w.i.m.assemble.R.id.tab_dynamic).performClick();
        ShadowLooper.idleMainLooper();
        // Fragment index 1 is the page shown by the dynamics tab after the click, as these tests
        // use it.
        DynamicFragmentRabbit feed = (DynamicFragmentRabbit) main.getSupportFragmentManager().getFragments().get(1);
        // Twelve posts load as a first page of 10 that is not marked last. Loading more adds the
        // remaining 2 and marks the last page, and a further load adds nothing.
        assertEquals(10, feed.dynamicAdapter.getItemCount());
        assertFalse(feed.presenter.getListP().isLastPaged());
        feed.onLoadMore(feed.refreshLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(12, feed.dynamicAdapter.getItemCount());
        assertTrue(feed.presenter.getListP().isLastPaged());
        feed.onLoadMore(feed.refreshLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(12, feed.dynamicAdapter.getItemCount());

        // Liking position 0 raises its count string from "0" to "1".
        feed.presenter.like(0);
        ShadowLooper.idleMainLooper();
        assertEquals("1", feed.presenter.getDynamic(0).getLike_num());
        // Presenter positions have no header offset, so position 1 is p1 and the started detail
        // intent carries p1.
        feed.presenter.openDetail(1);
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiDynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", ((UserForm) next.getSerializableExtra(BaseRouter.PARAM)).dynamicid);
    }

    @Test
    public void commentSentOnTheDetailJoinsTheListAndTheCountAndAnEmptyOneIsRefused() {
        post("d1");
        DynamicComment old = new DynamicComment();
        old.setId(100);
        old.setUser_id(9);
        old.setContent("first");
        // The stored comment and a count of "1" agree, so the detail opens with one row.
        data.commentsOf("d1").add(old);
        data.dynamics.get("d1").setComment_num("1");
        KiwiDynamicDetailActivity activity = open(KiwiDynamicDetailActivity.class, new UserForm("d1", false));
        DynamicDetailWidgetRabbit widget = activity.findViewById(R.id.widget);
        assertEquals(1, widget.commentList.adapter.getItemCount());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // A whitespace-only comment is refused with a toast, and the stored comment count stays at
        // 1.
        widget.inputCallback.onSend(0, "  ", "");
        assertEquals(1, data.commentsOf("d1").size());
        assertEquals("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", ShadowToast.getTextOfLatestToast());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        widget.inputCallback.onSend(0, "hello", "");
        ShadowLooper.idleMainLooper();
        assertEquals(2, data.commentsOf("d1").size());
        assertEquals(2, widget.commentList.adapter.getItemCount());
        // The first tab's title ends with the comment count in parentheses; it follows each
        // change, from (1) to (2) here and back to (1) after the delete.
        assertEquals("\u8bc4\u8bba(2)", ((TextView) widget.tabLayout.getTitleView(0)).getText().toString());

        // replyPosition is set to the row being deleted before deleteComment runs, so the list and
        // the title both drop by one.
        widget.replyPosition = 1;
        widget.presenter.deleteComment(data.commentsOf("d1").get(1).getId(), 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, widget.commentList.adapter.getItemCount());
        assertEquals("\u8bc4\u8bba(1)", ((TextView) widget.tabLayout.getTitleView(0)).getText().toString());
    }

    @Test
    public void aCommentTakenOffTheDetailLowersTheTabsCountEvenWhenThePostHasNone() {
        for (String id : new String[]{"d1", "a1"}) {
            // d1 has a count of "2" while a1 has none (null). Both get two stored comments, so the
            // title must come from the loaded list when the post has no count.
            post(id).setComment_num(id.equals("d1") ? "2" : null);
            for (int i = 0; i < 2; i++) {
                DynamicComment c = new DynamicComment();
                // ids come from a running counter, so comments stay unique across both posts.
                c.setId(++data.lastCommentId);
                c.setUser_id(9);
                data.commentsOf(id).add(c);
            }
        }
        DynamicDetailWidgetRabbit widget = open(KiwiDynamicDetailActivity.class, new UserForm("d1", false)).findViewById(R.id.widget);
        // The server has taken the comment off; the post the detail holds was read before that.
        widget.onCommentDeleted(1);
        assertEquals(1, widget.commentList.adapter.getItemCount());
        assertEquals("\u8bc4\u8bba(1)", ((TextView) widget.tabLayout.getTitleView(0)).getText().toString());

        k.i.w.i.m.dynamicdetailauth.DynamicDetailWidgetRabbitAuth auth = open(k.i.w.i.m.assemble.auth.DynamicDetailActivityAuth.class, new UserForm("a1", false)).findViewById(R.id.widget);
        // With a null count on a1, the auth detail still titles the tab (2), matching its two
        // loaded comments.
        assertEquals("\u8bc4\u8bba(2)", ((TextView) auth.tabLayout.getTitleView(0)).getText().toString());
        auth.onCommentDeleted(1);
        assertEquals(1, auth.commentList.adapter.getItemCount());
        assertEquals("\u8bc4\u8bba(1)", ((TextView) auth.tabLayout.getTitleView(0)).getText().toString());
    }

    @Test
    public void aDeletedPostClosesItsDetail() {
        // No post is stored under "gone", so the detail closes itself during setup.
        assertTrue(open(KiwiDynamicDetailActivity.class, new UserForm("gone", false)).isFinishing());
    }

    @Test
    public void topicShowsItsPostsAndAMissingTopicCloses() {
        TopicSquare topic = new TopicSquare();
        topic.setId(3);
        topic.setName("travel");
        data.topics.put(3, topic);
        post("t1");
        post("t2");
        post("other");
        // Only t1 and t2 belong to topic 3; the stored post "other" must not appear in its list.
        data.topicDynamics.put(3, new ArrayList<>(Arrays.asList("t1", "t2")));
        KiwiTopicSquareDetailsActivity activity = open(KiwiTopicSquareDetailsActivity.class, topic);
        TopicSquareDetailsWidget widget = activity.findViewById(R.id.widget);
        assertEquals(2, widget.adapter.getItemCount());
        assertEquals("post t1", widget.presenter.getDynamicItem(0).getContent());
        assertEquals("travel", widget.titleNameView.getText().toString());
        // The topic list shows the single stored topic, and its empty view stays hidden.
        k.i.w.i.m.topicSquare.TopicSquareListWidget list = open(k.i.w.i.m.assemble.activity.TopicSquareListActivityRabbit.class, null).findViewById(R.id.widget);
        assertEquals(1, list.adapter.getItemCount());
        assertEquals(android.view.View.GONE, list.findViewById(R.id.tv_empty).getVisibility());

        // Opening the topic detail with no topic extra finishes the activity.
        assertTrue(open(KiwiTopicSquareDetailsActivity.class, null).isFinishing());
    }

    @Test
    public void meTabShowsTheUserAndSignsInOncePerDay() {
        User me = new User();
        me.setId(7);
        me.setNickname("Lily");
        me.setAvatar_status(1);
        me.setMy_follow_num("3");
        data.users.put("7", me);
        // Two days already signed and not yet today. One tap moves the total to 3 and changes the
        // button text; a second sign-in the same day leaves 3 and shows a toast.
        data.signInDays = 2;
        data.signedToday = false;
        data.signInRewards.clear();
        data.signInRewards.addAll(Arrays.asList("10", "20", "30"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(k.i.w.i.m.assemble.R.id.tab_me).performClick();
        ShadowLooper.idleMainLooper();
        k.i.w.i.m.person.PersonFragmentViewRabbit page = (k.i.w.i.m.person.PersonFragmentViewRabbit) main.getSupportFragmentManager().getFragments().get(1);
        assertEquals("Lily", page.nicknameView.getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_follow_count)).getText().toString());
        assertEquals("ID:7", ((TextView) main.findViewById(R.id.uid_tag_view)).getText().toString());
        assertEquals("\u7b7e\u5230", page.signInButton.getText().toString());

        page.signInButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, data.signInDays);
        assertEquals("\u5df2\u7b7e\u5230", page.signInButton.getText().toString());
        // The repeat goes straight through the presenter rather than the button.
        page.presenter.signIn();
        ShadowLooper.idleMainLooper();
        assertEquals(3, data.signInDays);
        assertEquals("already signed in today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authDetailLoadsCommentsOnOpenAndTakesAComment() {
        post("a1");
        k.i.w.i.m.assemble.auth.DynamicDetailActivityAuth activity = open(k.i.w.i.m.assemble.auth.DynamicDetailActivityAuth.class, new UserForm("a1", false));
        k.i.w.i.m.dynamicdetailauth.DynamicDetailWidgetRabbitAuth widget = activity.findViewById(R.id.widget);
        // The auth detail loads a1's comments when it opens; none are stored, so the list starts
        // empty.
        assertEquals(0, widget.commentList.adapter.getItemCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        widget.chatInputListener.onSend(0, "hi", "");
        ShadowLooper.idleMainLooper();
        assertEquals(1, widget.commentList.adapter.getItemCount());
        assertEquals("\u8bc4\u8bba(1)", ((TextView) widget.tabLayout.getTitleView(0)).getText().toString());
    }

    /**
     * Starts a fresh MainActivity, taps the given tab, and idles so the tab's fragment has loaded.
     */
    private MainActivity tab(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Measures and lays the list out at exactly 720 by 4000 so that view holders exist;
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     */
    private static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call takes the next recorded start intent, so two calls in a row return different
     * intents.
     */
    private static Intent next() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedFeedRowOpensAndLikesItsOwnPost() {
        for (int i = 0; i < 3; i++) post("p" + i);
        DynamicFragmentRabbit feed = (DynamicFragmentRabbit) tab(k.i.w.i.m.assemble.R.id.tab_dynamic).getSupportFragmentManager().getFragments().get(1);
        android.view.View row = row(feed.recyclerView, 1); // row 0 is the header
        assertEquals("post p0", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The click on the row opens p0's detail. The like button in the same row changes only
        // p0's count, leaving p1 at "0".
        row.performClick();
        assertEquals("p0", ((UserForm) next().getSerializableExtra(BaseRouter.PARAM)).dynamicid);
        row.findViewById(R.id.iv_like).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", data.dynamics.get("p0").getLike_num());
        assertEquals("0", data.dynamics.get("p1").getLike_num());
    }

    @Test
    public void meTabSettingsEntryOpensTheSettingsScreen() {
        tab(k.i.w.i.m.assemble.R.id.tab_me).findViewById(R.id.ll_setting).performClick();
        assertEquals(k.i.w.i.m.assemble.activity.KiwiMySettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void meTabMenuWithAProfileLinkOpensThatUsersPage() {
        data.personConfig = new personpage.PersonConfig();
        // The menu's link names user 9, so tapping the row opens that user's detail page with
        // userid 9.
        data.personConfig.getMenus().add(new com.app.model.protocol.bean.TabMenu("guard", "app://users/profile?user_id=9"));
        row(tab(k.i.w.i.m.assemble.R.id.tab_me).findViewById(R.id.rv_menus), 0).performClick();
        Intent next = next();
        assertEquals(k.i.w.i.m.assemble.activity.UserDetailActivityRabbit.class.getName(), next.getComponent().getClassName());
        assertEquals(9, ((UserForm) next.getSerializableExtra(BaseRouter.PARAM)).userid);
    }

    @Test
    public void authFeedTabPagesToTheLastAndAutoplaysTheFirstRowInItsOwnRow() {
        com.app.model.form.VideoForm video = new com.app.model.form.VideoForm();
        video.url = "v0.mp4";
        // p0 and p1 both carry videos, so the first two rows are both candidates for autoplay.
        post("p0").setVideoForm(video);
        for (int i = 1; i < 12; i++) post("p" + i);
        com.app.model.form.VideoForm later = new com.app.model.form.VideoForm();
        later.url = "v1.mp4";
        data.dynamics.get("p1").setVideoForm(later);
        BaseRouter router = app.api.ApiHost.getInstance().getRouter();
        // Switching the shared router into auth mode makes the dynamics tab show the auth feed;
        // the finally block restores it so later tests run in the default mode.
        router.setAuthMode(true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(k.i.w.i.m.assemble.R.id.tab_dynamic).performClick();
            // Idling 100 ms of main looper time lets the feed load and its autoplay attach the
            // player.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            k.i.w.i.m.dynamiclist_auth.DynamicFragmentRabbitAuth feed = (k.i.w.i.m.dynamiclist_auth.DynamicFragmentRabbitAuth) main.getSupportFragmentManager().getFragments().get(1);
            assertEquals(10, feed.listAdapter.getItemCount());
            assertEquals("v0.mp4", feed.videoView.getUrl());
            // The player is attached inside row 0's prepare_view, so p0 plays in its own row.
            assertEquals(feed.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.prepare_view), feed.videoView.getParent());
            // Scrolling settles with the playing row and the next, a video too, on screen: the first one plays on.
            feed.onScrollIdle();
            ShadowLooper.idleMainLooper();
            assertEquals("v0.mp4", feed.videoView.getUrl());
            // Paging matches the default feed: 10 rows first, 12 after loading more with the last
            // page reached, and 12 after a further load.
            feed.onLoadMore(feed.refreshLayout);
            ShadowLooper.idleMainLooper();
            assertEquals(12, feed.listAdapter.getItemCount());
            assertTrue(feed.listPresenter.getListP().isLastPaged());
            feed.onLoadMore(feed.refreshLayout);
            ShadowLooper.idleMainLooper();
            assertEquals(12, feed.listAdapter.getItemCount());
        } finally {
            router.setAuthMode(false);
        }
    }
}
