package presenter;

import com.app.model.protocol.bean.Televisions;

import java.util.List;

import app.base.mvp.BaseView;

/** A TV-wall list page: gets its list, the locked cards on top, and the result of a share. */
public interface TelevisionView extends BaseView {

    void onNormalListLoaded(List<Televisions> televisions);

    void onTopListLoaded(List<Televisions> televisions);

    /** null when the share went through, else the reason it failed. */
    void onShareResult(String error);
}
