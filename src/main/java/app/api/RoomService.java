package app.api;

public interface RoomService {
}
