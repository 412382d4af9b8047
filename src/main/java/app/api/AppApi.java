package app.api;

public interface AppApi {
}
