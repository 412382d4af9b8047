/*
 * Base widget that inflates its subclass's data-binding layout into itself when content is
 * created, and unbinds it on destroy.
 */
package com.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingWidget<T : ViewDataBinding> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CoreWidget(context, attrs) {

    lateinit var dataBinding: T

    override fun onCreateContent() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated views to this widget; dataBinding stays unset until
        // this runs.
        dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), this@BindingWidget, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        dataBinding?.unbind()
    }

    abstract fun getLayoutId(): Int
}
