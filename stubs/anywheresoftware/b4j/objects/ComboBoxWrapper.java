// Stand-in for the B4J runtime: ComboBox.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

/**
 * SelectedIndex can only be set here, while B4J's ComboBox also reads it.
 */
public class ComboBoxWrapper extends NodeWrapper<ComboBox<Object>> {
    public List getItems() { return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems()); }
    public void setSelectedIndex(int index) { getObject().getSelectionModel().select(index); }
}
