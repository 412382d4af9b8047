package presenters

import app.base.mvp.BaseView
import com.app.model.protocol.bean.Televisions

/** The TV-wall screen; the lists themselves are shown by its pages. */
interface TelevisionsView : BaseView {

    fun showTopList(mutableList: MutableList<Televisions>?) {
    }

    fun showNormalList(mutableList: MutableList<Televisions>?) {
    }

    fun showText(str: String?) {
        showToast(str)
    }
}
