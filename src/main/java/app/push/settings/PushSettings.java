/*
 * A final class whose only member is a constructor that takes an AppConfig; it holds no fields.
 */
package app.push.settings;

import appconfig.AppConfig;

public final class PushSettings {

    public PushSettings(AppConfig config) {
    }
}
