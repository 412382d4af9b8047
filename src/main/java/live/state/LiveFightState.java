/*
 * Pairs a LiveFight with a LiveStatus that starts at STATE_1, and reports the fight as finished
 * once that status holds STATE_5 or STATE_6.
 */
package live.state;

import com.app.model.protocol.bean.LiveFight;

import app.common.image.ViewPresenter;

public class LiveFightState extends ViewPresenter {

    public LiveStatus status = new LiveStatus();
    public LiveFight fight;

    public LiveFightState() {
    }

    public boolean isFinished() {
        // Any other value counts as not finished, including ones above 6, since setState accepts
        // any int.
        return status.getState() == LiveStatus.STATE_5 || status.getState() == LiveStatus.STATE_6;
    }

    public LiveFight getFight() {
        return fight;
    }

    public void setFight(LiveFight fight) {
        this.fight = fight;
    }

    public LiveStatus getStatus() {
        return status;
    }
}
