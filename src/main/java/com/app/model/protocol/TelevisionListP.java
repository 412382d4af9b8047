/*
 * PageP supplies the paging state. televisions holds the page's Televisions cards and stays null
 * until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Televisions;

import java.util.List;

/** One page of TV-wall cards. */
public class TelevisionListP extends PageP {
    private List<Televisions> televisions;

    public List<Televisions> getTelevisions() {
        return televisions;
    }

    public void setTelevisions(List<Televisions> televisions) {
        this.televisions = televisions;
    }
}
