// Stand-in for the B4J runtime: Spinner.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.collections.FXCollections;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;

/**
 * Decimals here only chooses integer or double values and sets no shown digit count, as B4J's
 * Spinner does.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SpinnerWrapper extends NodeWrapper<Spinner> {
    public Object getValue() { return getObject().getValue(); }
    public void setValue(Object value) { getObject().getValueFactory().setValue(value); }

    public void SetListItems(List items) {
        getObject().setValueFactory(new SpinnerValueFactory.ListSpinnerValueFactory(FXCollections.observableArrayList(items.getObject())));
    }

    public void SetNumericItems(double min, double max, double step, int decimals) {
        getObject().setValueFactory(decimals == 0
            ? new SpinnerValueFactory.IntegerSpinnerValueFactory((int) min, (int) max, (int) min, (int) step)
            : new SpinnerValueFactory.DoubleSpinnerValueFactory(min, max, min, step));
    }
}
