// Stand-in for the B4J runtime: List, wrapping a java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/**
 * Lacks the insert, remove and sort members of B4J's List.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<>()); }
    public void Add(Object o) { getObject().add(o); }
    public Object Get(int index) { return getObject().get(index); }
    public int getSize() { return getObject().size(); }
    public void Clear() { getObject().clear(); }
}
