package com.app.model.protocol;

import com.app.model.protocol.bean.Televisions;
import java.util.List;

/** The TV-news items. */
public class TelevisionsP extends BaseProtocol {
    private List<Televisions> televisions;

    public List<Televisions> getTelevisions() {
        return televisions;
    }

    public void setTelevisions(List<Televisions> televisions) {
        this.televisions = televisions;
    }
}
