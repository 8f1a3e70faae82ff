/*
 * Process-wide registry that fans out integer-keyed events to listeners. addListener files a
 * listener under one id, dispatch calls every listener under that id in registration order, and
 * removeListener drops a listener from all ids at once. The single instance is created lazily by
 * the holder class on the first getInstance call.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

    public static int counter;
    private SparseArray<List<EventListener>> listeners = new SparseArray<>();

    private EventDispatcher(){}

    /**
     * 功能：获取EventDispatcher实例
     *
     * @return EventDispatcher
     */
    public static EventDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public interface EventListener {

        void onEvent(int eventId, SerializableEntity event);
    }

    public void dispatch(int eventId, SerializableEntity event) {
        List<EventListener> list = listeners.get(eventId);
        if (list != null) {
            // Loops over a copy, so a listener that adds or removes listeners inside onEvent does
            // not disturb the iteration.
            for (EventListener listener : new ArrayList<>(list)) {
                listener.onEvent(eventId, event);
            }
        }
    }

    /**
     * Lists emptied here stay in the map; a later dispatch for that id simply loops over nothing.
     */
    public void removeListener(EventListener eventListener) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).remove(eventListener);
        }
    }

    /**
     * Returns true only when the listener is newly stored; adding the same listener to the same id
     * again returns false and keeps one entry.
     */
    public boolean addListener(int eventId, EventListener eventListener) {
        boolean ok = false;
        List<EventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
            ok = list.add(eventListener);
        } else {
            if (!list.contains(eventListener)) {
                ok = list.add(eventListener);
            }
        }
        return ok;
    }
}
