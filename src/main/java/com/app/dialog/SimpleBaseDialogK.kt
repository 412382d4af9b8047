/*
 * Runs its setup in onCreate, the first time the dialog is shown. The order is: content from
 * getLayoutId, then window params, then initView and initListener. Because the layout is already
 * set, those two hooks can find its views.
 */
package com.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * A dialog built in steps: its layout (getLayoutId), its window (createLayoutParams), then initView and
 * initListener.
 */
abstract class SimpleBaseDialogK(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // A null from createLayoutParams, as when there is no window, leaves the window's
        // attributes unchanged.
        createLayoutParams()?.let { window?.attributes = it }
        initView()
        initListener()
    }

    /** Full width; subclasses change the returned params. */
    open fun createLayoutParams(): WindowManager.LayoutParams? {
        // Changes the window's own attributes object and returns it; height and gravity keep their
        // current values.
        val params = window?.attributes ?: return null
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        return params
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    fun setViewVisibility(id: Int, visibility: Int) {
        // The safe call skips an id missing from the layout instead of failing.
        findViewById<View>(id)?.visibility = visibility
    }

    fun setClickListener(id: Int, listener: (View) -> Unit) {
        findViewById<View>(id)?.setOnClickListener { listener(it) }
    }
}
