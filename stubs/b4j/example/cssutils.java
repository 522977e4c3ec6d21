// Stand-in for the B4J runtime: the cssutils module, with the one sub the project calls.
package b4j.example;

import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Region;

public class cssutils {
    public static String _process_globals() { return ""; }

    public static String _setbackgroundcolor(NodeWrapper.ConcreteNodeWrapper node, JFX.PaintWrapper color) {
        ((Region) node.getObject()).setBackground(new Background(new BackgroundFill(color.getObject(), null, null)));
        return "";
    }
}
