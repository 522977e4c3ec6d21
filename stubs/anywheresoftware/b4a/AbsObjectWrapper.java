// Stand-in for the B4J runtime: the base of every wrapper, holding the wrapped object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() { return object; }
    public T getObjectOrNull() { return object; }
    public void setObject(T object) { this.object = object; }
    public boolean IsInitialized() { return object != null; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object o) {
        wrapper.setObject(o);
        return wrapper;
    }
}
