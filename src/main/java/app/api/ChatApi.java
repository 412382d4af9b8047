package app.api;

public interface ChatApi {
}
