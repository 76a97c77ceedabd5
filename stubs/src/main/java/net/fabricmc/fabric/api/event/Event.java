// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event: the listeners registered for one callback.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The listeners, in the order registered: the host calls them when the event happens. */
    public List<T> listeners() {
        return listeners;
    }
}
