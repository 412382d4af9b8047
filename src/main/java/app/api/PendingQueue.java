package app.api;

public interface PendingQueue {
}
