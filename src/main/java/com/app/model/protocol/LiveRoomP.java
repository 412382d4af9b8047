package com.app.model.protocol;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;

import java.util.List;

public class LiveRoomP extends BaseProtocol {

    private List<Room> rooms;
    private List<Room> recommends;
    private List<Banner> banners;
    private int current_page;
    private int total_page;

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
    /** Whether the page held is the last one (the server counts pages from 1). */
    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
