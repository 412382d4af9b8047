package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** A medal message pushed by the server; upgrade_info is set when a medal or noble level lit up. */
public class MedalWS extends BaseProtocol {
    private UpgradeInfo upgrade_info;

    public UpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    public void setUpgrade_info(UpgradeInfo upgrade_info) {
        this.upgrade_info = upgrade_info;
    }

    public static class UpgradeInfo extends BaseProtocol {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
