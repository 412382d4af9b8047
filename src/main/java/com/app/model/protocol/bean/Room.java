package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Room extends BaseProtocol {

    private SystemNotice system_notice;

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(SystemNotice system_notice) {
        this.system_notice = system_notice;
    }
}
