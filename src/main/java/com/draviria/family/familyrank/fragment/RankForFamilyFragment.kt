/*
 * Shows a family ranking for one time period in a six-span grid that joins a head adapter and a
 * bottom adapter. The period arrives through the fragment arguments set by newInstance, and
 * onCreateContent hands it to the presenter before building the list. First load, becoming
 * visible, pull-to-refresh and load-more each call the presenter. Results come back through the
 * RankView callbacks: showFamilyRank fills both adapters, and requestDataFinish stops the refresh
 * indicators on the main thread.
 */
package com.draviria.family.familyrank.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout

import familyrank.BottomFamilyAdapter
import familyrank.HeadFamilyAdapter
import familyrank.RankPresenter
import familyrank.RankView

import android.os.Bundle

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.image.BasePresenter
import com.app.activity.BaseFragment
import com.app.model.protocol.bean.Family
import com.app.util.TimeEnum
import com.draviria.family.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import executor.AppExecutors
import util.ObjectUtils

class RankForFamilyFragment : BaseFragment(), RankView {
    lateinit var recyclerView : RecyclerView
    var headAdapter : HeadFamilyAdapter ?= null
    var bottomAdapter : BottomFamilyAdapter ?= null
    lateinit var concatAdapter : ConcatAdapter
    private lateinit var presenter: RankPresenter
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Optional listener told whether a result held no families at all; cleared in onDestroy.
     */
    private var loadCallback: ((Boolean) -> Unit)? = null

    fun setLoadCallback(callback: (Boolean) -> Unit) {
        this.loadCallback = callback
    }

    override fun showFamilyRank(head: List<Family>, bottom: List<Family>) {
        // Passes true when both lists are empty.
        loadCallback?.invoke(head.isEmpty() && bottom.isEmpty())
        headAdapter?.setData(head)
        bottomAdapter?.setData(bottom)
        headAdapter?.notifyDataSetChanged()
        bottomAdapter?.notifyDataSetChanged()
    }

    override fun getPresenter(): BasePresenter {
        // Builds the presenter on the first call and returns the same instance afterwards;
        // onCreateContent and the refresh handlers read it directly, so this must have run first.
        if (!::presenter.isInitialized) {
            presenter = RankPresenter(this)
        }
        return presenter
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        val type = arguments?.getSerializable("time");
        // With no time argument the layout is never set, so recyclerView and concatAdapter stay
        // uninitialized.
        if (ObjectUtils.isEmpty(type)) return
        presenter.setTime(type as TimeEnum)
        setContentView(R.layout.framgent_rank_for_family)
        recyclerView = findViewById(R.id.rv) as RecyclerView
        refreshLayout = findViewById(R.id.smart_refreshLayout) as SmartRefreshLayout
        // The fragment itself receives both gestures, through onRefresh and onLoadMore.
        refreshLayout!!.setOnRefreshLoadMoreListener(this)

        val manager = androidx.recyclerview.widget.GridLayoutManager(context, 6, RecyclerView.VERTICAL, false)
        manager.setSpanSizeLookup(HeaderSpanSizeLookup())
        recyclerView.setLayoutManager(manager)
        headAdapter = HeadFamilyAdapter(presenter)
        bottomAdapter = BottomFamilyAdapter(presenter)

        // Head items come first in the combined list, followed by the bottom items.
        concatAdapter = ConcatAdapter(headAdapter!!, bottomAdapter!!)
        recyclerView!!.setAdapter(concatAdapter)
    }

    // The first three items share one row of the 6-span grid; the rest fill the whole row.
    class HeaderSpanSizeLookup :
        androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
        /**
         * Positions count across the concatenated list, so if the head adapter holds fewer than
         * three items, the first bottom items also get span 2.
         */
        override fun getSpanSize(position: Int): Int {
            return if (position == 0 || position == 1 || position == 2) {
                2
            } else {
                6
            }
        }
    }

    companion object {
        /**
         * Stores the time under the "time" key that onCreateContent reads back.
         */
        fun newInstance(time: TimeEnum): RankForFamilyFragment {
            val ins = RankForFamilyFragment()
            val bundle = Bundle()
            bundle.putSerializable("time", time)
            ins.arguments = bundle
            return ins
        }
    }

    override fun onDestroy() {
        // Cleared before destroy so that results arriving later invoke no callback.
        loadCallback = null
        super.onDestroy()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        presenter.refresh()
    }

    override fun onFragmentVisibleChange(visible: Boolean) {
        super.onFragmentVisibleChange(visible)
        // Reloads each time the fragment turns visible; hiding it does nothing here.
        if (visible) {
            presenter.refresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        presenter.refresh()
    }

    override fun requestDataFinish() {
        // Runs on the main thread because it touches views. Both finish calls run, so whichever
        // gesture was active stops, and the progress indicator is hidden.
        AppExecutors.getInstance()
            .mainThread()
            .execute(Runnable {
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore()
                hideProgress()
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
