// Stand-in for the B4J runtime: the base of a class module; ba is set by the class's innerInitialize.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
        public boolean IsInitialized() { return ba != null; }
    }
}
