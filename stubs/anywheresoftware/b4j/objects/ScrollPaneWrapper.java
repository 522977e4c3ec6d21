// Stand-in for the B4J runtime: ScrollPane.
package anywheresoftware.b4j.objects;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;

/**
 * InnerNode can only be set here, while B4J's ScrollPane also reads it.
 */
public class ScrollPaneWrapper extends NodeWrapper<ScrollPane> {
    public void setInnerNode(Node node) { getObject().setContent(node); }
    public void SetVScrollVisibility(ScrollPane.ScrollBarPolicy policy) { getObject().setVbarPolicy(policy); }
    public double getVPosition() { return getObject().getVvalue(); }
    public void setVPosition(double v) { getObject().setVvalue(v); }
    public double getHPosition() { return getObject().getHvalue(); }
    public void setHPosition(double h) { getObject().setHvalue(h); }
}
