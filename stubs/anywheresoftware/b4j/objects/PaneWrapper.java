// Stand-in for the B4J runtime: Pane, and LoadLayout from Files/<name>.fxml.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.util.Map;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

/**
 * Loads FXML from the classpath where B4J reads the designer's .bjl files, and only stretches the
 * layout's root to the pane, with no anchors or designer script as in B4J.
 */
public class PaneWrapper {
    public static class ConcretePaneWrapper extends NodeWrapper<Pane> {
        public void Initialize(BA ba, String eventName) { setObject(new Pane()); }

        /** The layout's root fills the pane; each fx:id fills the target's field _<id> and raises its events under the id. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void LoadLayout(BA ba, String name) throws Exception {
            FXMLLoader loader = new FXMLLoader(PaneWrapper.class.getResource("/Files/" + name + ".fxml"));
            Region root = loader.load();
            root.prefWidthProperty().bind(getObject().widthProperty());
            root.prefHeightProperty().bind(getObject().heightProperty());
            getObject().getChildren().add(root);
            Class<?> c = ba.eventsTarget != null ? ba.eventsTarget.getClass() : Class.forName(ba.className);
            for (Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
                Field f;
                try {
                    f = c.getField("_" + e.getKey());
                } catch (NoSuchFieldException x) {
                    continue;
                }
                AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getConstructor().newInstance();
                w.setObject(e.getValue());
                f.set(ba.eventsTarget, w);
                NodeWrapper.addEvents(ba, e.getKey(), (Node) e.getValue());
            }
        }

        /** A width or height of -1 keeps the node's own size. */
        public void AddNode(Node node, double left, double top, double width, double height) {
            node.relocate(left, top);
            if (node instanceof Region) {
                if (width >= 0) ((Region) node).setPrefWidth(width);
                if (height >= 0) ((Region) node).setPrefHeight(height);
            }
            getObject().getChildren().add(node);
        }

        public void RemoveAllNodes() { getObject().getChildren().clear(); }
        public double getPrefWidth() { return getObject().getPrefWidth(); }
        public void setPrefWidth(double w) { getObject().setPrefWidth(w); }
        public double getPrefHeight() { return getObject().getPrefHeight(); }
        public void setPrefHeight(double h) { getObject().setPrefHeight(h); }
    }
}
