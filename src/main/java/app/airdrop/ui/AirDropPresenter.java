/*
 * Keeps the scene id and level, and asks the group API for that level's air drop. On a good answer
 * it stores the data and hands it to the dialog view. Until then the getters read an empty
 * AirDropListP. Links open through the base presenter's router.
 */
package app.airdrop.ui;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.AirDropUser;

import java.util.ArrayList;
import java.util.List;

/** Loads an air drop's level (rewards, progress, winners) for the scene (e.g. a family's room). */
public class AirDropPresenter extends BasePresenter {
    private final AirDropDialogView view;
    private String scene;
    private String sceneId;
    private AirDropActivities airDropActivities;
    private AirDropListP airDropData = new AirDropListP();
    private int level;

    public AirDropPresenter(AirDropDialogView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        // The dialog view need not be a BaseView; in that case the base presenter gets null.
        return view instanceof BaseView ? (BaseView) view : null;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setAirDropActivities(AirDropActivities airDropActivities) {
        this.airDropActivities = airDropActivities;
    }

    public AirDropActivities getAirDropActivities() {
        return airDropActivities;
    }

    public AirDropListP getAirDropData() {
        return airDropData;
    }

    public List<AirDropUser> getUserList() {
        // When no user list is stored, a new empty list is returned, so adding to it changes
        // nothing stored.
        return airDropData.getUsers() == null ? new ArrayList<>() : airDropData.getUsers();
    }

    public boolean isNotDetonated() {
        return !airDropData.isDetonated();
    }

    public int getLevel() {
        return level;
    }

    /** Loads the level's air drop. */
    public void setLevel(int level) {
        // sceneId must be set first, since it goes into the request. The level is kept even when
        // the request fails.
        this.level = level;
        ApiFactory.getGroupApi().getAirDrops(sceneId, level, new RequestDataCallback<AirDropListP>() {
            @Override
            public void dataCallback(AirDropListP list) {
                // A null or error answer keeps the previous data and skips the view.
                if (list == null || !list.isErrorNone()) {
                    return;
                }
                airDropData = list;
                view.onAirDropLoaded(list);
            }
        });
    }

    public void openUrl(String url) {
        // An empty address, or a missing router, is ignored.
        if (!TextUtils.isEmpty(url) && getRouter() != null) {
            getRouter().openUrl(url);
        }
    }
}
