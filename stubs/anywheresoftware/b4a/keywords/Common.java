// Stand-in for the B4J runtime: the keywords (all static), written from the project's callers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.util.Duration;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final DateTimeClass DateTime = new DateTimeClass();
    public static final BitClass Bit = new BitClass();
    public static final File File = new File();
    public static double Density = 1;

    public static void setDensity(double dpi) { Density = dpi / 96; }
    public static void LogDebug(String s) { System.out.println(s); }

    /** Resumes the sub on the FX thread after ms (0: the next turn of the queue). */
    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        if (ms <= 0) {
            Platform.runLater(() -> ba.resume(rs, null));
            return;
        }
        PauseTransition pause = new PauseTransition(Duration.millis(ms));
        pause.setOnFinished(e -> ba.resume(rs, null));
        pause.play();
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) { ba.waitFor(event, rs, sender); }

    public static void CallSubDelayed(BA ba, Object target, String sub) { callLater(ba, target, sub); }
    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) { callLater(ba, target, sub, arg); }
    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) { callLater(ba, target, sub, arg1, arg2); }

    /** The target is a module's Class (its static field ba) or a class instance. */
    private static void callLater(BA ba, Object target, String sub, Object... args) {
        try {
            BA to = target instanceof Class ? (BA) ((Class<?>) target).getField("ba").get(null) : ((B4AClass.ImplB4AClass) target).ba;
            to.raiseEventLater(ba.eventsTarget, sub, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static double Round2(double d, int digits) { return BigDecimal.valueOf(d).setScale(digits, RoundingMode.HALF_UP).doubleValue(); }
    public static List ArrayToList(Object[] a) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(a)));
        return l;
    }
    public static char Chr(int code) { return (char) code; }
    public static int Asc(char c) { return c; }
    public static double Power(double b, double e) { return Math.pow(b, e); }
    public static double Floor(double d) { return Math.floor(d); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static double Max(double a, double b) { return Math.max(a, b); }

    public static class DateTimeClass {
        private String format = "MM/dd/yyyy";
        public void setDateFormat(String f) { format = f; }
        public String Date(long ticks) { return new SimpleDateFormat(format).format(new java.util.Date(ticks)); }
        public long getNow() { return System.currentTimeMillis(); }
    }

    public static class BitClass {
        public int Xor(int a, int b) { return a ^ b; }
    }
}
