/*
 * Bottom-sheet dialog that shows a user's header (avatar, nickname, age, noble and real-name
 * badges) above a list of options. The constructor builds everything, choosing the noble layout
 * when the user's noble level is above 0. Tapping an option dismisses the dialog and passes its
 * position and item to the listener set through setListener. Tapping the avatar or nickname
 * dismisses the dialog and opens that user's profile URL through the router.
 */
package app.gift.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.User;
import com.app.util.DividerItemDecoration;
import com.bravatro.kiwi.R;

import java.util.List;

import app.api.ApiHost;
import app.common.image.ImageLoader;
import app.model.option.OptionItem;
import helper.ViewStyleHelper;
import listener.OnNormalClickListener;

public class UserCategoryDialog extends BaseDialog {

    public List<OptionItem> items;
    public User user;
    public ImageLoader imageLoader;
    /**
     * Resource id handed to the divider decoration in the constructor. Field initializers run
     * before the constructor body, so this value is used there, and changing it afterwards has no
     * effect.
     */
    public int dividerColor  = R.color.dialog_select_category_item_split;
    public RecyclerView recyclerView;

    public OnCategoryClickListener listener;

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, OptionItem obj);
    }


    public UserCategoryDialog(Context context, List<OptionItem> items, User user) {
        super(context, R.style.bottom_dialog);

        // The noble layout must contain iv_noble_bg and iv_avatar_bg, because the branch below
        // looks them up under the same level test.
        setContentView(user.getNoble_level() > 0 ? R.layout.dialog_user_category_noble : R.layout.dialog_user_category);
        imageLoader = new ImageLoader(-1);
        this.user = user;
        this.items = items;
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        imageLoader.loadAvatar(user.getAvatar_url(), ivAvatar, R.mipmap.icon_default_avatar);

        ImageView ivNoble = findViewById(R.id.iv_noble);

        // The background and frame depend on noble level being above 0, while the badge further
        // down depends on isNoble(). These are separate checks.
        if (user.getNoble_level() > 0) {
            ImageView ivNobleBg = findViewById(R.id.iv_noble_bg);
            ViewStyleHelper.setNobleBackground(user.getNoble_level(), ivNobleBg);

            ImageView ivAvatarBg = findViewById(R.id.iv_avatar_bg);
            imageLoader.load(user.getNoble_frame_url(), ivAvatarBg);

        }


        if (!user.isNoble()) {
            ivNoble.setVisibility(View.GONE);
        } else {
            ivNoble.setVisibility(View.VISIBLE);
            imageLoader.loadWithDefault(user.getNoble_icon_url(), ivNoble, R.mipmap.icon_noble_level);
        }


        ImageView ivAuth = findViewById(R.id.iv_auth);
        if (user.isRealAuthPerson()) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }

        TextView tvNickname = findViewById(R.id.tv_nickname);
        tvNickname.setText(user.getNickname());

        AnsenTextView avAge = findViewById(R.id.tv_age);
        avAge.setText(user.getAge());
        avAge.setSelected(user.isMan());
        // userClickListener is a field initializer, so it is already assigned when the constructor
        // body attaches it here.
        tvNickname.setOnClickListener(userClickListener);
        ivAvatar.setOnClickListener(userClickListener);

        // Pins the dialog to the bottom of the screen at full width, with a height that wraps its
        // content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // 显示dialog的宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 显示dialog 高度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        recyclerView = findViewById(R.id.recyclerview);
        // Removing the item animator and fixing the size keep the rows from animating and skip
        // re-measuring when items change.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CategoryAdapter(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, dividerColor));

    }

    /**
     * Dismisses before navigating. The profile URL carries the id of the user given to the
     * constructor.
     */
    public OnNormalClickListener userClickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            dismiss();
            ApiHost.getInstance().getRouter().openUrl("app://users/profile?user_id=" + user.getId());
        }
    };


    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public Context context;


        public CategoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
            // Items are read from the dialog's list at bind time, so changes to that list show up
            // only when rows are rebound.
            final OptionItem bean = items.get(position);
            holder.titleView.setText(bean.getName());
            if (TextUtils.isEmpty(bean.getLabel())) {
                holder.tipView.setVisibility(View.GONE);
            } else {
                holder.tipView.setText(bean.getLabel());
                holder.tipView.setVisibility(View.VISIBLE);

            }
            // The cancel option is recognised by comparing its name with the localized cancel
            // string.
            if (bean.getName().equals(context.getString(R.string.cancel))) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.other_color));

            }

            // When getLevel is not -1, its value is used as an image resource id and the icon is
            // shown.
            if (bean.getLevel() != -1) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(bean.getLevel());

            }

            // When getPosition is not -1, its value is used as the text color. It runs after the
            // cancel check, so it overrides that color.
            if (bean.getPosition() != -1) {
                holder.titleView.setTextColor(bean.getPosition());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs. Without a listener, a tap only
                    // dismisses the dialog.
                    dismiss();
                    if (listener != null)
                    listener.onCategoryClick(position, items.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView tipView;
            public ImageView iconView;
            public View categoryContainer;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_name);
                tipView = itemView.findViewById(R.id.tv_tip);
                iconView = itemView.findViewById(R.id.iv_image);
                categoryContainer = itemView.findViewById(R.id.category_main_container);
            }
        }
    }
}
