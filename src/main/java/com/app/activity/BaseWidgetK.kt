package com.app.activity

import android.content.Context
import android.util.AttributeSet
import app.common.image.BasePresenter

/** A BaseWidget whose presenter has its own type P. */
open class BaseWidgetK<P : BasePresenter?> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : BaseWidget(context, attrs, defStyleAttr) {

    override fun getPresenter(): P? = null

    /** The view cache of Kotlin's synthetic view lookups (kept by subclasses). */
    open fun `_$_clearFindViewByIdCache`() {
    }

    open fun `_$_findCachedViewById`(id: Int): android.view.View? = findViewById(id)
}
