// Stand-in for the B4J runtime: Reflection's event handler, raising <prefix>_Event at once so that Consume works.
package anywheresoftware.b4j.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;

public class Reflection {
    public Object Target;

    /** eventType names a static field, e.g. javafx.scene.input.ScrollEvent.SCROLL. */
    @SuppressWarnings("unchecked")
    public void AddEventHandler(BA ba, String prefix, String eventType) throws Exception {
        int dot = eventType.lastIndexOf('.');
        EventType<Event> type = (EventType<Event>) Class.forName(eventType.substring(0, dot)).getField(eventType.substring(dot + 1)).get(null);
        Node node = (Node) Target;
        node.addEventHandler(type, e -> {
            NodeWrapper.ConcreteEventWrapper w = new NodeWrapper.ConcreteEventWrapper();
            w.setObject(e);
            ba.raiseEvent(node, prefix + "_event", w);
        });
    }
}
