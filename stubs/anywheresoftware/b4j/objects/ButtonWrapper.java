// Stand-in for the B4J runtime: Button.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
    public void setText(String text) { getObject().setText(text); }
}
