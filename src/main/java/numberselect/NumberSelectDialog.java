package numberselect;

import com.app.model.protocol.bean.SelectNumber;

/** The gift count picker's answer. */
public class NumberSelectDialog {

    public interface OnSelectListener {
        void onSelect(int index, SelectNumber type);
    }
}
