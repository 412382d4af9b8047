/*
 * Inflates a card layout into itself, looks up its child views once in the constructor, and fills
 * them from a Televisions record in bindTelevisions. The showMask flag switches the selected state
 * of four decorative views, which the layout's state-based drawables can use to change their look.
 * The two avatars and the gift image load through the shared imageLoader, and the date and two
 * HTML texts are set directly. getBitmap renders the inner content container to an image, so it
 * needs the constructor's lookups to have run.
 */
package z.y.c.television.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ansen.shape.AnsenImageView;
import com.app.model.protocol.bean.Televisions;
import com.app.util.BaseUtil;
import com.app.views.HtmlSpanView;

import app.common.image.ImageLoader;

import z.y.c.televisions.R;

public final class TelevisionsCardView extends ConstraintLayout {

    /**
     * One loader instance serves all three image loads in bindTelevisions.
     */
    public final ImageLoader imageLoader = new ImageLoader(-1);

    public ConstraintLayout contentView;
    public View bgView;
    public View closeView;
    public View lineView;
    public TextView dateView;
    public HtmlSpanView descView;
    public HtmlSpanView contentTextView;
    public ImageView giftView;
    public AnsenImageView rightAvatarView;
    public AnsenImageView leftAvatarView;

    /**
     * Selected state is applied before the null check, so the mask toggles even when data is null;
     * in that case the texts and images keep whatever an earlier bind set.
     */
    public final void bindTelevisions(Televisions data, boolean showMask) {
        bgView.setSelected(showMask);
        closeView.setSelected(showMask);
        dateView.setSelected(showMask);
        lineView.setSelected(showMask);

        if (data != null) {
            imageLoader.load(data.getAvatar_url(), leftAvatarView);
            imageLoader.load(data.getOther_avatar_url(), rightAvatarView);
            dateView.setText(data.getShow_at_text());
            descView.setHtmlText(data.getSub_title());
            contentTextView.setHtmlText(data.getTitle());
            imageLoader.load(data.getImage_url(), giftView);
        }
    }

    /**
     * Only contentView is drawn, so anything in the card outside cl_content_view is left out of
     * the bitmap.
     */
    public final Bitmap getBitmap() {
        return BaseUtil.convertViewCanvasToBitmap(contentView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public TelevisionsCardView(Context context) {
        this(context, null);
    }

    public TelevisionsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below search them; each cast throws ClassCastException if the layout
        // uses a different view type for that id.
        LayoutInflater.from(context).inflate(R.layout.layout_televisions_card_view, this, true);

        View contentRaw = findViewById(R.id.cl_content_view);
        contentView = (ConstraintLayout) contentRaw;
        View bgRaw = findViewById(R.id.iv_bg);
        bgView = bgRaw;
        View closeRaw = findViewById(R.id.iv_close);
        closeView = closeRaw;
        View lineRaw = findViewById(R.id.iv_line);
        lineView = lineRaw;
        View dateRaw = findViewById(R.id.tv_date);
        dateView = (TextView) dateRaw;
        View descRaw = findViewById(R.id.tv_desc);
        descView = (HtmlSpanView) descRaw;
        View contentTextRaw = findViewById(R.id.tv_content);
        contentTextView = (HtmlSpanView) contentTextRaw;
        View giftRaw = findViewById(R.id.iv_gift);
        giftView = (ImageView) giftRaw;
        View rightRaw = findViewById(R.id.iv_right_avatar);
        rightAvatarView = (AnsenImageView) rightRaw;
        View leftRaw = findViewById(R.id.iv_left_avatar);
        leftAvatarView = (AnsenImageView) leftRaw;
    }
}
