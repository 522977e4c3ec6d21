// Stand-in for the B4J runtime: ImageView and Image.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * Initialize ignores eventName, so this view raises no events, unlike B4J's ImageView.
 */
public class ImageViewWrapper extends NodeWrapper<ImageView> {
    public void Initialize(BA ba, String eventName) { setObject(new ImageView()); }
    public void SetImage(Image image) { getObject().setImage(image); }
    public void setWidth(double width) { getObject().setFitWidth(width); }
    public void setHeight(double height) { getObject().setFitHeight(height); }

    public static class ImageWrapper extends AbsObjectWrapper<Image> {}
}
