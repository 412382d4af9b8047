/*
 * Static helpers that take a LiveRoomView; both bodies are empty, so calls have no effect.
 */
package app.base.mvp;

import com.app.model.protocol.bean.Designation;

public final class DesignationHelper {

    public static void showDesignation(LiveRoomView view, Designation designation) {
    }

    public static void setDesignationVisible(LiveRoomView view, boolean isVisible) {
    }
}
