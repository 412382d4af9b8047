package app.api;

public interface RoomApi {
}
