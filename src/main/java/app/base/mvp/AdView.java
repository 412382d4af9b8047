/*
 * View callbacks for ad content: one Fish for a dialog, one for a float and a list for a banner.
 */
package app.base.mvp;

import com.app.model.protocol.bean.Fish;

import java.util.List;

public interface AdView extends BaseView {

    void onAdDialog(Fish fish);

    void onAdFloat(Fish fish);

    void onAdBanner(List<Fish> fishList);

}
