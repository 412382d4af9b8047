package com.app.model.protocol;

import com.app.model.protocol.bean.Televisions;

import java.util.List;

/** One page of TV-wall cards. */
public class TelevisionListP extends BaseProtocol {
    private List<Televisions> televisions;
    private int current_page;
    private int total_page;

    public List<Televisions> getTelevisions() {
        return televisions;
    }

    public void setTelevisions(List<Televisions> televisions) {
        this.televisions = televisions;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
