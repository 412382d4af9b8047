/*
 * Shows a swipeable full-screen preview of pictures, either album entries or plain URLs, and lets
 * the viewer like a picture or accost its owner. onCreateContent picks the layout and finds the
 * pager, addViewAction wires the page callback and the click targets, and onAfterCreate reads the
 * PreviewParam, builds the adapter and jumps to the start page, closing the page when the needed
 * list is missing. Each page change refreshes the title, the like state and which action buttons
 * show. onFling records the swipe direction while on the last page so onPageScrolled can leave for
 * the owner's detail page, and presenter results come back through onLikeSuccess.
 */
package com.bravatro.kiwi.view;

import previewcontract.PicturePreviewView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Album;
import com.bravatro.kiwi.R;

import java.util.List;

import listener.OnNormalClickListener;

import app.common.image.BasePresenter;

import previewmodel.PreviewParam;

import previewpresenter.PicturePreviewPresenter;

import transformer.PageTransformer;

import previewadapter.PreviewAdapter;

import svgacallback.SvgaAnimCallback;

public class PicturePreviewWidget extends BaseWidget implements PicturePreviewView, GestureDetector.OnGestureListener {

    public ViewPager2 pager;
    public com.app.svga.SVGAImageView accostSvga;
    public Intent intent;
    public PicturePreviewPresenter presenter;
    /**
     * Index of the page on screen; starts from the param's position and follows onPageSelected, so
     * likes and the title always refer to it.
     */
    public int currentPosition = 0;
    /**
     * Number of pages in the adapter, set in onAfterCreate; the last page is totalCount - 1.
     */
    public int totalCount = 0;
    public PreviewParam previewParam;
    public GestureDetector gestureDetector;
    /**
     * Swipe direction seen on the last page: 0 none, 1 leftward, 2 rightward; only
     * setMoveDirection writes it.
     */
    public int moveDirection = 0;
    public String[] urls;
    public List<Album> albums;
    /**
     * Copied from the param; only the value "from_album" switches the widget into album mode
     * through isFromAlbum.
     */
    public String source;

    public PicturePreviewWidget(Context context) {
        super(context);
    }

    public PicturePreviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicturePreviewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // 判断必传参数是不是为空，为空直接关闭页面
        loadParam();
        // Album mode needs source "from_album" and a non-empty album list; anything else falls
        // back to URL mode. If loadParam already closed the page, urls is still null, so the else
        // branch finishes and returns before previewParam is touched.
        if (isFromAlbum()) {
            if (previewParam.getAlbums() == null) {
                finish();
                return;
            }
            PreviewAdapter adapter = new PreviewAdapter(previewParam.getAlbums(), adapterListener);
            pager.setAdapter(adapter);
            totalCount = previewParam.getAlbums().size();
        } else {
            if (urls == null) {
                finish();
                return;
            }
            PreviewAdapter adapter = new PreviewAdapter(urls, adapterListener);
            pager.setAdapter(adapter);
            totalCount = urls.length;
        }
        // Passing false jumps straight to the start page without a smooth scroll, so no
        // intermediate pages are selected on the way.
        pager.setCurrentItem(currentPosition, false);
        setViewText(currentPosition);
        if (accostSvga != null) {
            accostSvga.play("svga_preview_accost_heart.svga");
        }
    }

    /**
     * Reads the PreviewParam handed to the widget and copies its lists, start position and source
     * into fields; a failed cast, a null param or an invalid one closes the page.
     */
    public final void loadParam() {
        try {
            previewParam = (PreviewParam) getParam();
        } catch (Exception e) {
            finish();
            return;
        }
        if (previewParam == null || previewParam.isInvalid()) {
            finish();
            return;
        }
        presenter.setPreviewParam(previewParam);
        albums = previewParam.getAlbums();
        urls = previewParam.getUrls();
        currentPosition = previewParam.getPosition();
        source = previewParam.getSource();
        boolean localPicture = false;
        // Only the start picture is checked: a file_url that does not begin with "http" is treated
        // as local, and the accost, masking and like controls are hidden.
        if (albums != null && albums.size() > 0 && albums.size() > currentPosition) {
            String url = albums.get(currentPosition).getFile_url();
            // 非网络图片时隐藏底部赞、撩
            if (!url.startsWith("http")) {
                localPicture = true;
                setVisibility(R.id.rl_accost, GONE);
                setVisibility(R.id.tv_masking, GONE);
                setVisibility(R.id.rl_preview_like, GONE);
            }
        }
        // 查看自己的图片时不显示撩
        if (previewParam.getUserId() == presenter.getCurrentUser().getId()) {
            setVisibility(R.id.rl_accost, GONE);
        } else if (!localPicture) {
            setVisibility(R.id.rl_accost, VISIBLE);
        }
    }

    @Override
    public void onCreateContent() {
        // Authenticated viewers get a different layout; both layouts are expected to contain the
        // views looked up below.
        if (presenter.isAuthenticated()) {
            loadLayout(R.layout.widget_picature_preview_auth);
        } else {
            loadLayout(R.layout.widget_picature_preview);
        }
        accostSvga = findViewById(R.id.svga_preview_accost);
        pager = findViewById(R.id.preview_pager);
        pager.setPageTransformer(new PageTransformer());
        intent = new Intent();
        // 获取手势的实例
        gestureDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public void addViewAction() {
        pager.registerOnPageChangeCallback(pageChangeCallback);
        setViewOnClick(R.id.rl_preview_like, clickListener);
        setViewOnClick(accostSvga, clickListener);
        setViewOnClick(R.id.iv_top_back, clickListener);
    }

    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // 在这部分处理滚动到最后的操作
            if (previewParam != null && TextUtils.equals(previewParam.getSource(), "from_dynamic")) {
                // Fires once the pager settles on the last page after a leftward fling. Example:
                // totalCount 5, position 4, offset 0 and moveDirection 1; opening from the owner's
                // detail page just closes, otherwise the detail page opens and this page stays.
                if (position == totalCount - 1 && positionOffset == 0 && positionOffsetPixels == 0 && moveDirection == 1) {
                    if (previewParam.isFromUserDetail()) {
                        finish();
                    } else {
                        presenter.getRouter()
                                .openUserDetailById(previewParam.getUserId());
                        return;
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentPosition = position;
            // Stops a like animation that may still be running from the previous page before the
            // new page's like state is drawn.
            com.app.svga.SVGAImageView svga = findViewById(R.id.svga_like);
            if (svga != null) {
                svga.stopAnimation();
            }
            updateActionVisibility(position);
            setViewText(currentPosition);
        }
    };

    /**
     * Chooses which actions to show for a page: an album entry with an empty id hides accost,
     * masking and like, while an entry with an id, or a page outside the album list, shows masking
     * and like, and shows accost unless the viewer owns the pictures.
     */
    public final void updateActionVisibility (int position) {
        if (albums != null && position >= 0 && position < albums.size() && albums.get(position) != null) {
            Album album = albums.get(position);
            if (!TextUtils.isEmpty(album.getId())) {
                setVisibility(R.id.tv_masking, VISIBLE);
                setVisibility(R.id.rl_preview_like, VISIBLE);
                if (previewParam.getUserId() == presenter.getCurrentUser().getId()) {
                    setVisibility(R.id.rl_accost, GONE);
                } else {
                    setVisibility(R.id.rl_accost, VISIBLE);
                }
            } else {
                setVisibility(R.id.rl_accost, GONE);
                setVisibility(R.id.tv_masking, GONE);
                setVisibility(R.id.rl_preview_like, GONE);
            }
        } else {
            setVisibility(R.id.tv_masking, VISIBLE);
            setVisibility(R.id.rl_preview_like, VISIBLE);
            if (previewParam.getUserId() == presenter.getCurrentUser().getId()) {
                setVisibility(R.id.rl_accost, GONE);
            } else {
                setVisibility(R.id.rl_accost, VISIBLE);
            }
        }
    }


    /**
     * Routes taps by view id: like applies to the current page, the heart animation triggers
     * accost, and the back arrow closes the page.
     */
    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.rl_preview_like) {
                presenter.likePicture(currentPosition);
            } else if (v.getId() == R.id.svga_preview_accost) {
                presenter.accost();
            } else if (v.getId() == R.id.iv_top_back) {
                finish();
            }
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first call; other methods use the presenter field directly, so they
        // rely on this having run first.
        if (presenter == null) {
            presenter = new PicturePreviewPresenter(this);
        }
        return presenter;
    }

    /**
     * Records the direction only while on the last page; on any other page the call leaves
     * moveDirection unchanged.
     */
    private void setMoveDirection (int direction) {
        if (currentPosition == totalCount - 1) {
            moveDirection = direction;
        }
    }

    @Override
    public boolean onDown (MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress (MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp (MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress (MotionEvent e) {

    }

    /**
     * All thresholds are 50 px. A drag from x=400 to x=300 gives 100 > 50, which counts as a
     * leftward swipe (1). A downward drag over 50 px closes the page, but only when the vertical
     * velocity is non-zero. Returning false leaves the gesture to the pager.
     */
    @Override
    public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float startX = e1.getX();
        float startY= e1.getY();
        float endX = e2.getX();
        float endY = e2.getY();
        // 记录在最后一页时的滑动方向：1 向左，2 向右；下拉关闭页面
        setMoveDirection(0);
        if (startX - endX > 50 && Math.abs(velocityX) > 0) {
            setMoveDirection(1);
        } else if (endX - startX > 50 && Math.abs(velocityX) > 0) {
            setMoveDirection(2);
        } else if (endY - startY > 50 && Math.abs(velocityY) > 0) {
            finish();
        } else if (endY - startY < 50) {
            if (Math.abs(velocityX) > 0) {

            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev) {
        // Every touch passes through the detector before the children see it; since the listener
        // callbacks here return false, nothing is intercepted and the pager still scrolls
        // normally.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    public void onDestroy() {
        // Leaves a flag in the presenter's cache when this preview was opened from an album
        // preview, before the base class tears down.
        if (previewParam != null && previewParam.isFromAlbumPreview()) {
            presenter.getCache().putBoolean("from_album_pre", true);
        }
        super.onDestroy();
    }

    @Override
    public void onAccostSuccess () {

    }

    private void setViewText (int position) {
        // 更新点赞状态
        if (isFromAlbum()) {
            setText(R.id.tv_top_title, (position + 1) + "/" + albums.size());
            if (position >= albums.size() || position < 0) {
                return;
            }
            setSelected(R.id.iv_like, albums.get(position).isIs_like());
            setText(R.id.tv_preview_like, albums.get(position).getLike_num());
        } else {
            if (previewParam == null) {
                return;
            }
            // URL mode has a single like state in previewParam, so every page shows the same like
            // count.
            setSelected(R.id.iv_like, previewParam.isLike());
            setText(R.id.tv_preview_like, previewParam.getLikeNum());
            setText(R.id.tv_top_title, (position + 1) + "/" + urls.length);
        }
    }

    public final boolean isFromAlbum() {
        return "from_album".equals(source) && previewParam != null && previewParam.getAlbums() != null && !previewParam.getAlbums().isEmpty();
    }

    @Override
    public void onLikeSuccess(String likeNum, int position) {
        // The param is updated in both modes so its like state stays in step with what is shown.
        previewParam.setLike(true);
        previewParam.setLikeNum(likeNum);
        if (isFromAlbum()) {
            albums.get(position).setLike_num(likeNum);
            albums.get(position).setIs_like(true);
        } else {
            if (intent == null) {
                intent = new Intent();
            }
            // In URL mode the new like state goes back to the caller as result extras with code
            // 200, keyed by the adapter position it came from.
            intent.putExtra("ADAPTER_POSITION", previewParam.getAdapterPosition());
            intent.putExtra("LIKE_NUM", previewParam.getLikeNum());
            intent.putExtra("IS_LIKE", previewParam.isLike());
            mActivity.setResult(200, intent);
        }
        AnsenTextView likeNumView = findViewById(R.id.tv_preview_like);
        if (likeNumView != null) {
            likeNumView.setSelected(true);
        }
        setText(R.id.tv_preview_like, likeNum);
        loadLikeAnimation();
    }

    /**
     * Hides the static like icon while the like SVGA plays once, then shows it again in the
     * selected state from onFinished; without the svga view nothing changes.
     */
    public final void loadLikeAnimation () {
        com.app.svga.SVGAImageView svga = findViewById(R.id.svga_like);
        AnsenImageView like = findViewById(R.id.iv_like);
        if (svga == null) {
            return;
        }
        like.setSelected(false);
        like.setVisibility(INVISIBLE);
        svga.setCallback(new SvgaAnimCallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                like.setVisibility(VISIBLE);
                like.setSelected(true);
            }

            @Override
            public void onStep(int endFrame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }
        });
        svga.setLoops(1);
        svga.play("svag_preview_like.svga");
    }

    /**
     * Lets the adapter close the whole preview, for example from a tap on a page.
     */
    public PreviewAdapter.OnCloseListener adapterListener = new PreviewAdapter.OnCloseListener() {
        @Override
        public void onClose () {
            finish();
        }
    };

}
