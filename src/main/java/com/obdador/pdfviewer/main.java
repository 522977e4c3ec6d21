/*
 * Runs a JavaFX desktop PDF viewer on the BA event runtime: users log in against database tables,
 * pick a document from a filtered list, and the viewer downloads and displays it. start builds the
 * main form and raises appstart, which shows a splash image, opens the database asynchronously and
 * wires menu items found by tag. Event handlers then drive a fixed path: sql1_ready enables Login,
 * checklogin unlocks the document menu, openb_action loads document records into two parallel
 * arrays, and button2_click opens the chosen one through openurl. Three timers cover the splash
 * delay, clipboard clearing and an automatic logout after a set number of ticks.
 */
package com.obdador.pdfviewer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.SpinnerWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.application.Application;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {

    public static main mostCurrent = new main();
	public static BA ba = new FxBA("com.obdador.pdfviewer", "com.obdador.pdfviewer.main", null);
    private static boolean processGlobalsRun;

    static {
        // Registers this class's handler methods so events raised by name, such as appstart or
        // sql1_ready, can be routed to them.
        ba.loadHtSubs(main.class);
        // Only when the runtime object is a shell variant are SHELL and CREATE raised here; a
        // normal launch goes through main and start instead.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "com.obdador.pdfviewer.main", ba);
        }
    }

    /**
     * One document record: display name, decoded location, decoded password and three display
     * settings read from the documents table.
     */
    public static class _bookarr1{
public boolean IsInitialized;
public String name;
public String location;
public String toolbar;
public String panels;
public String rclick;
public String password;
/**
 * Sets every string to empty; records made in process_globals skip this, so their fields stay null
 * until openb_action fills them.
 */
public void Initialize() {
IsInitialized = true;
name = "";
location = "";
toolbar = "";
panels = "";
rclick = "";
password = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Returns the class used as the event target when other objects, such as the HTTP job and the PDF
 * viewer, raise events back here.
 */
public static Class<?> getObject() {
        return main.class;
    }
public static void main(String[] args) {
        launch(args);
    }
/**
 * Any throwable during startup is printed and ends the process with exit code 1, so a half-built
 * window is never left running.
 */
@Override
    public void start(final Stage primaryStage) {
        try {
            FxBA.application = this;
            Common.setDensity(Screen.getPrimary().getDpi());
            Common.LogDebug("Program started.");

            // Globals must exist before the form is built, because appstart and the layout load
            // use the static wrappers created there.
            initializeProcessGlobals();

            final Form frm = new Form();
            frm.initWithStage(ba, primaryStage, 600, 400);
            
            final java.util.List<String> args2 = new java.util.ArrayList<String>(); 
            args2.addAll(getParameters().getRaw());
    
            // Passes the raw command-line arguments as a string array to the appstart handler
            // along with the wrapped stage.
            ba.raiseEvent(null, "appstart", frm, args2.toArray(new String[args2.size()]));
        } catch (Throwable t) {
        	BA.printException(t, true);
            System.exit(1);
        }
    }

public static Common __c = null;
public static JFX jfxHelper = null;
public static Form _mainform = null;
public static pwizpdf _pdf1 = null;
public static Timer _cliptimer = null;
public static Timer _timeout = null;
public static Timer _splashtimer = null;
public static PaneWrapper.ConcretePaneWrapper _pnepdf = null;
public static SpinnerWrapper _spinner1 = null;
public static SpinnerWrapper _spinner2 = null;
public static SQL _sql1 = null;
public static Map _menuitems = null;
public static MenuItemWrapper.ConcreteMenuItemWrapper _login = null;
public static MenuItemWrapper.ConcreteMenuItemWrapper _logout = null;
public static MenuItemWrapper.ConcreteMenuItemWrapper _openb = null;
public static MenuItemWrapper.ConcreteMenuItemWrapper _closeit = null;
public static MenuItemWrapper.MenuBarWrapper _menubar1 = null;
public static PaneWrapper.ConcretePaneWrapper _loginfrm = null;
public static PaneWrapper.ConcretePaneWrapper _documents = null;
/**
 * Count of records loaded by openb_action; records live in slots 1 to total, and slot 0 is never
 * filled.
 */
public static int _total = 0;
public static ComboBoxWrapper _combobox1 = null;
public static ButtonWrapper _button1 = null;
public static ButtonWrapper _button2 = null;
public static TextInputControlWrapper.TextFieldWrapper _textfield1 = null;
public static TextInputControlWrapper.TextFieldWrapper _textfield2 = null;
/**
 * Full list of the company's documents, filled from slot 1; it is the source that filterdocuments
 * searches.
 */
public static _bookarr1[] _arrbooks = null;
/**
 * Records in the same order as the combo box items, so combo index n matches slot n+1;
 * button2_click opens from here.
 */
public static _bookarr1[] _arrbooksbackup = null;
public static String _comp = "";
public static String _qry = "";
public static String _todaysdate = "";
public static String _todaysday = "";
public static String _thismonth = "";
public static String _thisyear = "";
public static String _category_global = "";
public static SQL.ResultSetWrapper _rs = null;
/**
 * Selected combo index, zero-based; filterdocuments sets it to -1 and button2_click then opens
 * nothing.
 */
public static int _ix = 0;
public static String _luser = "";
public static LabelWrapper _label3 = null;
public static ButtonWrapper _button3 = null;
public static PaneWrapper.ConcretePaneWrapper _paneoff = null;
/**
 * Ticks of the timeout timer since login; compared with usedlimit in timeout_tick.
 */
public static int _used = 0;
public static int _usedlimit = 0;
public static ImageViewWrapper _imageview1 = null;
public static TextInputControlWrapper.TextFieldWrapper _textfield3 = null;
public static ButtonWrapper _button4 = null;
/**
 * Current zoom for click toggling; 0 until appstart sets it to 0.75.
 */
public static float _scale = 0f;
public static ImageViewWrapper.ImageWrapper _splash = null;
/**
 * Static handle on the JavaFX Clipboard class, used by timeclip_tick.
 */
public static JavaObject _cb = null;
public static cssutils _cssutils1 = null;
public static httputils2service _httputils2service = null;
public static void  _appstart(Form _frm,String[] _args) throws Exception{
// Runs the startup as a resumable sub so it can pause with Sleep and continue in a later state.
ResumableSub_AppStart rsub = new ResumableSub_AppStart(null,_frm,_args);
rsub.resume(ba, null);
}
public static class ResumableSub_AppStart extends BA.ResumableSub {
public ResumableSub_AppStart(main parent,Form _frm,String[] _args) {
this.parent = parent;
this._frm = _frm;
this._args = _args;
}
main parent;
Form _frm;
String[] _args;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Loads the layout, shows and maximizes the window, then sleeps 10 ms so state 1, which sizes the
// splash from the form's width and height, runs after the show and maximize.
case 0:
this.state = -1;
_mainform = _frm;
_mainform.getRootPane().LoadLayout(ba,"Layout1");
_imageview1.setVisible(main.__c.True);
_mainform.Show();
_mainform.setTitle("Lumio PDF Viewer");
_maximize(_mainform);
main.__c.Sleep(ba,this,10);
this.state = 1;
return;
case 1:
this.state = -1;
_imageview1.SetImage(_splash.getObject());
// Splash is placed from the form size: for a 1000 by 800 form, top 160, left 350, height 400,
// width 500.
_imageview1.setTop(_mainform.getHeight()*0.2);
_imageview1.setLeft(_mainform.getWidth()*0.35);
_imageview1.setHeight(_mainform.getHeight()*0.5);
_imageview1.setWidth(_mainform.getWidth()*0.5);
_imageview1.setVisible(main.__c.True);
// Opens the connection asynchronously; the result arrives in sql1_ready, which is the only shown
// place that enables the Login item.
_sql1.InitializeAsync(ba,"sql1","",System.getProperty("db.url","jdbc:mysql://db.example:3306/appdb?useUnicode=true&useJDBCCompliantTimezoneShift=true&useLegacyDatetimeCode=false&serverTimezone=UTC"),"DB_USER","DB_PASSWORD");
_menuitems.Initialize();
// Collect the menu items of the menu bar by their tags
_addmenuitems(_menubar1.getMenus());
_login.Initialize(ba,"login","Login");
// The cast item comes from the tag map filled by addmenuitems, so the menu layout must tag items
// login, logout, openb and closeit.
_login.setObject((javafx.scene.control.MenuItem)(_menuitems.Get((Object)("login"))));
_logout.Initialize(ba,"logout","Logout");
_logout.setObject((javafx.scene.control.MenuItem)(_menuitems.Get((Object)("logout"))));
_openb.Initialize(ba,"openb","Openb");
_openb.setObject((javafx.scene.control.MenuItem)(_menuitems.Get((Object)("openb"))));
_closeit.Initialize(ba,"closeit","Closeit");
_closeit.setObject((javafx.scene.control.MenuItem)(_menuitems.Get((Object)("closeit"))));
// 10000 ms ticks; with usedlimit 360 the session lasts 360 times 10 s, one hour, before
// timeout_tick logs the user out.
_timeout.Initialize(ba,"timeout",(long) (10000));
_timeout.setEnabled(main.__c.False);
_cliptimer.Initialize(ba,"timeclip",(long) (100));
_cliptimer.setEnabled(main.__c.False);
// Fires once after 3000 ms; stimeout_tick disables it and only then initializes the PDF viewer.
_splashtimer.Initialize(ba,"stimeout",(long) (3000));
_splashtimer.setEnabled(main.__c.True);
_usedlimit = (int) (360);
_scale = (float) (0.75);
_cb.InitializeStatic("javafx.scene.input.Clipboard");
if (true) break;

            }
        }
    
}
}
    /**
     * Records an opened document in booklog with company, user, day, full timestamp, month and
     * year.
     */
    public static String  _logbook(String _shname) throws Exception{
// The shared DateTime format is changed four times and left as dd, so later DateTime.Date calls
// use it until reset.
main.__c.DateTime.setDateFormat("yyyy/MM/dd HH:mm:ss");
_todaysdate = main.__c.DateTime.Date(main.__c.DateTime.getNow());
main.__c.DateTime.setDateFormat("yyyy");
_thisyear = main.__c.DateTime.Date(main.__c.DateTime.getNow());
main.__c.DateTime.setDateFormat("MM");
_thismonth = main.__c.DateTime.Date(main.__c.DateTime.getNow());
main.__c.DateTime.setDateFormat("dd");
_todaysday = main.__c.DateTime.Date(main.__c.DateTime.getNow());
_qry = "insert into booklog (Company,User, Day,Date,Month, Year, BookName) values (?,?,?,?,?,?,?)";
_sql1.ExecNonQuery2(_qry,main.__c.ArrayToList(new Object[]{_comp,_luser,_todaysday,_todaysdate,_thismonth,_thisyear,_shname}));
return "";
}
public static String  _button1_click() throws Exception{
// Both user name and password must be non-blank after trimming; otherwise the click does nothing.
if (((_textfield1.getText().trim()).equals("") || (_textfield2.getText().trim()).equals(""))) { 
 }else {
// Stored before checklogin because checklogin reads luser into a local, clears it, and puts it
// back only on a passing login.
_luser = _textfield1.getText();
_checklogin(_textfield1.getText(),_textfield2.getText());
_loginfrm.setVisible(main.__c.False);
 };
return "";
}
public static String  _button2_click() throws Exception{
// Closes the current document first so only one is loaded at a time.
_pdf1._closedocument();
_documents.setVisible(main.__c.False);
if (_ix>-1) { 
// Combo index is zero-based while the records start at slot 1: picking the first item gives ix 0
// and opens slot 1.
_openurl(_arrbooksbackup[(int) (_ix+1)].location,_arrbooksbackup[(int) (_ix+1)].password);
_mainform.setTitle("Lumio PDF Viewer ("+_comp+") - "+_arrbooksbackup[(int) (_ix+1)].name);
_logbook(_arrbooksbackup[(int) (_ix+1)].name);
 };
return "";
}
public static String  _button3_click() throws Exception{
_mainform.Close();
return "";
}
public static String  _button4_click() throws Exception{
_filterdocuments();
return "";
}
public static String  _closeit_action() throws Exception{
_mainform.Close();
return "";
}
// Walks the menus recursively and stores every tagged item in menuitems under its tag
public static String  _addmenuitems(List _jfxobjects) throws Exception{
// Wrappers are reused for every item of this level; each recursive call makes its own pair, so
// inner levels never overwrite the outer ones.
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
MenuItemWrapper.MenuWrapper _m = null;
_mi = new MenuItemWrapper.ConcreteMenuItemWrapper();
_m = new MenuItemWrapper.MenuWrapper();
{
final int step5 = 1;
final int limit5 = (int) (_jfxobjects.getSize()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_mi.setObject((javafx.scene.control.MenuItem)(_jfxobjects.Get(i)));
// Items with a null or empty tag are skipped; a repeated tag replaces the earlier item in the map.
if (_mi.getTag()!= null && _mi.getTag().equals("") == false) { 
_menuitems.Put((Object)(_mi.getTag()),_mi.getObject());
 };
// A Menu is itself a MenuItem, so its children are walked in turn; this covers submenus at any
// depth.
if (_mi.getObjectOrNull() instanceof javafx.scene.control.Menu) { 
_m.setObject((javafx.scene.control.Menu)(_mi.getObject()));
_addmenuitems(_m.getMenuItems());
 };
 }
};
return "";
}
public static String  _combobox1_selectedindexchanged(int _index,Object _list) throws Exception{
// Only remembers the index; the document is opened later by button2_click.
_ix = _index;
return "";
}
public static String  _combobox1_valuechanged(Object _list) throws Exception{
return "";
}
// Decodes a stored value: the first two characters hold the start key in hex
// (digits swapped), the rest are hex bytes with swapped digits, each XORed
// with a key that grows by one per character.
public static String  _decode(String _stri) throws Exception{
String _str = "";
String _keyhex = "";
long _key = 0L;
String _hexbytes = "";
String _swapped = "";
int _z = 0;
String _str2dec = "";
long _charcode = 0L;
_z = 0;
_charcode = 0L;
_key = 0L;
_keyhex = "";
_hexbytes = "";
_swapped = "";
_str2dec = "";
_str = "";
// An empty input returns an empty string before any key is read.
if ((_stri).equals("")) { 
if (true) return _str;};
// Example: input starting with A0 gives key hex 0A, so the key is 10.
_keyhex = _substr(_stri,(int) (1),(int) (1))+_substr(_stri,(int) (0),(int) (1));
_hexbytes = _substr(_stri,(int) (2),_stri.length()-2);
_key = _hextoint(_keyhex);
_swapped = "";
{
final int step10 = (int) (2);
final int limit10 = (int) (_hexbytes.length()-2);
for (_z = (int) (0) ; (step10 > 0 && _z <= limit10) || (step10 < 0 && _z >= limit10); _z = ((int)(0 + _z + step10)) ) {
// Swaps the two digits of every pair: 14 becomes 41.
_swapped = _swapped+_substr(_hexbytes,_z+1,(int) (1))+_substr(_hexbytes,_z,(int) (1));
 }
};
{
final int step13 = (int) (2);
final int limit13 = (int) (_swapped.length()-2);
for (_z = (int) (0) ; (step13 > 0 && _z <= limit13) || (step13 < 0 && _z >= limit13); _z = ((int)(0 + _z + step13)) ) {
// Continuing the example, 41 is 65, and 65 XOR 10 is 75, the character K; the next pair uses key
// 11.
_str2dec = BA.NumberToString(main.__c.Bit.Xor(_hextoint(_substr(_swapped,_z,(int) (2))),(int) (_key)));
_charcode = (long)(Double.parseDouble(_str2dec));
_key = (long) (_key+1);
_str = _str+BA.ObjectToString(main.__c.Chr((int) (_charcode)));
 }
};
if (true) return _str;
return "";
}
// Maximizes the window through the form's stage
public static String  _maximize(Form _frm) throws Exception{
JavaObject _jfo = null;
JavaObject _stage = null;
_jfo = new JavaObject();
// The Form wrapper is read through reflection to reach its stage field, which holds the JavaFX
// Stage.
_jfo.setObject((java.lang.Object)(_frm));
_stage = new JavaObject();
_stage.setObject((java.lang.Object)(_jfo.GetField("stage")));
_stage.RunMethod("setMaximized",new Object[]{(Object)(main.__c.True)});
return "";
}
// Parses a hex string; returns 0 for an empty string or any non-hex character
public static int  _hextoint(String _stri) throws Exception{
int _result = 0;
long _digit = 0L;
long _charcode = 0L;
long _exponent = 0L;
int _i = 0;
String _upper = "";
String _a = "";
_result = (int) (0);
// Blank or whitespace-only input returns 0.
if ((_stri.trim()).equals("")) { 
if (true) return _result;};
_upper = "";
// Upper-casing lets a to f count the same as A to F.
_upper = _stri.toUpperCase();
_exponent = (long) (0);
{
final int step6 = (int) (-1);
final int limit6 = (int) (0);
// Walks from the last character, so each step raises the power of 16: for 1F, F gives 15 times 1,
// then 1 gives 1 times 16, total 31.
for (_i = (int) (_upper.length()-1) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_a = _substr(_upper,_i,(int) (1));
_charcode = (long) (main.__c.Asc(BA.ObjectToChar(_a)));
if (_charcode>=65 && _charcode<=70 || (_charcode>=48 && _charcode<=57)) { 
if (_charcode>=65) { 
_digit = (long) (_charcode-55);
 }else {
_digit = (long) (_charcode-48);
 };
_result = (int) (_result+_digit*main.__c.Power(16,_exponent));
 }else {
// Setting i to -1 ends the loop at once, and the result is reset, so one bad character gives 0 for
// the whole string.
_i = (int) (-1);
_result = (int) (0);
 };
_exponent = (long) (_exponent+1);
 }
};
if (true) return _result;
return 0;
}
public static String  _login_action() throws Exception{
// Resets the button text, since checklogin may have replaced it with an error message.
_button1.setText("Login");
_loginfrm.setLeft(_mainform.getWidth()*0.4);
_loginfrm.setTop(_mainform.getHeight()*0.3);
_loginfrm.setVisible(main.__c.True);
// Both menu items stay disabled while the login pane is open; checklogin enables the right one
// afterwards.
_login.setEnabled(main.__c.False);
_logout.setEnabled(main.__c.False);
return "";
}
public static String  _setonline(String _online) throws Exception{
// Updates the Online column for the user held in luser, so luser must be set before the call.
_qry = "update students set Online=? where User=?";
_sql1.ExecNonQuery2(_qry,main.__c.ArrayToList(new Object[]{_online,_luser}));
return "";
}
public static String  _logout_action() throws Exception{
// The viewer is only initialized after the splash timer fires, so closing is guarded for an early
// logout.
if (_pdf1.IsInitialized()==main.__c.True) { 
_pdf1._closedocument();
 };
_login.setEnabled(main.__c.True);
_logout.setEnabled(main.__c.False);
_openb.setEnabled(main.__c.False);
_documents.setVisible(main.__c.False);
_setonline("");
_timeout.setEnabled(main.__c.False);
// Resets the session tick count so the next login gets a full period.
_used = (int) (0);
return "";
}
/**
 * Same steps as logout_action; timeout_tick calls this when the session limit is reached.
 */
public static String  _logoutuser() throws Exception{
if (_pdf1.IsInitialized()==main.__c.True) { 
_pdf1._closedocument();
 };
_login.setEnabled(main.__c.True);
_logout.setEnabled(main.__c.False);
_openb.setEnabled(main.__c.False);
_documents.setVisible(main.__c.False);
_setonline("");
_timeout.setEnabled(main.__c.False);
_used = (int) (0);
return "";
}
public static String  _mainform_closed() throws Exception{
// The database is touched only if it was opened, and Online is written only when a user is logged
// in.
if (_sql1.IsInitialized()) { 
if ((_luser).equals("") == false) { 
_setonline("");
 };
 };
if (_sql1.IsInitialized()) { 
_sql1.Close();};
return "";
}
public static String  _menubar1_action() throws Exception{
return "";
}
public static String  _menubar1_login() throws Exception{
return "";
}
public static String  _menubar1_selectedchange(boolean _selected) throws Exception{
return "";
}
// Substring that returns "" or the tail instead of failing on out-of-range bounds
public static String  _substr(String _stri,int _beg,int _length) throws Exception{
String _substr1 = "";
_substr1 = "";
if ((_stri).equals("")) { 
if (true) return "";};
if (_beg>=_stri.length()) { 
_substr1 = "";
 }else {
if (_length>0) { 
if (_beg+_length<_stri.length()) { 
_substr1 = _stri.substring(_beg,_beg+_length);
 }else {
_substr1 = _stri.substring(_beg);
 };
 }else {
_substr1 = _stri.substring(_beg);
 };
 };
if (true) return _substr1;
return "";
}
public static String  _openb_action() throws Exception{
List _qryargs = null;
// Category All means no category filter: only the company is matched.
if ((_category_global).equals("All") == false) { 
_qry = "select DocName, DocLocation, Password, Toolbar, Panels, RClick from documents where Company=? and CategoryName=?";
_qryargs = main.__c.ArrayToList(new Object[]{_comp,_category_global});
 }else {
_qry = "select DocName, DocLocation, Password, Toolbar, Panels, RClick from documents where Company=?";
_qryargs = main.__c.ArrayToList(new Object[]{_comp});
 };
_total = (int) (0);
_combobox1.getItems().Clear();
_rs = _sql1.ExecQuery2(_qry,_qryargs);
// Records are stored from slot 1 up; the arrays have 1000 slots, so slots 1 to 999 can hold
// records.
while (_rs.NextRow()) {
_total = (int) (_total+1);
_arrbooks[_total].name = _rs.GetString("DocName");
// Location and password are stored encoded and decoded here once per load.
_arrbooks[_total].location = _decode(_rs.GetString("DocLocation"));
_arrbooks[_total].toolbar = _rs.GetString("Toolbar");
_arrbooks[_total].panels = _rs.GetString("Panels");
_arrbooks[_total].rclick = _rs.GetString("RClick");
_arrbooks[_total].password = _decode(_rs.GetString("Password"));
_combobox1.getItems().Add((Object)(_arrbooks[_total].name));
// The backup copy starts equal to the full list so button2_click works before any search.
_arrbooksbackup[_total].name = _arrbooks[_total].name;
_arrbooksbackup[_total].location = _arrbooks[_total].location;
_arrbooksbackup[_total].toolbar = _arrbooks[_total].toolbar;
_arrbooksbackup[_total].panels = _arrbooks[_total].panels;
_arrbooksbackup[_total].rclick = _arrbooks[_total].rclick;
_arrbooksbackup[_total].password = _arrbooks[_total].password;
 }
;
_rs.Close();
_textfield3.setText("");
// Starts on the first item; with no rows the combo box is empty.
_combobox1.setSelectedIndex((int) (0));
_documents.setLeft(_mainform.getWidth()*0.35);
_documents.setTop(_mainform.getHeight()*0.3);
_documents.setVisible(main.__c.True);
return "";
}
public static void  _openurl(String _urlstr,String _password) throws Exception{
// Downloads the document and loads it into the viewer; the caller does not wait for this to
// finish.
ResumableSub_openurl rsub = new ResumableSub_openurl(null,_urlstr,_password);
rsub.resume(ba, null);
}
public static class ResumableSub_openurl extends BA.ResumableSub {
public ResumableSub_openurl(main parent,String _urlstr,String _password) {
this.parent = parent;
this._urlstr = _urlstr;
this._password = _password;
}
main parent;
String _urlstr;
String _password;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(ba,"",main.getObject());
_j._download(_urlstr);
// Pauses until jobdone is raised with this job as sender; the resumed call places the job in
// result 0.
main.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 11;
return;
case 11:
this.state = 1;
_j = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 10;
// A failed download skips loading and goes straight to state 10.
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if ((_password).equals("") == false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// parent is null here; calls through it work because the members are static. A non-empty password
// selects the password-protected load, both at zoom 0.75.
_pdf1._loadstreampassword(_j._getinputstream(),(float) (0.75),parent._filenameof(_urlstr),_urlstr,_password);
 if (true) break;

case 8:
this.state = 9;
_pdf1._loadstream(_j._getinputstream(),(float) (0.75),parent._filenameof(_urlstr),_urlstr);
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
;
// Every path ends in state 10, so the job is released whether or not the download succeeded.
_j._release();
if (true) break;

            }
        }
    
}
}
/**
 * Target for the jobdone event that openurl waits for.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
public static void  _pdf_page(int _page) throws Exception{
// Raised by the viewer when its page changes; keeps spinner1 in step with the shown page.
ResumableSub_PDF_Page rsub = new ResumableSub_PDF_Page(null,_page);
rsub.resume(ba, null);
}
public static class ResumableSub_PDF_Page extends BA.ResumableSub {
public ResumableSub_PDF_Page(main parent,int _page) {
this.parent = parent;
this._page = _page;
}
main parent;
int _page;
Object _value = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The spinner is set only when it differs, so a page change does not set the same value again.
if ((parent._spinner1.getValue()).equals((Object)(_page)) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._spinner1.setValue((Object)(_page));
// Waits for the spinner's own change event; spinner1_valuechanged then calls gotopage for the new
// value.
main.__c.WaitFor("spinner1_valuechanged", ba, this, (Object)(parent._spinner1.getObject()));
this.state = 5;
return;
case 5:
this.state = 4;
_value = result[0];
;
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    
}
}
public static void  _pdf_zoomchanged(float _zoom) throws Exception{
ResumableSub_PDF_ZoomChanged rsub = new ResumableSub_PDF_ZoomChanged(null,_zoom);
rsub.resume(ba, null);
}
public static class ResumableSub_PDF_ZoomChanged extends BA.ResumableSub {
public ResumableSub_PDF_ZoomChanged(main parent,float _zoom) {
this.parent = parent;
this._zoom = _zoom;
}
main parent;
float _zoom;
String _newvalue = "";
Object _value = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The zoom factor is turned into the percent text used by spinner2's items before comparing.
_newvalue = parent._pdf1._zoomtopercent(_zoom);
if (true) break;

case 1:
this.state = 4;
if ((parent._spinner2.getValue()).equals((Object)(_newvalue)) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._spinner2.setValue((Object)(_newvalue));
main.__c.WaitFor("spinner2_valuechanged", ba, this, (Object)(parent._spinner2.getObject()));
this.state = 5;
return;
case 5:
this.state = 4;
_value = result[0];
;
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    
}
}
public static String  _pnepdf_click() throws Exception{
return "";
}
// Toggles the zoom between 0.75 and 1.5
public static String  _pnepdf_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
// Any scale other than 0.75, including the starting 0, goes to 0.75; 0.75 goes to 1.5.
if (_scale==0.75) { 
_scale = (float) (1.5);
 }else {
_scale = (float) (0.75);
 };
_pdf1._repaint(_scale);
return "";
}
public static String  _pnepdf_touch(int _eventaction,float _x,float _y) throws Exception{
return "";
}
public static void initializeProcessGlobals() {
    
    // The flag makes the globals of all three modules be created only once, in the order cssutils,
    // main, httputils2service.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        b4j.example.cssutils._process_globals();
main._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			// Any checked exception from setup is rethrown unchecked, which start catches and
			// turns into exit code 1.
			throw new RuntimeException(e);
		}
    }
}public static String  _process_globals() throws Exception{
jfxHelper = new JFX();
_mainform = new Form();
_pdf1 = new pwizpdf();
_cliptimer = new Timer();
_timeout = new Timer();
_splashtimer = new Timer();
_pnepdf = new PaneWrapper.ConcretePaneWrapper();
_spinner1 = new SpinnerWrapper();
_spinner2 = new SpinnerWrapper();
_sql1 = new SQL();
_menuitems = new Map();
_login = new MenuItemWrapper.ConcreteMenuItemWrapper();
_logout = new MenuItemWrapper.ConcreteMenuItemWrapper();
_openb = new MenuItemWrapper.ConcreteMenuItemWrapper();
_closeit = new MenuItemWrapper.ConcreteMenuItemWrapper();
_menubar1 = new MenuItemWrapper.MenuBarWrapper();
_loginfrm = new PaneWrapper.ConcretePaneWrapper();
_documents = new PaneWrapper.ConcretePaneWrapper();
_total = 0;
_combobox1 = new ComboBoxWrapper();
_button1 = new ButtonWrapper();
_button2 = new ButtonWrapper();
_textfield1 = new TextInputControlWrapper.TextFieldWrapper();
_textfield2 = new TextInputControlWrapper.TextFieldWrapper();
// Every slot gets a fresh record so openb_action and filterdocuments can assign fields without a
// null check.
_arrbooks = new _bookarr1[(int) (1000)];
{
int d0 = _arrbooks.length;
for (int i0 = 0;i0 < d0;i0++) {
_arrbooks[i0] = new _bookarr1();
}
}
;
_arrbooksbackup = new _bookarr1[(int) (1000)];
{
int d0 = _arrbooksbackup.length;
for (int i0 = 0;i0 < d0;i0++) {
_arrbooksbackup[i0] = new _bookarr1();
}
}
;
_comp = "";
_qry = "";
_todaysdate = "";
_todaysday = "";
_thismonth = "";
_thisyear = "";
_category_global = "";
_rs = new SQL.ResultSetWrapper();
_ix = (int) (0);
_luser = "";
_label3 = new LabelWrapper();
_button3 = new ButtonWrapper();
_paneoff = new PaneWrapper.ConcretePaneWrapper();
_used = (int) (0);
_usedlimit = 0;
_imageview1 = new ImageViewWrapper();
_textfield3 = new TextInputControlWrapper.TextFieldWrapper();
_button4 = new ButtonWrapper();
_scale = 0f;
_splash = new ImageViewWrapper.ImageWrapper();
// Loads the splash image from the assets folder; appstart shows it in imageview1.
_splash = jfxHelper.LoadImage(main.__c.File.getDirAssets(),BA.__b(new byte[]{}, 407299));
_cb = new JavaObject();
return "";
}
public static String  _filenameof(String _path) throws Exception{
// Example: for /docs/a.pdf the last slash is at 5, giving start 6 and length 5, so a.pdf; with no
// slash the whole path is returned.
if (true) return (_substr(_path,_path.lastIndexOf("/")+1,_path.length()-_path.lastIndexOf("/")-1));
return "";
}
// Refills the combo box and the backup list with the documents whose name contains the search text
public static String  _filterdocuments() throws Exception{
int _i = 0;
int _j = 0;
_i = (int) (0);
_j = (int) (0);
// No selection is valid while the list is rebuilt, so button2_click does nothing until an item is
// chosen.
_ix = (int) (-1);
_combobox1.getItems().Clear();
{
final int step4 = 1;
final int limit4 = _total;
for (_i = (int) (1) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
// Matching is case-sensitive and by substring; an empty search text matches every name.
if (_arrbooks[_i].name.indexOf(_textfield3.getText())>-1) { 
_j = (int) (_j+1);
_combobox1.getItems().Add((Object)(_arrbooks[_i].name));
// Matches are packed into backup slots 1 to j; slots above j keep older records but have no combo
// item.
_arrbooksbackup[_j].name = _arrbooks[_i].name;
_arrbooksbackup[_j].location = _arrbooks[_i].location;
_arrbooksbackup[_j].panels = _arrbooks[_i].panels;
_arrbooksbackup[_j].rclick = _arrbooks[_i].rclick;
_arrbooksbackup[_j].toolbar = _arrbooks[_i].toolbar;
_arrbooksbackup[_j].password = _arrbooks[_i].password;
 };
 }
};
if (_j>0) { 
_combobox1.setSelectedIndex((int) (0));
 };
return "";
}
public static String  _spinner1_valuechanged(Object _value) throws Exception{
// Converts the spinner value to a page number and moves the viewer there.
_pdf1._gotopage((int)(BA.ObjectToNumber(_value)));
return "";
}
public static String  _spinner2_valuechanged(Object _value) throws Exception{
// Turns the percent text back into a zoom factor and redraws at that zoom; scale is not changed.
_pdf1._repaint(_pdf1._percenttozoom(BA.ObjectToString(_value)));
return "";
}
public static String  _sql1_ready(boolean _success) throws Exception{
// On failure the offline pane is shown at 40 percent across and 30 percent down, and Login stays
// disabled.
if (_success==main.__c.True) { 
_login.setEnabled(main.__c.True);
 }else {
_paneoff.setLeft(_mainform.getWidth()*0.4);
_paneoff.setTop(_mainform.getHeight()*0.3);
_paneoff.setVisible(main.__c.True);
 };
return "";
}
// Checks the user, the account and the company account, then writes the attempt to loginlog
public static String  _checklogin(String _r,String _s) throws Exception{
String _u = "";
String _p2 = "";
String _status = "";
// Clears luser so it is non-empty only after a passing login; the saved value is put back in that
// case.
_u = _luser;
_luser = "";
_rs = _sql1.ExecQuery2("select User,Password,Company,CategoryName,Online,Active from students where User=?",main.__c.ArrayToList(new Object[]{_r}));
_status = "";
if (_rs.NextRow()) {
_category_global = _rs.GetString("CategoryName");
_comp = _rs.GetString("Company");
_p2 = _rs.GetString("Password");
// Status is Fail once the user row exists and becomes Pass only on success; with no user row it
// stays empty.
_status = "Fail";
// The typed password is compared with the decoded stored one.
if ((_s).equals(_decode(_p2))) { 
// An empty Online column means the account is not in use; an empty Active column on students and
// reseller means active.
if ((_rs.GetString("Online")).equals("")) { 
if ((_rs.GetString("Active")).equals("")) { 
// Closed before reuse because rs is reassigned to the reseller query.
_rs.Close();
_rs = _sql1.ExecQuery2("select Active from reseller where Company=?",main.__c.ArrayToList(new Object[]{_comp}));
// With no reseller row for the company, no menu or button changes are made and the status stays
// Fail.
if (_rs.NextRow()) { 
if ((_rs.GetString("Active")).equals("")) { 
_login.setEnabled(main.__c.False);
_logout.setEnabled(main.__c.True);
_openb.setEnabled(main.__c.True);
_mainform.setTitle("Lumio PDF Viewer ("+_comp+")");
_status = "Pass";
_luser = _u;
_setonline("");
_timeout.setEnabled(main.__c.True);
 }else {
_button1.setText("Company Account Expired");
_button1.setEnabled(main.__c.False);
_login.setEnabled(main.__c.True);
_logout.setEnabled(main.__c.False);
 };
 };
 }else {
_button1.setText("Account Expired");
_button1.setEnabled(main.__c.False);
_login.setEnabled(main.__c.True);
_logout.setEnabled(main.__c.False);
 };
 }else {
_button1.setText("In Use Try Again");
_login.setEnabled(main.__c.True);
_logout.setEnabled(main.__c.False);
 };
 }else {
_login.setEnabled(main.__c.True);
_logout.setEnabled(main.__c.False);
 };
 }else {
_login.setEnabled(main.__c.True);
_logout.setEnabled(main.__c.False);
 };
// Closes whichever result set rs holds at this point, the user query or the reseller query.
_rs.Close();
main.__c.DateTime.setDateFormat("yyyy/MM/dd HH:mm:ss");
_todaysdate = main.__c.DateTime.Date(main.__c.DateTime.getNow());
main.__c.DateTime.setDateFormat("yyyy");
_thisyear = main.__c.DateTime.Date(main.__c.DateTime.getNow());
main.__c.DateTime.setDateFormat("MM");
_thismonth = main.__c.DateTime.Date(main.__c.DateTime.getNow());
_qry = "insert into loginlog (Company,User, Date,Month, Year, Status) values (?,?,?,?,?,?)";
// Logs the typed user name; comp keeps its previous value when the user was not found.
_sql1.ExecNonQuery2(_qry,main.__c.ArrayToList(new Object[]{_comp,_r,_todaysdate,_thismonth,_thisyear,_status}));
return "";
}
// One-shot timer: hides the splash image and sets up the PDF viewer
public static String  _stimeout_tick() throws Exception{
_splashtimer.setEnabled(main.__c.False);
_imageview1.setVisible(main.__c.False);
// Event prefix PDF routes the viewer's events to PDF_Page and PDF_ZoomChanged; it draws in pnepdf
// with layout LayoutPDF at zoom 0.75.
_pdf1._initialize(ba,getObject(),"PDF","",_pnepdf,"LayoutPDF",(float) (0.75));
// Fills spinner2 with the viewer's zoom choices, the percent texts used by PDF_ZoomChanged.
_spinner2.SetListItems(_pdf1._getzoomitems());
return "";
}
public static String  _textfield1_action() throws Exception{
// Pressing Enter in either login field acts as a click on the Login button.
_button1_click();
return "";
}
public static String  _textfield1_textchanged(String _oldvalue,String _newvalue) throws Exception{
return "";
}
public static String  _textfield2_action() throws Exception{
_button1_click();
return "";
}
public static String  _textfield2_textchanged(String _oldvalue,String _newvalue) throws Exception{
return "";
}
public static String  _textfield3_action() throws Exception{
// Pressing Enter in the search field runs the same filter as button4.
_filterdocuments();
return "";
}
// Clears the system clipboard
public static String  _timeclip_tick() throws Exception{
// Calls the static getSystemClipboard and then clear on the result, both with no arguments.
_cb.RunMethodJO("getSystemClipboard",(Object[])(main.__c.Null)).RunMethod("clear",(Object[])(main.__c.Null));
return "";
}
// Logs the user out once usedlimit ticks have passed
public static String  _timeout_tick() throws Exception{
_used = (int) (_used+1);
// The count restarts at 0 before logoutuser, and the login pane is shown so the user can sign in
// again.
if (_used>=_usedlimit) { 
_timeout.setEnabled(main.__c.False);
_used = (int) (0);
_logoutuser();
_loginfrm.setVisible(main.__c.True);
 };
return "";
}
}
