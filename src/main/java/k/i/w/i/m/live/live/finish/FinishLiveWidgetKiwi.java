/*
 * Shows an anchor's end-of-live summary: on creation it reads a parameter string and closes at
 * once if it is empty; otherwise it asks the presenter to load the room and its data. The
 * presenter answers through bindRoom, which fills the header views, and setContributeVisible,
 * which shows or hides the contributor title and redraws the grid. The presenter is built lazily
 * in getPresenter, which also creates the image loader, and initViews hands the presenter field to
 * the contributor adapter as it stands at that moment. Tapping a contributor opens its click URL,
 * and the back-home view closes the widget.
 */
package k.i.w.i.m.live.live.finish;

import finishlive.ContributeAdapter;
import finishlive.FinishLiveView;
import finishlive.FinishLivePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.BasePresenter;
import app.common.image.ImageLoader;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;

import k.i.w.i.m.live.R;

import listener.OnNormalClickListener;

public class FinishLiveWidgetKiwi extends BaseWidget implements FinishLiveView {

    public TextView nicknameView;
    public TextView lookNumView;
    public TextView diamondEarningsView;
    public TextView liveTimeView;
    public TextView violationsView;
    public FinishLivePresenter presenter;
    public ContributeAdapter adapter;
    public RecyclerView recyclerView;
    public TextView backHomeView;
    public ImageView avatarView;
    public ImageLoader imageLoader;
    public String paramStr;
    public LevelView fortuneLevelView;
    public LevelView liveLevelView;
    public ImageView nobleIconView;
    public View errorTipView;
    public SVGAImageView nameplateSvga;

    public FinishLiveWidgetKiwi(Context context) {
        super(context);
    }

    public FinishLiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishLiveWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // The layout must be loaded before initViews, because every findViewById there reads from
        // it; views are bound even when the widget finishes right after.
        loadLayout(R.layout.widget_finish_live_anchor_kiwi);
        initViews();
        paramStr = getParamStr();
        if (TextUtils.isEmpty(paramStr)) {
            finish();
        } else {
            // initViews runs a second time after loadRoom, so the grid gets a fresh adapter built
            // from the presenter and the back-home listener is set again before loadData fills
            // anything.
            presenter.loadRoom(paramStr);
            initViews();
            presenter.loadData();
        }
    }

    @Override
    public void addViewAction() {
    }


    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FinishLivePresenter(this);
        }
        // A new image loader is made on every call, not only when the presenter is first built;
        // bindRoom and bindNameplate both use it, so getPresenter must have run before either.
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the presenter's user list directly, so it has to match the adapter's
        // order; an index outside the list makes List.get throw.
        User user = presenter.getUsers().get(position);
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getClick_url())) {
            presenter.getRouter().openUrl(user.getClick_url());
        }
    }

    public void initViews() {
        errorTipView =findViewById(R.id.ll_error_tip);
        violationsView=findViewById(R.id.tv_violations_description);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        fortuneLevelView = findViewById(R.id.fortune_level);
        liveLevelView = findViewById(R.id.live_level);

        lookNumView = findViewById(R.id.tv_live_look_num);
        diamondEarningsView = findViewById(R.id.tv_diamond_earnings);
        liveTimeView = findViewById(R.id.tv_live_time);
        backHomeView = findViewById(R.id.tv_backhome);
        nobleIconView = findViewById(R.id.iv_noble);
        nameplateSvga = findViewById(R.id.svga_nameplate_tag);
        recyclerView = findViewById(R.id.recyclerview);
        // Contributors fill a three-column grid, so six users take two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ContributeAdapter(presenter);
        recyclerView.setAdapter(adapter);
        backHomeView.setOnClickListener(backHomeClickListener);
    }

    public OnNormalClickListener backHomeClickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The listener is attached only to the back-home view, so this id check passes
            // whenever it fires from there.
            if (v.getId() == R.id.tv_backhome) {
                finish();
            }
        }
    };

    @Override
    public void setContributeVisible(boolean isEmpty) {
        // true hides the contributor title and false shows it; either way the adapter is redrawn,
        // with a null guard because it exists only after initViews.
        if (isEmpty) {
            setVisibility(R.id.tv_contribute_titile, View.GONE);
        } else {
            setVisibility(R.id.tv_contribute_titile, View.VISIBLE);
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindRoom(Room room) {
        if (room == null) {
            return;
        }
        // The default icon is used as the avatar placeholder.
        imageLoader.loadAvatar(room.getAvatar_url(), avatarView, R.mipmap.icon_home_default);
        nicknameView.setText(room.getNickname());
        diamondEarningsView.setText(room.getDiamond_amount_text());
        // The count goes through String.valueOf because TextView.setText(int) would treat a plain
        // int as a string resource id.
        lookNumView.setText(String.valueOf(room.getUser_num()));
        liveTimeView.setText(room.getDuration_text());
        fortuneLevelView.setLevel(room.getFortune_level_info());
        liveLevelView.setLevel(room.getLive_level_info());

        // This branch only turns the icon on; when the URL is empty the icon keeps whatever
        // visibility it already had.
        if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
            nobleIconView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(room.getNoble_icon_url(), nobleIconView);
        }

        // The tip box is switched both ways, so a room without a violation text hides a tip shown
        // earlier.
        if (!TextUtils.isEmpty(room.getViolations_description())) {
            errorTipView.setVisibility(View.VISIBLE);
            violationsView.setText(room.getViolations_description());
        } else {
            errorTipView.setVisibility(View.GONE);
        }
        bindNameplate(nameplateSvga, room.getNameplate_url());
    }

    public final void bindNameplate(SVGAImageView nameplateSvga, String nameplateUrl) {
        if (null == nameplateSvga) {
            return;
        }
        // Any running animation is stopped first, so an earlier nameplate does not keep playing
        // when the URL turns empty or changes.
        nameplateSvga.stopAnimation(true);
        if (TextUtils.isEmpty(nameplateUrl)) {
            nameplateSvga.setVisibility(View.GONE);
        } else {
            setVisibility(nameplateSvga, View.VISIBLE);
            // SVGA animations are played by the view itself, other URLs are loaded as images
            if (nameplateUrl.contains(".svga")) {
                nameplateSvga.play(nameplateUrl);
            } else {
                imageLoader.displayImage(nameplateUrl, nameplateSvga);
            }
        }
    }
}
