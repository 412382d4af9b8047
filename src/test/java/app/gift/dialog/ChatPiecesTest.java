/*
 * Robolectric tests for chat and gift UI pieces: a gift quantity dialog, a user options dialog,
 * and the medal, more-menu, emoticon, pager and preview adapters. Dialog and adapter state is
 * checked through their views after clicks. list and row lay a RecyclerView out by hand at
 * 1000x2000 so its view holders exist and can be clicked.
 */
package app.gift.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.WishChild;
import com.app.svga.SVGAImageView;
import com.app.util.SPManager;
import com.bravatro.kiwi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.input.ChatMoreAdapter;
import app.chat.input.EmoticonAdapter;
import app.chat.input.EmoticonImageAdapter;
import app.chat.input.ExpressionPreviewAdapter;
import app.chat.input.GridPagerAdapter;
import app.model.option.OptionItem;
import chatmenu.MenuItem;
import navigation.BaseRouter;

@RunWith(RobolectricTestRunner.class)
public class ChatPiecesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Without this manual measure and layout, findViewHolderForAdapterPosition in row would find
     * no holders.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void singleGiftDefaultsToTheLastQuantityAndSendsThePickedOne() {
        int[] sent = {0};
        // The lambda records the quantity sent; the gift argument is ignored.
        SingleGiftDialog dialog = new SingleGiftDialog(activity, (num, gift) -> { sent[0] = num; return null; });
        List<WishChild> children = new ArrayList<>();
        for (int n : new int[]{1, 10, 99}) { WishChild c = new WishChild(); c.setNum(n); children.add(c); }
        Gift gift = new Gift();
        gift.setPrice(10);
        gift.setIntimacy(2);
        dialog.setData(children, gift);
        dialog.show();
        assertEquals(3, dialog.adapter.getItemCount());
        // The dialog starts on the last child's quantity, 99.
        assertEquals("送 99 个", dialog.tvNum.getText().toString());
        // Worked numbers: price 99 x 10 = 990 and intimacy 99 x 2 = 198.
        assertEquals("990钻石(亲密度+198°C)", dialog.tvPrice.getText().toString());

        // Clicking the quantity label selects it; picking a row must deselect it and show that
        // row's quantity.
        dialog.tvNum.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.tvNum.isSelected());
        // The gift list is laid out by hand so row 1 has a view holder to click.
        dialog.giftList.measure(1000, 2000);
        dialog.giftList.layout(0, 0, 1000, 2000);
        row(dialog.giftList, 1).performClick();
        assertEquals("送 10 个", dialog.tvNum.getText().toString());
        assertFalse(dialog.tvNum.isSelected());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirm must send the chosen 10 and close the dialog.
        assertEquals(10, sent[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void userCategoryListsOptionsAndReportsThePickedOne() {
        User user = new User();
        user.setId(42);
        // With noble level 2 the noble background image must get a drawable.
        user.setNoble_level(2);
        // The first option carries a red text color and a tip; the second has only a label.
        List<OptionItem> items = Arrays.asList(new OptionItem("拉黑", 0xFFFF0000, "new"),
                new OptionItem(activity.getString(R.string.cancel)));
        UserCategoryDialog dialog = new UserCategoryDialog(activity, items, user);
        int[] picked = {-1};
        dialog.setListener((position, obj) -> picked[0] = position);
        dialog.show();
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_noble_bg)).getDrawable());
        RecyclerView rv = dialog.recyclerView;
        rv.measure(1000, 2000);
        rv.layout(0, 0, 1000, 2000);
        // Only the option with a tip shows tv_tip, and its name uses the given color.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_tip).getVisibility());
        assertEquals(0xFFFF0000, ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_tip).getVisibility());
        row(rv, 1).performClick();
        assertEquals(1, picked[0]);
        // Picking an option reports its position and closes the dialog.
        assertFalse(dialog.isShowing());

        // A tap on the avatar opens that user's profile.
        new UserCategoryDialog(activity, items, user).findViewById(R.id.iv_avatar).performClick();
        // The started activity must carry a UserForm under BaseRouter.PARAM holding user id 42.
        Object form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras().get(BaseRouter.PARAM);
        assertEquals(42, ((UserForm) form).userid);
    }

    @Test
    public void medalsShowLastFirstAsAnimationOrIcon() throws Exception {
        Medals animated = new Medals();
        animated.setSvga_url(File.createTempFile("medal", ".svga").getPath());
        Medals icon = new Medals();
        icon.setIcon_url("http://x/medal.png");
        // The list holds icon, null, animated; the adapter is expected to reverse it in place, so
        // animated moves to index 0 and the null stays at index 1.
        List<Medals> medals = new ArrayList<>(Arrays.asList(icon, null, animated));
        RecyclerView rv = list(new MedalAdapter(activity, medals));
        assertSame(animated, medals.get(0));
        // The medal with an svga_url must get a loaded SVGA video entity.
        assertNotNull(((SVGAImageView) row(rv, 0).findViewById(R.id.iv_image)).getVideoEntity());
        SVGAImageView last = row(rv, 2).findViewById(R.id.iv_image);
        assertNull(last.getVideoEntity());
        // The icon-only medal has no video entity and shows the icon_default_avatar resource.
        assertEquals(R.mipmap.icon_default_avatar, shadowOf(last.getDrawable()).getCreatedFromResId());
        // The null medal leaves the image empty.
        assertNull(((ImageView) row(rv, 1).findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void moreMenuMarksTheUnseenFlowerAndReportsKeys() {
        List<MenuItem> items = Arrays.asList(new MenuItem(R.mipmap.icon_emoticon_delete, R.string.cancel, "love_flower"),
                new MenuItem(0, 0, "photo"));
        ChatMoreAdapter adapter = new ChatMoreAdapter(activity, items);
        List<String> keys = new ArrayList<>();
        // Each tapped key is added to the list, so the list records which items were tapped.
        adapter.setListener(keys::add);
        GridView grid = new GridView(activity);
        View flower = adapter.getView(0, null, grid);
        assertEquals(View.VISIBLE, flower.findViewById(R.id.av_point).getVisibility());
        View photo = adapter.getView(1, null, grid);
        // Items other than love_flower keep the dot INVISIBLE.
        assertEquals(View.INVISIBLE, photo.findViewById(R.id.av_point).getVisibility());
        photo.findViewById(R.id.root_view).performClick();
        assertEquals(Arrays.asList("photo"), keys);
        // After the love_flower_click flag is stored, rebinding the same view must hide the dot.
        SPManager.getInstance().putBoolean("love_flower_click", true);
        assertEquals(View.INVISIBLE, adapter.getView(0, flower, grid).findViewById(R.id.av_point).getVisibility());
    }

    @Test
    public void emoticonPagesEndInDeleteAndPageThroughTheGrids() {
        GridView[] pages = new GridView[3];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new GridView(activity);
            pages[i].setAdapter(new EmoticonAdapter(activity, Arrays.asList(new Emoticon())));
        }
        EmoticonAdapter emoticons = (EmoticonAdapter) pages[0].getAdapter();
        // With one emoticon in the page, the last cell must show the delete icon.
        ImageView delete = emoticons.getView(emoticons.getCount() - 1, null, pages[0]).findViewById(R.id.image);
        assertEquals(R.mipmap.icon_emoticon_delete, shadowOf(delete.getDrawable()).getCreatedFromResId());

        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager, new FrameLayout.LayoutParams(1000, 1000));
        pager.setAdapter(new GridPagerAdapter(pages));
        pager.measure(1000, 1000);
        pager.layout(0, 0, 1000, 1000);
        // ViewPager's default offscreen limit of 1 keeps page 1 attached beside page 0; after
        // jumping to page 2, page 0 is detached and page 2 attached.
        assertSame(pager, pages[1].getParent());
        pager.setCurrentItem(2, false);
        assertNull(pages[0].getParent());
        assertSame(pager, pages[2].getParent());
    }

    @Test
    public void emoticonImageTapCarriesTheKeywordSetLater() {
        EmoticonImageAdapter adapter = new EmoticonImageAdapter();
        EmoticonImage image = new EmoticonImage();
        image.setFile_url("http://x/a.gif");
        adapter.setImages(Arrays.asList(image));
        RecyclerView rv = list(adapter);
        List<EmoticonImage> chosen = new ArrayList<>();
        adapter.setListener(chosen::add);
        // The keyword is set after the listener and after layout, yet the tapped image must still
        // carry it.
        adapter.setKeyword("hi");
        row(rv, 0).performClick();
        assertEquals("hi", chosen.get(0).getEmoticon_keyword());
    }

    @Test
    public void previewCellsShowTheirTextAndShareTheListener() {
        ExpressionPreviewAdapter adapter = new ExpressionPreviewAdapter(Arrays.asList("hello", "bye"), activity);
        List<CharSequence> clicked = new ArrayList<>();
        // One listener serves every cell and reads the tapped TextView's text.
        adapter.setOnItemClickListener(v -> clicked.add(((TextView) v).getText()));
        RecyclerView rv = list(adapter);
        row(rv, 1).findViewById(R.id.tv_item).performClick();
        assertEquals("bye", clicked.get(0).toString());
    }
}
