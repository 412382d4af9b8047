/*
 * Binds one row per AirDropUser, reading the list straight from the presenter on every count and
 * bind, so the adapter keeps no copy and the presenter's list must be current before a refresh is
 * requested. Each row shows avatar, nickname, age, an optional noble icon and a gift image that is
 * either an SVGA animation or a still picture.
 */
package app.airdrop.ui

import adapter.BaseRecyclerAdapter
import adapter.BaseViewHolder
import android.text.TextUtils
import android.view.View
import com.app.model.protocol.bean.AirDropUser
import com.app.svga.SVGAImageView
import module.airdrop.R
import java.util.Locale

class AirDropUserAdapter(val presenter: AirDropPresenter) : BaseRecyclerAdapter<BaseViewHolder>() {


    override fun getItemLayoutId(): Int {
        return R.layout.item_airdrop_user
    }

    override fun getItemCount(): Int {
        return presenter.getUserList().size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val user = getUser(position)
        // An out-of-range position makes getUser return null, and the row is then left as it was.
        if (user != null) {
            holder.loadImage(R.id.iv_avatar, user.avatar_url)
            holder.setText(R.id.tv_nickname, user.nickname)
            holder.setText(R.id.tv_age, user.age)
            holder.setSelected(R.id.tv_age, user.isMan)
            val nobleUrl = user.sub_noble_icon_url
            // The noble icon is hidden for a null or blank URL or the literal text "null" in any
            // case with spaces around it, e.g. " Null ".
            if (nobleUrl.isNullOrBlank() || nobleUrl.trim().equals("null", ignoreCase = true) || nobleUrl.trim().isEmpty()
            ) {
                holder.setVisibility(R.id.iv_noble, View.GONE)
            } else {
                holder.setVisibility(R.id.iv_noble, View.VISIBLE)
                holder.loadImage(R.id.iv_noble, user.sub_noble_icon_url)
            }
            val ivGift = holder.getView(R.id.iv_gift) as SVGAImageView
            if (!TextUtils.isEmpty(user.image_url)) {
                // A URL ending in ".svga" (any case) goes to the SVGA player, and anything else to
                // the image loader. An empty image_url clears iv_gift, which a recycled row may
                // still show from its last user.
                if (user.image_url.lowercase(Locale.CHINESE).endsWith(".svga")) {
                    ivGift.loadSvga(user.image_url)
                } else {
                    holder.loadImage(R.id.iv_gift, user.image_url)
                }
            } else {
                ivGift.clear()
            }
        }
    }
    fun getUser(position: Int): AirDropUser? {
        // Bounds are checked at both ends, so -1 or the list size returns null instead of
        // throwing.
        return if (position < presenter.getUserList().size && position >= 0) {
            presenter.getUserList()[position]
        } else {
            null
        }
    }

}
