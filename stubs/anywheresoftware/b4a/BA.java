// Stand-in for the B4J runtime: events, resumable subs and value conversions, written from the project's callers.
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import javafx.application.Platform;

public class BA {
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public HashMap<String, Method> htSubs = new HashMap<>();
    public final String className;
    public final Object eventsTarget;
    private final ArrayList<Object[]> waiting = new ArrayList<>();
    private Exception lastException;

    public BA(String packageName, String className, Object eventsTarget) {
        this.className = className;
        this.eventsTarget = eventsTarget;
    }

    public void loadHtSubs(Class<?> c) {
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    /** A resumable sub waits for the event from the sender (null: any sender). */
    public void waitFor(String event, ResumableSub rs, Object sender) {
        waiting.add(new Object[] {event.toLowerCase(), sender, rs});
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * throwErrorIfMissingSub is ignored in this stub, so a missing sub just gives null; the B4J
     * runtime throws when that flag is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String name = event.toLowerCase();
        for (Object[] w : waiting)
            if (w[0].equals(name) && (w[1] == null || w[1] == sender)) {
                waiting.remove(w);
                resume((ResumableSub) w[2], params);
                return null;
            }
        try {
            senderHolder.set(sender);
            Method m = htSubs.get(name);
            if (m != null) return m.invoke(eventsTarget, params);
            if (eventsTarget instanceof SubDelegator) return ((SubDelegator) eventsTarget).callSub(name, sender, params);
        } catch (InvocationTargetException e) {
            printException(e.getCause(), true);
        } catch (Exception e) {
            printException(e, true);
        }
        return null;
    }

    /** Queues the event on the FX thread. */
    public void raiseEventLater(Object sender, String event, Object... params) {
        Platform.runLater(() -> raiseEvent(sender, event, params));
    }

    public void resume(ResumableSub rs, Object[] result) {
        try {
            rs.resume(this, result);
        } catch (Exception e) {
            printException(e, true);
        }
    }

    public void setLastException(Exception e) { lastException = e; }

    public static void printException(Throwable t, boolean fullTrace) { t.printStackTrace(); }

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static boolean fastSubCompare(String sub, String upperName) { return sub.equalsIgnoreCase(upperName); }

    /** Hidden strings are not decoded here. */
    public static String __b(byte[] data, int key) { return ""; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getEnumFromString(Class c, String name) { return Enum.valueOf(c, name); }

    public static String NumberToString(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
    }

    public static String ObjectToString(Object o) { return String.valueOf(o); }

    public static char ObjectToChar(Object o) { return o instanceof Character ? (Character) o : o.toString().charAt(0); }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) { return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o)); }

    public static String TypeToString(Object o, boolean nested) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }
}
