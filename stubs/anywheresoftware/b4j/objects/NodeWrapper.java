// Stand-in for the B4J runtime: the base of the view wrappers, and the events that a layout's views raise.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

/**
 * Gives views only visibility, enabling and position, and gives a pane only MouseClicked, while
 * B4J's nodes also have Width, Height, Tag and Style, and its panes raise MousePressed,
 * MouseDragged and more.
 */
public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
    public void setVisible(boolean visible) { getObject().setVisible(visible); }
    public void setEnabled(boolean enabled) { getObject().setDisable(!enabled); }
    public void setLeft(double left) { getObject().setLayoutX(left); }
    public void setTop(double top) { getObject().setLayoutY(top); }

    /** Input events are raised at once; those of a property change are queued on the FX thread. The node is the sender. */
    static void addEvents(BA ba, String ev, Node n) {
        if (n instanceof ButtonBase) {
            ((ButtonBase) n).setOnAction(e -> ba.raiseEvent(n, ev + "_click"));
        } else if (n instanceof TextField) {
            ((TextField) n).setOnAction(e -> ba.raiseEvent(n, ev + "_action"));
        } else if (n instanceof ComboBox) {
            ComboBox<?> c = (ComboBox<?>) n;
            c.getSelectionModel().selectedIndexProperty().addListener((o, a, b) ->
                ba.raiseEventLater(n, ev + "_selectedindexchanged", b.intValue(), c.getSelectionModel().getSelectedItem()));
        } else if (n instanceof Spinner) {
            ((Spinner<?>) n).valueProperty().addListener((o, a, b) -> ba.raiseEventLater(n, ev + "_valuechanged", b));
        } else if (n instanceof ScrollPane) {
            ScrollPane sp = (ScrollPane) n;
            sp.layoutBoundsProperty().addListener((o, a, b) -> ba.raiseEventLater(n, ev + "_resize", b.getWidth(), b.getHeight()));
            sp.vvalueProperty().addListener((o, a, b) -> ba.raiseEventLater(n, ev + "_vscrollchanged", b.doubleValue()));
        } else if (n instanceof Pane) {
            n.setOnMouseClicked(e -> {
                MouseEventWrapper w = new MouseEventWrapper();
                w.setObject(e);
                ba.raiseEvent(n, ev + "_mouseclicked", w);
            });
        }
    }

    public static class ConcreteNodeWrapper extends NodeWrapper<Node> {}

    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {}

    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
        public void Consume() { getObject().consume(); }
    }
}
