// Stand-in for the B4J runtime: JFX, with images read from the classpath folder Files/.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.InputStream;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class JFX {
    public final ColorsClass Colors = new ColorsClass();

    /** A name that no asset holds gives a blank placeholder image. */
    public ImageViewWrapper.ImageWrapper LoadImage(String dir, String name) {
        InputStream in = name.isEmpty() ? null : JFX.class.getResourceAsStream("/Files/" + name);
        ImageViewWrapper.ImageWrapper image = new ImageViewWrapper.ImageWrapper();
        image.setObject(in == null ? new WritableImage(1, 1) : new Image(in));
        return image;
    }

    public static class ColorsClass {
        public final Paint White = Color.WHITE;
    }

    public static class PaintWrapper extends AbsObjectWrapper<Paint> {}
}
