// Stand-in for the B4J runtime: File keywords; assets are the classpath folder Files/ (see JFX.LoadImage).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.InputStream;

public class File {
    public String getDirAssets() { return "AssetsDir"; }

    /** An empty dir takes name as a full path. */
    public boolean Exists(String dir, String name) {
        return (dir.isEmpty() ? new java.io.File(name) : new java.io.File(dir, name)).exists();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {}
}
