// Stand-in for the B4J runtime: MenuBar, Menu and MenuItem; an initialized item raises <event>_Action.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

/**
 * Covers only a few members of B4J's MenuItem, Menu and MenuBar, with no Text property on an item.
 */
public class MenuItemWrapper {
    public static class ConcreteMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
        private BA ba;
        private String eventName;

        public void Initialize(BA ba, String eventName, String text) {
            this.ba = ba;
            this.eventName = eventName;
            setObject(new MenuItem(text));
        }

        @Override
        public void setObject(MenuItem item) {
            super.setObject(item);
            if (ba != null) item.setOnAction(e -> ba.raiseEvent(item, eventName + "_action"));
        }

        public Object getTag() { return getObject().getUserData(); }
        public void setEnabled(boolean enabled) { getObject().setDisable(!enabled); }
    }

    public static class MenuWrapper extends AbsObjectWrapper<Menu> {
        public List getMenuItems() { return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems()); }
    }

    public static class MenuBarWrapper extends AbsObjectWrapper<MenuBar> {
        public List getMenus() { return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getMenus()); }
    }
}
