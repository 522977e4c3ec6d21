// Stand-in for the B4J runtime: TextField.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;

/**
 * Offers only Text of B4J's TextField.
 */
public class TextInputControlWrapper {
    public static class TextFieldWrapper extends NodeWrapper<TextField> {
        public String getText() { return getObject().getText(); }
        public void setText(String text) { getObject().setText(text); }
    }
}
