// Stand-in for the B4J runtime: Form on a Stage; closing it raises MainForm_Closed.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/**
 * Has few of B4J's Form members and lacks, for example, Resizable and the window position.
 */
public class Form {
    private Stage stage;
    private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

    public void initWithStage(BA ba, Stage stage, int width, int height) {
        this.stage = stage;
        rootPane.setObject(new Pane());
        stage.setScene(new Scene(rootPane.getObject(), width, height));
        stage.setOnHidden(e -> ba.raiseEvent(this, "mainform_closed"));
    }

    public PaneWrapper.ConcretePaneWrapper getRootPane() { return rootPane; }
    public void Show() { stage.show(); }
    public void Close() { stage.close(); }
    public void setTitle(String title) { stage.setTitle(title); }
    public double getWidth() { return stage.getWidth(); }
    public double getHeight() { return stage.getHeight(); }
}
