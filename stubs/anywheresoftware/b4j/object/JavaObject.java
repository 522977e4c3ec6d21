// Stand-in for the B4J runtime: JavaObject, calling methods and constructors by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeStatic(String className) throws ClassNotFoundException { setObject(Class.forName(className)); }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        for (Constructor<?> c : Class.forName(className).getConstructors())
            if (fits(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args));
                return;
            }
        throw new NoSuchMethodException(className);
    }

    /** On a Class (InitializeStatic) the static method of that class is called. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        Object o = getObject();
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        for (Method m : c.getMethods())
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) return m.invoke(o instanceof Class ? null : o, args);
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    /** Reads the field, non-public ones too, from the object's class or a superclass. */
    public Object GetField(String name) throws Exception {
        for (Class<?> c = getObject().getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(getObject());
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A boxed argument fits a primitive parameter; null fits any object. */
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (args == null) args = new Object[0];
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i])) return false;
        }
        return true;
    }
}
