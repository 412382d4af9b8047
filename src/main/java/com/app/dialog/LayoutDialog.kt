package com.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.common.image.BasePresenter

/**
 * A dialog laid out from a layout resource: the presenter is made when the dialog is built, the
 * views and listeners when it is first shown (getLayoutId / bindViews / setListeners, or
 * getLayoutResId / initViews / initListeners).
 */
open class LayoutDialog @JvmOverloads constructor(
    context: Context,
    theme: Int,
    private val gravity: Int = Gravity.BOTTOM,
    private val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    private val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) : Dialog(context, theme) {

    init {
        createPresenter()
    }

    open fun getLayoutResId(): Int = 0

    open fun getLayoutId(): Int = getLayoutResId()

    open fun createPresenter(): BasePresenter? = null

    open fun bindViews() {}

    open fun initViews() {}

    open fun setListeners() {}

    open fun initListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setLayout(width, height)
        window?.setGravity(gravity)
        bindViews()
        initViews()
        setListeners()
        initListeners()
    }

    /** The layout's view of that id (the layout holds every id its dialog looks up). */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    fun setVisibility(id: Int, visibility: Int) {
        findViewById<View>(id).visibility = visibility
    }

    fun setClickListener(view: View?, listener: View.OnClickListener) {
        view?.setOnClickListener(listener)
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
