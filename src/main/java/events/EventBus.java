package events;

/**
 * Where screens' events go. A subscriber is what receives a screen's events: its controller.
 */
public interface EventBus {

    interface Subscriber {
    }
}
