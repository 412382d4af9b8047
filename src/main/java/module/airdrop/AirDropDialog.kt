/*
 * Shows a full-screen, non-cancellable bottom dialog for an air-drop activity with three level
 * tabs, one big and four small reward slots, and a winner list. It is the view side of
 * AirDropPresenter: setSceneData gives scene and activity data to the presenter, show and tab
 * clicks call setLevel, and the presenter reports results through onAirDropLoaded. That callback
 * either draws a progress bar and fills the reward slots, or at full progress swaps in the user
 * list that the presenter holds and AirDropUserAdapter reads.
 */
package module.airdrop

import app.airdrop.ui.AirDropPresenter
import app.airdrop.ui.AirDropUserAdapter
import app.airdrop.ui.AirDropDialogView
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ansen.shape.AnsenTextView
import com.app.dialog.LayoutDialog
import com.app.model.protocol.AirDropListP
import com.app.model.protocol.bean.AirDrop
import com.app.model.protocol.bean.AirDropActivities
import com.app.svga.SVGAImageView
import com.app.util.DisplayHelper
import app.common.image.BasePresenter
import app.common.image.ImageLoader
import util.NumberChecker
import util.ObjectUtils
import util.ViewVisibility
import java.util.Locale

class AirDropDialog(context: Context) : LayoutDialog(context, R.style.bottom_dialog, width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT),
    AirDropDialogView {

    private lateinit var levelOneView: TextView
    private lateinit var levelTwoView: TextView
    private lateinit var levelThreeView: TextView
    private var usersView: RecyclerView? = null
    private lateinit var titleView: ImageView
    private var imageLoader: ImageLoader? = ImageLoader(R.mipmap.icon_default_gift_airdrop)
    private lateinit var presenter: AirDropPresenter
    /**
     * Selected tab, 1 to 3; refreshLevels highlights no tab for any other value.
     */
    private var level = 1
    private var usersAdapter: AirDropUserAdapter? = null
    private var ruleUrl: String? = null
    private var giftListener: OnSendGiftListener? = null

    /**
     * In this class only a root_container tap or the send-gift button calls dismiss.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Styles from character 3 to the end (white, 10dp) and leaves the "LvN" prefix plain. Callers
     * must pass text of at least three characters.
     */
    private fun buildLevelText(text: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        // With "Lv1" the span runs from 3 to 3 and styles nothing, so only a longer label such as
        // one with a suffix gets its tail styled.
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(10, true), 3, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    /**
     * Maps a reward's position in list.rewards to a slot: 0 is the big gift, 1 to 3 the first
     * three small slots, and every index of 4 or more uses the fourth small slot, so a later
     * reward replaces an earlier one there.
     */
    private fun bindRewardSlot(index: Int, reward: AirDrop) {
        val imageId: Int
        val titleId: Int
        val tipId: Int
        when (index) {
            0 -> {
                imageId = R.id.iv_big_gift
                titleId = R.id.tv_iv_big_gift_title
                tipId = R.id.tv_iv_big_gift_tip
            }

            1 -> {
                imageId = R.id.iv_small_gift_01
                titleId = R.id.tv_iv_small_gift_01_title
                tipId = R.id.tv_iv_small_gift_01_tip
            }

            2 -> {
                imageId = R.id.iv_small_gift_02
                titleId = R.id.tv_iv_small_gift_02_title
                tipId = R.id.tv_iv_small_gift_02_tip
            }

            3 -> {
                imageId = R.id.iv_small_gift_03
                titleId = R.id.tv_iv_small_gift_03_title
                tipId = R.id.tv_iv_small_gift_03_tip
            }

            else -> {
                imageId = R.id.iv_small_gift_04
                titleId = R.id.tv_iv_small_gift_04_title
                tipId = R.id.tv_iv_small_gift_04_tip
                setVisibility(imageId, View.VISIBLE)
            }

        }
        bindRewardImage(findViewById<SVGAImageView>(imageId), reward)
        bindRewardTitle(findViewById<TextView>(titleId), reward)
        bindRewardTip(findViewById<AnsenTextView>(tipId), reward)
    }

    /**
     * Passes presenter to the adapter, so createPresenter must already have assigned it or the
     * lateinit read throws; the tab and title views that refreshLevels and setListeners use are
     * assigned only here.
     */
    override fun bindViews() {
        super.bindViews()
        levelOneView = findViewById<TextView>(R.id.iv_level_01)
        levelTwoView = findViewById<TextView>(R.id.iv_level_02)
        levelThreeView = findViewById<TextView>(R.id.iv_level_03)
        titleView = findViewById<ImageView>(R.id.iv_title)
        usersView = findViewById<RecyclerView>(R.id.rv_users)
        usersView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        usersAdapter = AirDropUserAdapter(presenter)
        usersView?.adapter = usersAdapter
    }

    /**
     * The ".svga" check lowercases with the default locale, so "GIFT.SVGA" plays as SVGA. An empty
     * URL stops any running animation and shows the default icon, clearing a reward the view may
     * still hold. The view is shown first, undoing the hiding done by refreshLevels.
     */
    private fun bindRewardImage(view: SVGAImageView, reward: AirDrop) {
        ViewVisibility.show(view)
        if (!TextUtils.isEmpty(reward.image_url)) {
            if (reward.image_url.lowercase(Locale.getDefault()).endsWith(".svga")) {
                view.loadSvga(reward.image_url)
            } else {
                imageLoader?.displayImage(reward.image_url, view)
            }
        } else {
            view.stopAnimation(true)
            view.setImageResource(R.mipmap.icon_default_gift_airdrop)
        }
    }

    /**
     * An empty image_url is not SVGA, so its title is shown.
     */
    private fun bindRewardTitle(view: TextView, reward: AirDrop) {
        if (reward.image_url.lowercase(Locale.getDefault()).endsWith(".svga")) {
            ViewVisibility.hide(view)
        } else {
            view.text = if (reward.name.isNullOrEmpty()) "" else reward.name
            ViewVisibility.show(view)
        }
    }

    private fun bindRewardTip(view: AnsenTextView, reward: AirDrop) {
        // The tip is hidden only when both bgcolor and reward_text are empty. Otherwise a
        // non-empty bgcolor goes to Color.parseColor; an empty one keeps the tip's own colour.
        if ((reward.bgcolor.isNullOrEmpty()) && (reward.reward_text.isNullOrEmpty())
        ) {
            ViewVisibility.hide(view)
        } else {
            ViewVisibility.show(view)
            if (!reward.bgcolor.isNullOrEmpty()) {
                // bgcolor must be in a form Color.parseColor accepts, such as "#RRGGBB".
                view.setSolidColor(Color.parseColor(reward.bgcolor))
            }
            view.text = reward.reward_text
            view.resetBackground()
        }
    }

    /**
     * refreshLevels runs first to hide small-slot titles, tips and the third and fourth images;
     * binding the rewards below re-shows those that have a reward. rule_url is kept for the help
     * button.
     */
    override fun onAirDropLoaded(list: AirDropListP) {
        refreshLevels(level)
        ruleUrl = list.rule_url
        if (list.progress_bar == 100) {
            ViewVisibility.hide(findViewById(R.id.rl_pb_schedule))
            ViewVisibility.show(findViewById(R.id.cl_uses_container))
            if (list.users.isNullOrEmpty()) {
                ViewVisibility.show(findViewById(R.id.tv_user_empty))
            } else {
                ViewVisibility.hide(findViewById(R.id.tv_user_empty))
            }
            // Users come from the presenter, not from list, so the rows show whatever the
            // presenter holds now.
            usersAdapter?.notifyDataSetChanged()
        } else {
            ViewVisibility.show(findViewById(R.id.rl_pb_schedule))
            val mIvPb = findViewById<View>(R.id.iv_pb)
            // 3.4dp of bar width per percent of progress
            val pbWidth: Int
            // E.g. progress 50 gives (170.0).toInt() = 170dp; when the converted width counts as
            // zero, as for progress 0, the bar gets a 1dp minimum instead.
            if (NumberChecker.isNullOrZero(DisplayHelper.dp2px((list.progress_bar * 3.4).toInt()))) {
                pbWidth = DisplayHelper.dp2px(1)
            } else {
                pbWidth = DisplayHelper.dp2px((list.progress_bar * 3.4).toInt())
            }
            val layoutParams = mIvPb.layoutParams
            layoutParams.width = pbWidth
            mIvPb.layoutParams = layoutParams
            // Rewards bind in list order; slots with no reward keep the state refreshLevels left.
            val it = list.rewards.iterator()
            var index = 0
            while (it.hasNext()) {
                bindRewardSlot(index, it.next())
                index++
            }
            ViewVisibility.hide(findViewById(R.id.cl_uses_container))
        }
    }

    /**
     * Puts the tabs and slots into a base state before highlighting one tab. All tabs get the
     * unlit background and plain label, and small-slot titles, tips and the third and fourth
     * images become INVISIBLE, keeping their layout space. The title image loads level_icon_url
     * only when it is not blank and not the text "null". The selected tab gets the lit background
     * and, while presenter.isNotDetonated() is true, a suffix that buildLevelText styles.
     */
    private fun refreshLevels(level: Int) {
        levelOneView.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        levelTwoView.setBackgroundResource(R.mipmap.icon_airdrop_unboom)
        levelThreeView.setBackgroundResource(R.mipmap.icon_airdrop_unboom)

        setVisibility(R.id.tv_iv_small_gift_01_tip, View.INVISIBLE)
        setVisibility(R.id.tv_iv_small_gift_02_tip, View.INVISIBLE)
        setVisibility(R.id.tv_iv_small_gift_03_tip, View.INVISIBLE)
        setVisibility(R.id.tv_iv_small_gift_04_tip, View.INVISIBLE)

        setVisibility(R.id.tv_iv_small_gift_01_title, View.INVISIBLE)
        setVisibility(R.id.tv_iv_small_gift_02_title, View.INVISIBLE)
        setVisibility(R.id.tv_iv_small_gift_03_title, View.INVISIBLE)
        setVisibility(R.id.tv_iv_small_gift_04_title, View.INVISIBLE)

        setVisibility(R.id.iv_small_gift_03, View.INVISIBLE)
        setVisibility(R.id.iv_small_gift_04, View.INVISIBLE)
        levelOneView.text = buildLevelText("Lv1")
        levelTwoView.text = buildLevelText("Lv2")
        levelThreeView.text = buildLevelText("Lv3")

        if (!presenter.getAirDropData().level_icon_url.isNullOrBlank() &&
            !presenter.getAirDropData().level_icon_url.trim().equals("null", ignoreCase = true) &&
            !presenter.getAirDropData().level_icon_url.trim().isEmpty()
        ) {
            imageLoader?.displayImage(presenter.getAirDropData().level_icon_url, titleView)
        }
        if (level == 1) {
            levelOneView.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            if (presenter.isNotDetonated()){
                levelOneView.text = buildLevelText("Lv1(未引爆)")
            }else{
                levelOneView.text = buildLevelText("Lv1")
            }
        } else if (level == 2) {
            levelTwoView.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            if (presenter.isNotDetonated()){
                levelTwoView.text = buildLevelText("Lv2(未引爆)")
            }else{
                levelTwoView.text = buildLevelText("Lv2")
            }
        } else if (level == 3) {
            levelThreeView.setBackgroundResource(R.mipmap.icon_airdrop_boom)
            if (presenter.isNotDetonated()){
                levelThreeView.text = buildLevelText("Lv3(未引爆)")
            }else{
                levelThreeView.text = buildLevelText("Lv3")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_air_drop
    }

    override fun createPresenter(): BasePresenter {
        // Builds the presenter once and reuses it unless ObjectUtils.isInvalid rejects it, so the
        // adapter, show and setSceneData share one instance.
        if (!this::presenter.isInitialized || ObjectUtils.isInvalid(presenter)) {
            presenter = AirDropPresenter(this)
        }
        return presenter
    }

    override fun show() {
        super.show()
        // The level comes from the activities given to setSceneData, so that call must come before
        // show.
        setLevel(presenter.getAirDropActivities().level)
    }

    private fun setLevel(level: Int) {
        this.level = level
        presenter.setLevel(level)
        refreshLevels(level)
    }

    override fun setListeners() {
        super.setListeners()
        setClickListener(levelOneView, clickListener)
        setClickListener(levelTwoView, clickListener)
        setClickListener(levelThreeView, clickListener)
        setClickListener(findViewById(R.id.root_container), clickListener)
        setClickListener(findViewById(R.id.iv_bg), clickListener)
        setClickListener(findViewById(R.id.iv_help), clickListener)
        setClickListener(findViewById(R.id.tv_send_gift), clickListener)
    }

    /**
     * Routes clicks by view id. iv_bg has a listener but matches no branch, so a tap on it does
     * nothing and does not reach root_container.
     */
    private val clickListener = View.OnClickListener { v: View? ->
        val id = (v as View).id
        if (id == R.id.root_container) {
            dismiss()
        } else if (id == R.id.iv_help) {
            // Opens the rule URL from the last onAirDropLoaded only when it is not blank and not
            // the text "null".
            if (!ruleUrl.isNullOrBlank() &&
                !ruleUrl!!.trim().equals("null", ignoreCase = true) &&
                !ruleUrl!!.trim().isEmpty()
            ) {
                presenter.openUrl(ruleUrl)
            }
        } else if (id == R.id.tv_send_gift) {
            // The dialog closes before the optional listener runs.
            dismiss()
            if (giftListener != null) {
                giftListener?.onSendGift()
            }
        } else if (id == R.id.iv_level_01) {
            setLevel(1)
        } else if (id == R.id.iv_level_02) {
            setLevel(2)
        } else if (id == R.id.iv_level_03) {
            setLevel(3)
        }
    }

    /**
     * Needs presenter assigned and must run before show, which reads the level from these
     * activities.
     */
    fun setSceneData(scene: String, sceneId: String, airDropActivities: AirDropActivities) {
        presenter.setScene(scene)
        presenter.setSceneId(sceneId)
        presenter.setAirDropActivities(airDropActivities)
    }

    fun getRuleUrl(): String? {
        return ruleUrl
    }

    fun getGiftListener(): OnSendGiftListener? {
        return giftListener
    }

    fun setGiftListener(listener: OnSendGiftListener) {
        this.giftListener = listener
    }

    interface OnSendGiftListener {
        fun onSendGift()
    }
}
