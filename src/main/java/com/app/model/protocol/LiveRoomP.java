/*
 * One page of rooms. PageP gives the paging state and isLastPaged, and this answer adds three
 * lists, rooms, recommends and banners, each null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;

import java.util.List;

public class LiveRoomP extends PageP {

    private List<Room> rooms;
    /**
     * This list is separate from rooms, and nothing here merges the two or removes duplicates.
     */
    private List<Room> recommends;
    private List<Banner> banners;

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public List<Room> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<Room> recommends) {
        this.recommends = recommends;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
