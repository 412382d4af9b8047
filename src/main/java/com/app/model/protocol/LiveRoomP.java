package com.app.model.protocol;

public class LiveRoomP extends BaseProtocol {
}
