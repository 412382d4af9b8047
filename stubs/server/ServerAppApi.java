/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import android.text.TextUtils;
import app.api.AppApi;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TelevisionListP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ServerAppApi implements AppApi {

    @Override
    public void sendGift(String giftId, int num, String ids, String mode, boolean bag, String roomId, RequestDataCallback<Gift> callback) {
        ServerData data = ServerData.get();
        User sender = data.sessionUser();
        Gift gift = data.findGift(giftId);
        Gift answer = new Gift();
        if (gift == null || !sender.isErrorNone() || num < 1) {
            answer.setError(ServerData.ERROR_NOT_FOUND);
            answer.setError_reason(gift == null ? "no such gift" : "no such user");
            ServerData.answer(callback, answer);
            return;
        }
        List<String> receivers = new ArrayList<>();
        if (TextUtils.isEmpty(ids) && !TextUtils.isEmpty(mode)) {
            for (User user : data.users.values()) {
                if (user.getId() != sender.getId()) {
                    receivers.add(String.valueOf(user.getId()));
                }
            }
        } else if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                if (data.users.containsKey(id.trim())) {
                    receivers.add(id.trim());
                }
            }
        }
        if (receivers.isEmpty()) {
            answer.setError(ServerData.ERROR_NOT_FOUND);
            answer.setError_reason("no receiver");
            ServerData.answer(callback, answer);
            return;
        }
        if (sender.getDiamond_info() == null) {
            sender.setDiamond_info(new UserItem());
        }
        int balance = sender.getDiamond_info().getAmount();
        int total = num * receivers.size();
        if (bag ? gift.getNum() < total : balance < gift.getPrice() * total) {
            answer.setError(ServerData.ERROR_BALANCE);
            answer.setError_reason(bag ? "not enough in the bag" : "balance too low");
            ServerData.answer(callback, answer);
            return;
        }
        if (bag) {
            gift.setNum(gift.getNum() - total);
        } else {
            balance -= gift.getPrice() * total;
            sender.getDiamond_info().setAmount(balance);
        }
        for (String receiver : receivers) {
            Gift sent = new Gift();
            sent.setId(gift.getId());
            sent.setName(gift.getName());
            sent.setNum(num);
            sent.setReceiver_id(receiver);
            data.sentGifts.add(sent);
        }
        answer.setId(gift.getId());
        answer.setName(gift.getName());
        answer.setImage_url(gift.getImage_url());
        answer.setDiamond_amount(balance);
        answer.setNum(bag ? gift.getNum() : num);
        answer.setReceiver_id(TextUtils.join(",", receivers));
        ServerData.answer(callback, answer);
    }

    @Override
    public void likePicture(String pictureId, RequestDataCallback<Album> callback) {
        ServerData data = ServerData.get();
        String self = com.app.model.RuntimeData.getInstance().getUserId();
        java.util.Set<String> likers = data.pictureLikes.computeIfAbsent(pictureId, k -> new java.util.LinkedHashSet<>());
        likers.add(self);
        Album answer = new Album();
        answer.setId(pictureId);
        answer.setIs_like(true);
        answer.setLike_num(String.valueOf(likers.size()));
        ServerData.answer(callback, answer);
    }

    @Override
    public void accost(int userId, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        BaseProtocol answer = new BaseProtocol();
        if (!data.users.containsKey(String.valueOf(userId))) {
            answer.setError(ServerData.ERROR_NOT_FOUND);
            answer.setError_reason("no such user");
        } else {
            data.accosts.add(com.app.model.RuntimeData.getInstance().getUserId() + ">" + userId);
        }
        ServerData.answer(callback, answer);
    }

    @Override
    public void getBanners(String key, RequestDataCallback<BannerListP> callback) {
        List<Banner> banners = ServerData.get().banners.get(key);
        BannerListP answer = new BannerListP();
        answer.setBanners(banners == null ? new ArrayList<Banner>() : new ArrayList<>(banners));
        ServerData.answer(callback, answer);
    }

    public static final int PAGE_SIZE = 10;

    @Override
    public void getAppMenus(String key, RequestDataCallback<AppMenusP> callback) {
        AppMenusP result = new AppMenusP();
        List<TabMenu> menus = ServerData.get().appMenus.get(key);
        result.setApp_menus(menus == null ? new ArrayList<>() : new ArrayList<>(menus));
        ServerData.answer(callback, result);
    }

    @Override
    public void loadTelevisions(String type, TelevisionListP page, RequestDataCallback<TelevisionListP> callback) {
        List<Televisions> all = ServerData.get().televisions.get(type);
        if (all == null) {
            all = Collections.emptyList();
        }
        int current = page == null ? 1 : page.getCurrent_page() + 1;
        int from = Math.min((current - 1) * PAGE_SIZE, all.size());
        TelevisionListP result = new TelevisionListP();
        result.setTelevisions(new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
        result.setCurrent_page(current);
        result.setTotal_page(Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        ServerData.answer(callback, result);
    }

    @Override
    public void reportTelevisionCountdown(String id, RequestDataCallback<BaseProtocol> callback) {
        BaseProtocol result = new BaseProtocol();
        List<Televisions> top = ServerData.get().televisions.get(ServerData.TV_TOP);
        boolean found = false;
        if (top != null) {
            for (Iterator<Televisions> it = top.iterator(); it.hasNext(); ) {
                if (String.valueOf(it.next().getId()).equals(id)) {
                    it.remove();
                    found = true;
                }
            }
        }
        if (!found) {
            result.setError(ServerData.ERROR_NOT_FOUND);
            result.setError_reason("no such card");
        }
        ServerData.answer(callback, result);
    }

    @Override
    public void shareTelevision(String content, String image, RequestDataCallback<BaseProtocol> callback) {
        BaseProtocol result = new BaseProtocol();
        if (TextUtils.isEmpty(image)) {
            result.setError(ServerData.ERROR_BAD_REQUEST);
            result.setError_reason("no picture to share");
        } else {
            ServerData.get().sharedTelevisions.add(new String[]{content, image});
        }
        ServerData.answer(callback, result);
    }
}
