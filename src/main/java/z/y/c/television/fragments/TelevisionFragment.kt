/*
 * Shows one category of television items in a refreshable, pageable list and, for the hot category
 * only, an extra top carousel that moves to the next item on its own. A TelevisionPresenter is
 * created lazily and asked for data on first load, on becoming visible, on pull-to-refresh and on
 * load-more. Its results come back through onNormalListLoaded and onTopListLoaded, which fill two
 * adapters. Each top item runs a coroutine countdown of its own seconds; when it ends, the
 * fragment reports it, scrolls to the next item and starts the next countdown, reloading top data
 * once the list runs out. Item child clicks open a share/save dialog that is built once and
 * reused.
 */
package z.y.c.television.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.app.activity.BaseFragment
import com.app.model.protocol.bean.Televisions
import com.app.util.DisplayHelper
import com.app.util.MLog
import com.app.util.SpaceItemDecorationK
import com.app.util.countDownCoroutines
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Job
import presenter.TelevisionPresenter
import presenter.TelevisionView
import z.y.c.television.util.AutoChangeRecyclerView
import z.y.c.television.util.SwitchableScrollLayoutManager
import z.y.c.televisions.R
import app.television.dialog.TelevisionsDialog
import imageutil.BitmapHelper
import adapter.TelevisionAdapter
import permission.PermissionManager
import permission.PermissionCallback
import permission.Permission

class TelevisionFragment : BaseFragment(), TelevisionView  {

    /**
     * Assigned only in getPresenter, but other methods read it directly, so getPresenter must have
     * run before them or the lateinit access throws.
     */
    private lateinit var presenter: TelevisionPresenter
    /**
     * The running countdown for the current top item. It is replaced by each startItemCountdown
     * call and cancelled before the top data is reset.
     */
    private var countdownJob: Job? = null
    private var shareDialog : TelevisionsDialog? = null

    private var normalAdapter: TelevisionAdapter? = null
    private lateinit var normalRecyclerView: RecyclerView
    private var refreshLayout: SmartRefreshLayout? = null

    private var topAdapter: TelevisionAdapter? = null
    private lateinit var topRecyclerView: AutoChangeRecyclerView

    /**
     * Defaults to HOT and is replaced by the "TYPE_KEY" argument; it decides both the loading
     * calls and whether the top carousel exists.
     */
    private var typeKey = TelevisionPresenter.HOT

    companion object {
        /**
         * Stores the key under "TYPE_KEY", the same key onBeforeCreate reads back.
         */
        fun newInstance(typeKey:String): TelevisionFragment {
            val fragment = TelevisionFragment()
            val bundle = Bundle()
            bundle.putString("TYPE_KEY",typeKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun requestDataFinish() {
    }

    fun loadData(){
        if (isHotKeyType()){
            presenter.loadHotData()
        }else{
            presenter.loadNormalData()
        }
    }

    override fun getPresenter(): TelevisionPresenter {
        // Creates the presenter on first call only; later calls return the same instance.
        if (!::presenter.isInitialized){
            presenter = TelevisionPresenter(this)
        }
        return presenter
    }


    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        // The argument is read before super so typeKey is already set when onCreateContent runs. A
        // missing or null value leaves the HOT default.
        if (arguments != null){
            arguments?.getString("TYPE_KEY")?.let { typeKey = it }
        }
        super.onBeforeCreate(savedInstanceState)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_television)
        super.onCreateContent(savedInstanceState)
        // topRecyclerView is set up only for the hot type, so showTopList and startItemCountdown
        // must never run for other types, or the lateinit access throws.
        if (isHotKeyType()){
            this.initTopRecycler()
        }
        this.initNormalRecycler()
    }



    override fun onFirstLoad() {
        super.onFirstLoad()
        MLog.d("tvdebug","typeKey = ${typeKey} + isVisible =${isVisible} + !isHidden = ${!isHidden()}")
        // A hidden fragment loads nothing here; it loads its list later through
        // onFragmentVisibleChange, which does not request top data.
        if (!isHidden){
            if (isHotKeyType()){
                presenter.loadTopData()
            }
            loadData()
        }
    }


    override fun onFragmentVisibleChange(visible: Boolean) {
        super.onFragmentVisibleChange(visible)
        if (visible){
            loadData()
        }
    }

    /**
     * Load-more pages through the hot or the normal source, based on typeKey.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        if (isHotKeyType()){
            presenter.loadMoreHotData()
        }else{
            presenter.loadMoreNormalData()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Refresh reloads only the main list; the top carousel is left as it is.
        loadData()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////普通的数据刷新///////////////////////////////////////////////////////////////////////////////////////////////////////

    fun initNormalRecycler(){
        normalRecyclerView = findViewById(R.id.recyclerview)
        normalAdapter = TelevisionAdapter(typeKey)
        normalRecyclerView.apply {
            adapter = normalAdapter
            layoutManager = LinearLayoutManager(this@TelevisionFragment.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceItemDecorationK(DisplayHelper.dp2px(12)))
        }

        refreshLayout = findViewById(R.id.refreshLayout)
        // The fragment itself receives refresh and load-more events, which arrive in onRefresh and
        // onLoadMore.
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    fun showNormalList(televisions: List<Televisions>) {
        // An empty result shows the tv_empty placeholder. The adapter still gets the empty list,
        // so old rows are cleared.
        if (televisions.isEmpty()){
            setVisibility(R.id.tv_empty,View.VISIBLE)
        }else{
            setVisibility(R.id.tv_empty,View.GONE)
        }
        normalAdapter?.setData(televisions)
        normalAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取数据完成，进行数据显示
     */
    override fun onNormalListLoaded(televisions: List<Televisions>) {
        showNormalList(televisions)
        // Both indicators are stopped first, whichever one was active. Then the footer is switched
        // to no-more-data when the presenter reports the last page for this typeKey.
        refreshLayout?.finishLoadMore()
        refreshLayout?.finishRefresh()
        if (presenter.isPageEnd(typeKey)){
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }else{
            refreshLayout?.finishLoadMore()
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////热点电影，需要多一步倒计时///////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun isHotKeyType(): Boolean {
        return typeKey == TelevisionPresenter.HOT
    }

    /**
     * 热点列表
     */
    override fun onTopListLoaded(televisions: List<Televisions>) {
        showTopList(televisions)
    }

    /**
     * 热点列表
     */
    fun initTopRecycler() {
        topRecyclerView = findViewById(R.id.rv_top)
        // The top adapter uses its own key rather than typeKey.
        topAdapter = TelevisionAdapter("top_scroll_key")
        topRecyclerView.apply {
            adapter = topAdapter
            layoutManager = SwitchableScrollLayoutManager(this@TelevisionFragment.context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        // The snap helper makes the carousel settle on a single item after each scroll, matching
        // the one-item-at-a-time countdown.
        PagerSnapHelper().attachToRecyclerView(topRecyclerView)
    }

    fun showTopList(televisions: List<Televisions>) {
        // Cancelling first stops an old countdown's onFinish from moving through the new list.
        countdownJob?.cancel()
        topAdapter?.setData(televisions)
        topAdapter?.notifyDataSetChanged()

        setVisibility(R.id.cl_top_container, televisions.isNotEmpty())
        if (televisions.isEmpty()) {
            return
        }
        //reset position to top
        topRecyclerView.autoScrollPosition = 0
        //start countdown
        startItemCountdown(false)
    }

    override fun addViewAction() {
        super.addViewAction()
        // Only the main list handles child clicks: tv_share opens the dialog in share mode and
        // tv_save opens it in save mode.
        normalAdapter?.setOnItemChildClickListener { _, item, _, view ->
            when (view.id) {
                R.id.tv_share -> {
                    showShareDialog(item, true)
                }
                R.id.tv_save -> {
                    showShareDialog(item, false)
                }
            }
        }
    }

    /**
     * isToNext is true only when called from a finished countdown. For example, with 3 items, the
     * countdowns run at positions 0, 1 and 2. After the last one the position becomes 3, which is
     * at least 3, so the container is hidden and the top data is reloaded.
     */
    fun startItemCountdown(isToNext: Boolean) {
        MLog.d("tvdebug","startItemCountdown rvTopTelevision.nextPosition = ${topRecyclerView.autoScrollPosition} + topAdapter?.itemCount = ${topAdapter?.itemCount}")
        if (topAdapter == null || topRecyclerView.autoScrollPosition >= topAdapter!!.itemCount){
            countdownJob?.cancel()
            setVisibility(R.id.cl_top_container,View.GONE)
            if (isToNext){
                presenter.loadTopData()
            }
            return
        }

        // If no item exists at the position, the let is skipped and countdownJob becomes null.
        countdownJob = topAdapter?.getItem(topRecyclerView.autoScrollPosition)?.let {
            // onTick left-pads the seconds to three characters (5 → "  5", 42 → " 42", 120 →
            // "120"). onFinish pre-increments autoScrollPosition, so the scroll and the recursive
            // call both use the next index.
            countDownCoroutines(it.seconds, onTick = {
                val tickStr = if (it < 10) "  $it" else if (it < 100) " $it" else it.toString()
                setText(R.id.tv_lock_time, "锁屏中$tickStr${'s'}")
            }, onFinish = {
                presenter.reportCountdownFinished(it.id.toString())
                topRecyclerView.smoothScrollToPosition(++topRecyclerView.autoScrollPosition)
                startItemCountdown(true)
            }, scope = lifecycleScope)
        }
    }

    /**
     * 弹出下载、分享对话框
     */
    private fun showShareDialog(it: Televisions, isShareClicked: Boolean) {
        // The dialog is built on the first click only. If the fragment has no context, it stays
        // null and nothing is shown.
        if (shareDialog == null){
            shareDialog = context?.let { ctx ->
                TelevisionsDialog(ctx,object : TelevisionsDialog.ActionListener{
                    override fun onShare(copyWriting: String, bitmap: Bitmap?) {
                        // The result of share comes back through onShareResult, which closes the
                        // dialog.
                        presenter.share(copyWriting,BitmapHelper.encodeBitmap(bitmap, 0))
                    }

                    override fun onSave(bitmap: Bitmap?) {
                        // Saving needs storage permission first. A denial only shows a toast and
                        // leaves the dialog open.
                        PermissionManager.getInstance().requestStoragePermission(object : PermissionCallback{
                            override fun onPermissionsDenied(
                                requestCode: Int,
                                permissions: List<Permission>
                            ) {
                                showToast("保存失败,请开启存储权限")
                            }

                            override fun onPermissionsGranted(requestCode: Int) {
                                MLog.d("tvdebug","onPermissionsGranted")
                                // A save counts as successful only when the bitmap exists and
                                // saveBitmap returns a non-empty string. The dialog is closed in
                                // both cases.
                                if (bitmap != null && !TextUtils.isEmpty(BitmapHelper.saveBitmap(bitmap))){
                                    showToast("保存成功")
                                }else{
                                    showToast("保存失败")
                                }
                                shareDialog?.dismiss()
                            }

                            override fun onForceDenied(requestCode: Int) {
                            }
                        },true)
                    }
                })
            }
        }
        shareDialog?.apply {
            // The reused dialog is bound again on every click, so it shows the clicked item and
            // the chosen mode.
            bindTelevisions(it,isShareClicked)
            show()
        }
    }

    ////////////////////////////////////////////////////////////分享下载回调
    override fun onShareResult(error: String?) {
        // A non-null error is shown as a toast, and the dialog is dismissed either way.
        error?.let { showToast(it) }
        shareDialog?.dismiss()
    }


}
