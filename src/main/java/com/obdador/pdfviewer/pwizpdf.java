/*
 * Shows a PDF inside a JavaFX scroll pane: PDFBox loads the document, Repaint stacks one white
 * pane per page down a content pane, and then renders each page's image one at a time, yielding
 * between pages. The list of page rectangles, the zoom and the current page are shared by the
 * layout, scroll, zoom and navigation code, and the rectangle at list index n always describes
 * page n. Initialize must run first because it loads the layout and wires the scroll handler; a
 * load method then opens a document and triggers the first Repaint. The _rendering and
 * _repaintpending flags make sure an overlapping repaint waits instead of mixing with a render in
 * progress. Ctrl+wheel zooms while keeping the point under the mouse in place, and the caller gets
 * "<EventName>_Page" and "<EventName>_ZoomChanged" events.
 */
package com.obdador.pdfviewer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Implements SubDelegator so that CallSubDelayed3 can reach ScrollToPositionInDocument by name
 * through callSub.
 */
public class pwizpdf extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is built once from the first instance and then shared by every
     * later instance.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's FxBA only once, then runs class_globals to reset every field to its
     * default: directly by reflection in shell mode, otherwise as a raised event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("com.obdador.pdfviewer", "com.obdador.pdfviewer.pwizpdf", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", pwizpdf.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _eventname = "";
    public Object _callback = null;
    public anywheresoftware.b4j.objects.JFX _jfx = null;
    public anywheresoftware.b4j.object.JavaObject _pdfdocument = null;
    public anywheresoftware.b4j.object.JavaObject _pdfrenderer = null;
    public anywheresoftware.b4j.object.JavaObject _swingfxutils = null;
    public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _parentpane = null;
    public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _contentpane = null;
    public anywheresoftware.b4j.objects.ScrollPaneWrapper _myscrollpane = null;
    /**
     * Starts at 0, outside the 0.1 to 2 range that Repaint allows, so the first repaint always
     * counts as a zoom change.
     */
    public float _zoom = 0f;
    /**
     * Rebuilt by each Repaint with one entry per page in page order, which is why a page index can
     * be used directly with Get.
     */
    public anywheresoftware.b4a.objects.collections.List _rectangles = null;
    public float _verticalgap = 0f;
    public float _horizontalmargin = 0f;
    public String _filename = "";
    public String _filepath = "";
    /**
     * Zero-based; the spinner and the _Page event get it plus one.
     */
    public int _currentpage = 0;
    public anywheresoftware.b4j.objects.SpinnerWrapper _spinnerzoom = null;
    public anywheresoftware.b4j.objects.SpinnerWrapper _spinnerpagenumber = null;
    public boolean _documentloaded = false;
    /**
     * True while Repaint's render loop runs, including while it is suspended in Sleep between
     * pages.
     */
    public boolean _rendering = false;
    public boolean _repaintpending = false;
    public b4j.example.cssutils _cssutils = null;
    public com.obdador.pdfviewer.main _main = null;
    public com.obdador.pdfviewer.httputils2service _httputils2service = null;
/**
 * Holds a page's size and position in content pane coordinates in pixels. Scroll code also reuses
 * it to carry a relative point (x and y as fractions of a page) or a viewport offset.
 */
public static class _pdfrectangle{
        public boolean IsInitialized;
        public double x;
        public double y;
        public double width;
        public double height;
        public int index;
        public anywheresoftware.b4j.objects.ImageViewWrapper imv;
        public boolean imageIsSet;
        public void Initialize() {
            IsInitialized = true;
            x = 0;
            y = 0;
            width = 0;
            height = 0;
            index = 0;
            imv = new anywheresoftware.b4j.objects.ImageViewWrapper();
            imageIsSet = false;
        }
        @Override
		public String toString() {
            return BA.TypeToString(this, false);
        }}
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_jfx = new anywheresoftware.b4j.objects.JFX();
_pdfdocument = new anywheresoftware.b4j.object.JavaObject();
_pdfrenderer = new anywheresoftware.b4j.object.JavaObject();
_swingfxutils = new anywheresoftware.b4j.object.JavaObject();
_parentpane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_contentpane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_myscrollpane = new anywheresoftware.b4j.objects.ScrollPaneWrapper();
_zoom = 0f;
_rectangles = new anywheresoftware.b4a.objects.collections.List();
// The gap and margin are in pixels: a gap between stacked pages and a margin on each side of the
// widest page.
_verticalgap = 6f;
_horizontalmargin = 6f;
_filename = "";
_filepath = "";
_currentpage = 0;
_spinnerzoom = new anywheresoftware.b4j.objects.SpinnerWrapper();
_spinnerpagenumber = new anywheresoftware.b4j.objects.SpinnerWrapper();
_documentloaded = false;
_rendering = false;
// set when a repaint arrives while pages are still being rendered
_repaintpending = false;
return "";
}
/**
 * Closes the open PDFBox document if there is one, marks nothing as loaded and empties the view.
 */
public String  _closedocument() throws Exception{
if (_pdfdocument.IsInitialized()) {
_pdfdocument.RunMethod("close",(Object[])(__c.Null));};
_documentloaded = __c.False;
_clearview();
_repaint((float) (1));
return "";
}
public String  _zoomtopercent(float _val) throws Exception{
// Rounds to one decimal, so 0.3 gives "30%". Repaint compares this text with the spinner's value,
// so it must match the form of the items from GetZoomItems.
if (true) return BA.NumberToString(__c.Round2((_val*100),(int) (1)))+"%";
return "";
}
public String  _getfilepath() throws Exception{
if (true) return _filepath;
return "";
}
public String  _getfilename() throws Exception{
if (true) return _filename;
return "";
}
/**
 * Gives 0 when nothing is loaded, so Repaint's page loops (0 to count-1) run no times.
 */
public int  _getpagecount() throws Exception{
if (_documentloaded) { 
if (true) return (int)(BA.ObjectToNumber(_pdfdocument.RunMethod("getNumberOfPages",new Object[0])));
 };
if (true) return (int) (0);
return 0;
}
/**
 * Works out a page's on-screen size in pixels as points / 72 * screen DPI * zoom, floored. A 612 x
 * 792 point page at 96 DPI and zoom 1 gives 816 x 1056. Only width and height are set; the caller
 * fills in x, y and index.
 */
public pwizpdf._pdfrectangle  _getpagerectangle(int _pagenumber,float _zoomvalue) throws Exception{
com.obdador.pdfviewer.pwizpdf._pdfrectangle _r = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _screen = null;
float _scalingfactor = 0f;
anywheresoftware.b4j.object.JavaObject _page = null;
anywheresoftware.b4j.object.JavaObject _mediabox = null;
_r = new com.obdador.pdfviewer.pwizpdf._pdfrectangle();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("javafx.stage.Screen");
_screen = new anywheresoftware.b4j.object.JavaObject();
_screen = _jo.RunMethodJO("getPrimary",(Object[])(__c.Null));
_scalingfactor = 0f;
_scalingfactor = (float)(BA.ObjectToNumber(_screen.RunMethod("getDpi",(Object[])(__c.Null))));
_page = new anywheresoftware.b4j.object.JavaObject();
_page = _pdfdocument.RunMethodJO("getPage",new Object[]{(Object)(_pagenumber)});
_r.Initialize();
_mediabox = new anywheresoftware.b4j.object.JavaObject();
_mediabox = _page.RunMethodJO("getMediaBox",(Object[])(__c.Null));
// PDF units are 1/72 inch; rotated pages swap width and height
if (_getpagerotation(_pagenumber)%180==0) { 
_r.height = __c.Floor(BA.ObjectToNumber(_mediabox.RunMethod("getHeight",(Object[])(__c.Null)))/(double)72*_scalingfactor*_zoomvalue);
_r.width = __c.Floor(BA.ObjectToNumber(_mediabox.RunMethod("getWidth",(Object[])(__c.Null)))/(double)72*_scalingfactor*_zoomvalue);
 }else {
_r.height = __c.Floor(BA.ObjectToNumber(_mediabox.RunMethod("getWidth",(Object[])(__c.Null)))/(double)72*_scalingfactor*_zoomvalue);
_r.width = __c.Floor(BA.ObjectToNumber(_mediabox.RunMethod("getHeight",(Object[])(__c.Null)))/(double)72*_scalingfactor*_zoomvalue);
 };
if (true) return _r;
return null;
}
/**
 * PDFBox reports the page rotation in degrees, so 90 and 270 fail the %180 test in
 * GetPageRectangle and swap the two sides.
 */
public int  _getpagerotation(int _pagenumber) throws Exception{
anywheresoftware.b4j.object.JavaObject _page = null;
_page = new anywheresoftware.b4j.object.JavaObject();
_page = _pdfdocument.RunMethodJO("getPage",new Object[]{(Object)(_pagenumber)});
if (true) return (int)(BA.ObjectToNumber(_page.RunMethod("getRotation",(Object[])(__c.Null))));
return 0;
}
/**
 * Twenty steps of 10% from 10% to 200%, the same range Repaint clamps the zoom to.
 */
public anywheresoftware.b4a.objects.collections.List  _getzoomitems() throws Exception{
if (true) return __c.ArrayToList(new Object[]{(Object)("10%"),(Object)("20%"),(Object)("30%"),(Object)("40%"),(Object)("50%"),(Object)("60%"),(Object)("70%"),(Object)("80%"),(Object)("90%"),(Object)("100%"),(Object)("110%"),(Object)("120%"),(Object)("130%"),(Object)("140%"),(Object)("150%"),(Object)("160%"),(Object)("170%"),(Object)("180%"),(Object)("190%"),(Object)("200%")});
return null;
}
/**
 * Sets up the viewer in a fixed order: the BA first, then the event target, the layout, the
 * spinner items, the scroll pane content and the scroll handler. Returns true only if the file
 * exists and loads. Otherwise it leaves an empty view that a later LoadFile or LoadStream can
 * still fill.
 */
public boolean  _initialize(anywheresoftware.b4a.BA _ba,Object _tag,String _eventname,String _pdffilepath,anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pane,String _layoutname,float _zoomvalue) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4j.agraham.reflection.Reflection _reflector = null;
this._eventname = _eventname;
_callback = _tag;
_parentpane = _pane;
// The layout must provide MyScrollPane. The two spinners are optional, because every use of them
// first checks IsInitialized.
_parentpane.LoadLayout(ba,_layoutname);
if (_spinnerzoom.IsInitialized()) {
_spinnerzoom.SetListItems(_getzoomitems());};
_swingfxutils.InitializeStatic("javafx.embed.swing.SwingFXUtils");
_contentpane.Initialize(ba,"");
_myscrollpane.setInnerNode((javafx.scene.Node)(_contentpane.getObject()));
_myscrollpane.SetVScrollVisibility((javafx.scene.control.ScrollPane.ScrollBarPolicy)(BA.getEnumFromString(javafx.scene.control.ScrollPane.ScrollBarPolicy.class,"ALWAYS")));
_reflector = new anywheresoftware.b4j.agraham.reflection.Reflection();
_reflector.Target = (Object)(_contentpane.getObject());
// Every mouse-wheel ScrollEvent on the content pane is raised as pneScroll_Event.
_reflector.AddEventHandler(ba,"pneScroll","javafx.scene.input.ScrollEvent.SCROLL");
if (__c.File.Exists("",_pdffilepath)) { 
if (_loadfile(_pdffilepath,_zoomvalue)) { 
if (true) return __c.True;
 };
 };
_clearview();
if (true) return __c.False;
return false;
}
/**
 * Opens the file through PDDocument.load(File) and builds a renderer for it. Any exception is
 * stored as the last exception, leaves the viewer marked unloaded with an empty view, and gives
 * false.
 */
public boolean  _loadfile(String _pdffilepath,float _zoomvalue) throws Exception{
anywheresoftware.b4j.object.JavaObject _jsf = null;
anywheresoftware.b4j.object.JavaObject _jsc = null;
try {
_jsf = new anywheresoftware.b4j.object.JavaObject();
_jsc = new anywheresoftware.b4j.object.JavaObject();
_jsf.InitializeNewInstance("java.io.File",new Object[]{(Object)(_pdffilepath)});
_jsc.InitializeStatic("org.apache.pdfbox.pdmodel.PDDocument");
// A document still open is closed before the new one replaces it.
if (_pdfdocument.IsInitialized()) {
_pdfdocument.RunMethod("close",(Object[])(__c.Null));};
_pdfdocument.setObject((java.lang.Object)(_jsc.RunMethod("load",new Object[]{(Object)(_jsf.getObject())})));
_pdfrenderer.InitializeNewInstance("org.apache.pdfbox.rendering.PDFRenderer",new Object[]{(Object)(_pdfdocument.getObject())});
_filename = _getfilenamefrompath(_pdffilepath);
_filepath = _pdffilepath;
_documentloaded = __c.True;
if (_spinnerpagenumber.IsInitialized()) {
// Page spinner range is 1 to page count, step 1, no decimals.
_spinnerpagenumber.SetNumericItems(1,(double) (_getpagecount()),1,0);
_spinnerpagenumber.setVisible(__c.True);
 };
if (_spinnerzoom.IsInitialized()) {
_spinnerzoom.setVisible(__c.True);};
// Repaint clamps and rounds the requested zoom, then lays out and renders the pages.
_repaint(_zoomvalue);
if (true) return __c.True;
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
_documentloaded = __c.False;
_clearview();
if (true) return __c.False;
 };
return false;
}
/**
 * Same steps as LoadFile, but reads from a stream, so the caller supplies the name and path that
 * GetFileName and GetFilePath will report.
 */
public boolean  _loadstream(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _pdfinputstream,float _zoomvalue,String _filename1,String _pdffilepath) throws Exception{
anywheresoftware.b4j.object.JavaObject _jsc = null;
try {
_jsc = new anywheresoftware.b4j.object.JavaObject();
_jsc.InitializeStatic("org.apache.pdfbox.pdmodel.PDDocument");
if (_pdfdocument.IsInitialized()) {
_pdfdocument.RunMethod("close",(Object[])(__c.Null));};
_pdfdocument.setObject((java.lang.Object)(_jsc.RunMethod("load",new Object[]{(Object)(_pdfinputstream.getObject())})));
_pdfrenderer.InitializeNewInstance("org.apache.pdfbox.rendering.PDFRenderer",new Object[]{(Object)(_pdfdocument.getObject())});
_filename = _filename1;
_filepath = _pdffilepath;
_documentloaded = __c.True;
if (_spinnerpagenumber.IsInitialized()) {
_spinnerpagenumber.SetNumericItems(1,(double) (_getpagecount()),1,0);
_spinnerpagenumber.setVisible(__c.True);
 };
if (_spinnerzoom.IsInitialized()) {
_spinnerzoom.setVisible(__c.True);};
_repaint(_zoomvalue);
if (true) return __c.True;
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
_documentloaded = __c.False;
_clearview();
if (true) return __c.False;
 };
return false;
}
/**
 * Uses PDFBox's load(InputStream, password) overload. A wrong password throws, and it is handled
 * like any other load failure: false, with an empty view.
 */
public boolean  _loadstreampassword(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _pdfinputstream,float _zoomvalue,String _filename1,String _pdffilepath,String _password) throws Exception{
anywheresoftware.b4j.object.JavaObject _jsc = null;
try {
_jsc = new anywheresoftware.b4j.object.JavaObject();
_jsc.InitializeStatic("org.apache.pdfbox.pdmodel.PDDocument");
if (_pdfdocument.IsInitialized()) {
_pdfdocument.RunMethod("close",(Object[])(__c.Null));};
_pdfdocument.setObject((java.lang.Object)(_jsc.RunMethod("load",new Object[]{(Object)(_pdfinputstream.getObject()),(Object)(_password)})));
_pdfrenderer.InitializeNewInstance("org.apache.pdfbox.rendering.PDFRenderer",new Object[]{(Object)(_pdfdocument.getObject())});
_filename = _filename1;
_filepath = _pdffilepath;
_documentloaded = __c.True;
if (_spinnerpagenumber.IsInitialized()) {
_spinnerpagenumber.SetNumericItems(1,(double) (_getpagecount()),1,0);
_spinnerpagenumber.setVisible(__c.True);
 };
if (_spinnerzoom.IsInitialized()) {
_spinnerzoom.setVisible(__c.True);};
_repaint(_zoomvalue);
if (true) return __c.True;
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
_documentloaded = __c.False;
_clearview();
if (true) return __c.False;
 };
return false;
}
/**
 * Takes length characters from startIndex, cut short at the end of the string. For example
 * ("abcdef", 2, 3) gives "cde" and ("abcdef", 4, 5) gives "ef". An empty string or a start at or
 * past the end gives "". The start index must not be negative.
 */
public String  _substring(String _s,int _startindex,int _length) throws Exception{
if ((_s).equals("")) { 
if (true) return "";};
if (_startindex>=_s.length()) { 
if (true) return "";};
// a length of zero or less takes the rest of the string
if (_length>0) { 
if (_startindex+_length<_s.length()) { 
if (true) return _s.substring(_startindex,(int) (_startindex+_length));
 }else {
if (true) return _s.substring(_startindex);
 };
 }else {
if (true) return _s.substring(_startindex);
 };
return "";
}
/**
 * Saves the one-based page before Repaint rebuilds the layout for the new viewport width, then
 * scrolls back to that page.
 */
public String  _myscrollpane_resize(double _width,double _height) throws Exception{
int _tempcurrent = 0;
_tempcurrent = 0;
if (_documentloaded) { 
_tempcurrent = (int) (_currentpage+1);
_repaint(_zoom);
_gotopage(_tempcurrent);
 };
return "";
}
/**
 * Runs the resumable sub that makes the page filling most of the viewport the current page.
 */
public void  _myscrollpane_vscrollchanged(double _position) throws Exception{
ResumableSub_myScrollPane_VScrollChanged rsub = new ResumableSub_myScrollPane_VScrollChanged(this,_position);
rsub.resume(ba, null);
}
/**
 * State machine: each case is one step, and resume returns after WaitFor to continue later from
 * the saved state.
 */
public static class ResumableSub_myScrollPane_VScrollChanged extends BA.ResumableSub {
public ResumableSub_myScrollPane_VScrollChanged(com.obdador.pdfviewer.pwizpdf parent,double _position) {
this.parent = parent;
this._position = _position;
}
com.obdador.pdfviewer.pwizpdf parent;
double _position;
anywheresoftware.b4j.object.JavaObject _spnative = null;
double _viewportheight = 0;
double _viewtop = 0;
double _viewbottom = 0;
int _bestpage = 0;
double _bestpagevisible = 0;
com.obdador.pdfviewer.pwizpdf._pdfrectangle _rect = null;
double _visible = 0;
Object _value = null;
BA.IterableList group16;
int index16;
int groupLen16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_spnative = new anywheresoftware.b4j.object.JavaObject();
_spnative.setObject((java.lang.Object)(parent._myscrollpane.getObject()));
_viewportheight = BA.ObjectToNumber(_spnative.RunMethodJO("getViewportBounds",(Object[])(parent.__c.Null)).RunMethod("getHeight",(Object[])(parent.__c.Null)));
// VPosition is a 0 to 1 fraction of the scroll range, which is the content height minus the
// viewport height. With content 3000, viewport 600 and position 0.5, the view shows 1200 to 1800.
_viewtop = parent._myscrollpane.getVPosition()*(parent._contentpane.getPrefHeight()-_viewportheight);
_viewbottom = _viewtop+_viewportheight;
_bestpage = (int) (0);
_bestpagevisible = 0;
if (true) break;

case 1:
// the current page is the one taking up most of the viewport
this.state = 8;
group16 = parent._rectangles;
index16 = 0;
groupLen16 = group16.getSize();
this.state = 16;
if (true) break;

case 3:
this.state = 4;
// The overlap of the page with the view. With view 1200 to 1800 and a page at y 1000 of height
// 1062, it is min(1800, 2062) - max(1200, 1000) = 600. Pages outside the view come out negative
// and never beat the starting 0.
_visible = parent.__c.Min(_viewbottom,_rect.y+_rect.height)-parent.__c.Max(_viewtop,_rect.y);
if (true) break;

case 4:
this.state = 7;
if (_visible>_bestpagevisible) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_bestpagevisible = _visible;
_bestpage = _rect.index;
 if (true) break;

case 7:
this.state = 17;
 if (true) break;

case 8:
this.state = 15;
if (parent._currentpage!=_bestpage) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._currentpage = _bestpage;
if (true) break;

case 11:
this.state = 14;
// The spinner is only set when its value differs, so it is not changed again for a page it already
// shows.
if (parent._spinnerpagenumber.IsInitialized() && parent._spinnerpagenumber.getValue().equals((Object)(parent._currentpage+1))==false) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent._spinnerpagenumber.setValue((Object)(parent._currentpage+1));
// Suspends until the spinner raises its ValueChanged event for this change, before the caller is
// told about the page.
parent.__c.WaitFor("spinnerpagenumber_valuechanged", ba, this, parent._spinnerpagenumber.getObject());
this.state = 18;
return;
case 18:
this.state = 14;
_value = result[0];
 if (true) break;

case 14:
this.state = 15;
// Queued to the caller as "<EventName>_Page" with the one-based page number, and only when the
// current page changed.
parent.__c.CallSubDelayed2(ba,parent._callback,parent._eventname+"_Page",(Object)(parent._currentpage+1));
 if (true) break;

case 15:
this.state = -1;
if (true) return;
case 16:
this.state = 8;
if (index16 < groupLen16) {
this.state = 3;
_rect = (com.obdador.pdfviewer.pwizpdf._pdfrectangle)group16.Get(index16);}
if (true) break;

case 17:
this.state = 16;
index16++;
if (true) break;
}
        }
    }
}
/**
 * Only Ctrl+wheel is handled. A plain wheel event is not consumed, so the scroll pane scrolls as
 * usual. Zooming out is refused once the rounded zoom reaches 0.1.
 */
public String  _pnescroll_event(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper _myevent) throws Exception{
anywheresoftware.b4j.object.JavaObject _evt = null;
double _deltaval = 0;
boolean _ctrlispressed = false;
double _viewwidth = 0;
double _viewheight = 0;
double _mousex = 0;
double _mousey = 0;
com.obdador.pdfviewer.pwizpdf._pdfrectangle _offset = null;
com.obdador.pdfviewer.pwizpdf._pdfrectangle _r = null;
com.obdador.pdfviewer.pwizpdf._pdfrectangle _r2 = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
int _n = 0;
_evt = new anywheresoftware.b4j.object.JavaObject();
_evt.setObject((java.lang.Object)(_myevent.getObject()));
_deltaval = BA.ObjectToNumber(_evt.RunMethod("getDeltaY",(Object[])(__c.Null)));
_ctrlispressed = BA.ObjectToBoolean(_evt.RunMethod("isControlDown",(Object[])(__c.Null)));
_viewwidth = 0;
_viewheight = 0;
// r: position under the mouse relative to its page, offset: mouse position in the viewport
_offset = new com.obdador.pdfviewer.pwizpdf._pdfrectangle();
_r = new com.obdador.pdfviewer.pwizpdf._pdfrectangle();
if (_ctrlispressed) { 
if (_deltaval>0 || (_deltaval<0 && __c.Round2(_zoom,(int) (1))>0.1)) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_myscrollpane.getObject()));
_viewwidth = BA.ObjectToNumber(_jo.RunMethodJO("getViewportBounds",(Object[])(__c.Null)).RunMethod("getWidth",(Object[])(__c.Null)));
_viewheight = BA.ObjectToNumber(_jo.RunMethodJO("getViewportBounds",(Object[])(__c.Null)).RunMethod("getHeight",(Object[])(__c.Null)));
_mousex = BA.ObjectToNumber(_evt.RunMethod("getX",(Object[])(__c.Null)));
_mousey = BA.ObjectToNumber(_evt.RunMethod("getY",(Object[])(__c.Null)));
// The scrolled-away distance is the H/V position times the scroll range. Subtracting it from the
// content coordinate gives the mouse position inside the viewport.
_offset.x = _mousex-(_myscrollpane.getHPosition()*(_contentpane.getPrefWidth()-_viewwidth));
_offset.y = _mousey-(_myscrollpane.getVPosition()*(_contentpane.getPrefHeight()-_viewheight));
{
final anywheresoftware.b4a.BA.IterableList group15 = _rectangles;
final int groupLen15 = group15.getSize()
;int index15 = 0;
;
for (; index15 < groupLen15;index15++){
_r2 = (com.obdador.pdfviewer.pwizpdf._pdfrectangle)(group15.Get(index15));
// Only the vertical band is tested, so the pointer counts as over a page anywhere across its row.
// The fractions then locate it within that page: y 1500 over a page at 1000 of height 1062 gives
// about 0.47.
if (_mousey>=_r2.y && _mousey<_r2.y+_r2.height) { 
_r.index = _r2.index;
_r.y = (_mousey-_r2.y)/(double)_r2.height;
_r.x = (_mousex-_r2.x)/(double)_r2.width;
if (true) break;
 };
 }
};
if (_deltaval>0) { 
// Steps of 0.1. Repaint clamps the result to 0.1 to 2 and rounds it to one decimal.
_repaint((float) (_zoom+0.10));
 }else if(_deltaval<0) { 
_repaint((float) (_zoom-0.10));
 };
_r2 = (com.obdador.pdfviewer.pwizpdf._pdfrectangle)(_rectangles.Get(_r.index));
// Queued so that it runs after this handler, against the rebuilt rectangles. It puts the same
// fractional page point back under the same viewport offset.
__c.CallSubDelayed3(ba,this,"ScrollToPositionInDocument",(Object)(_r),(Object)(_offset));
_myevent.Consume();
 };
 };
return "";
}
/**
 * Renders at screen DPI times zoom, so the bitmap's pixel size matches the rectangle from
 * GetPageRectangle. It converts the result with SwingFXUtils.toFXImage, passing null so a new
 * image is created. With no document loaded it gives a wrapper around null.
 */
public anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper  _renderpage(int _pagenumber,float _zoomfactor) throws Exception{
float _scalingfactor = 0f;
anywheresoftware.b4j.object.JavaObject _jo = null;
Object _jf = null;
anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper _result = null;
if (_documentloaded) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_scalingfactor = 0f;
_jo.InitializeStatic("javafx.stage.Screen");
_jo = _jo.RunMethodJO("getPrimary",(Object[])(__c.Null));
_scalingfactor = (float)(BA.ObjectToNumber(_jo.RunMethod("getDpi",(Object[])(__c.Null))));
_jf = _pdfrenderer.RunMethod("renderImageWithDPI",new Object[]{(Object)(_pagenumber),(Object)(_scalingfactor*_zoomfactor)});
_result = new anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper();
if (true) return (anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper) AbsObjectWrapper.ConvertToWrapper(_result,(javafx.scene.image.Image)(_swingfxutils.RunMethodJO("toFXImage",new Object[]{_jf,__c.Null}).getObject()));
 };
if (true) return (anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.ImageViewWrapper.ImageWrapper(),(javafx.scene.image.Image)(__c.Null));
return null;
}
public void  _repaint(float _zoomvalue) throws Exception{
ResumableSub_Repaint rsub = new ResumableSub_Repaint(this,_zoomvalue);
rsub.resume(ba, null);
}
/**
 * Four phases: the overlap gate, zoom clamping and notification, a synchronous rebuild of the
 * rectangles and placeholder panes, and a render loop that yields after each page. The render loop
 * gives up early when another repaint is waiting.
 */
public static class ResumableSub_Repaint extends BA.ResumableSub {
public ResumableSub_Repaint(com.obdador.pdfviewer.pwizpdf parent,float _zoomvalue) {
this.parent = parent;
this._zoomvalue = _zoomvalue;
}
com.obdador.pdfviewer.pwizpdf parent;
float _zoomvalue;
float _newzoom = 0f;
Object _value = null;
float _ypos = 0f;
anywheresoftware.b4j.object.JavaObject _spnative = null;
double _vpwidth = 0;
float _maxwidth = 0f;
int _page = 0;
com.obdador.pdfviewer.pwizpdf._pdfrectangle _r = null;
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _p = null;
int step38;
int limit38;
int step49;
int limit49;
int step61;
int limit61;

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
this.state = 51;
if (parent._documentloaded) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
// a repaint is already waiting: drop this one; while rendering: wait for it to stop
this.state = 9;
if (parent._repaintpending) { 
this.state = 6;
}else if (parent._rendering) { 
this.state = 8;
}
if (true) break;

case 6:
this.state = 9;
// Drops this call because a repaint is already waiting to run after the current render.
return;

case 8:
this.state = 9;
// Marks itself as waiting, then suspends until the running render loop sees the flag and raises
// RenderingPagesFinished.
parent._repaintpending = parent.__c.True;
parent.__c.WaitFor("renderingpagesfinished", ba, this, null);
this.state = 52;
return;
case 52:
this.state = 9;
 if (true) break;

case 9:
this.state = 10;
_newzoom = (float) (0);
 if (true) break;

case 10:
// zoom is kept between 10% and 200%
this.state = 17;
if (parent.__c.Round2(_zoomvalue,(int) (1))<0.1) {
this.state = 12;
}else if (parent.__c.Round2(_zoomvalue,(int) (1))>2) {
this.state = 14;
}else {
this.state = 16;
}
 if (true) break;

case 12:
this.state = 17;
_newzoom = (float) (0.1);
 if (true) break;

case 14:
this.state = 17;
_newzoom = (float) (2);
 if (true) break;

case 16:
this.state = 17;
_newzoom = (float) (parent.__c.Round2(_zoomvalue,(int) (1)));
 if (true) break;

case 17:
this.state = 24;
// The spinner update and the ZoomChanged event happen only when the zoom really changes. The
// layout below is rebuilt every time, for example after a resize at the same zoom.
if (_newzoom!=parent._zoom) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent._zoom = _newzoom;
if (true) break;

case 20:
this.state = 23;
if (parent._spinnerzoom.IsInitialized() && parent._spinnerzoom.getValue().equals((Object)(parent._zoomtopercent(parent._zoom)))==false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._spinnerzoom.setValue((Object)(parent._zoomtopercent(parent._zoom)));
// Suspends until the zoom spinner raises ValueChanged for the value just set.
parent.__c.WaitFor("spinnerzoom_valuechanged", ba, this, parent._spinnerzoom.getObject());
this.state = 53;
return;
case 53:
this.state = 23;
_value = result[0];
 if (true) break;

case 23:
this.state = 24;
parent.__c.CallSubDelayed2(ba,parent._callback,parent._eventname+"_ZoomChanged",(Object)(parent._zoom));
 if (true) break;

case 24:
this.state = 25;
parent._contentpane.RemoveAllNodes();
// Initialize empties the list, so the old rectangles and image views are dropped and every page
// gets a fresh rectangle with no image.
parent._rectangles.Initialize();
_ypos = (float) (0);
_spnative = new anywheresoftware.b4j.object.JavaObject();
_spnative.setObject((java.lang.Object)(parent._myscrollpane.getObject()));
_vpwidth = BA.ObjectToNumber(_spnative.RunMethodJO("getViewportBounds",(Object[])(parent.__c.Null)).RunMethod("getWidth",(Object[])(parent.__c.Null)));
// Content width starts at the viewport width and grows to the widest page plus both margins, so
// narrower pages are centred in the viewport.
_maxwidth = (float) (_vpwidth);
if (true) break;

case 25:
this.state = 34;
step38 = 1;
limit38 = (int) (parent._getpagecount()-1);
_page = (int) (0) ;
this.state = 54;
if (true) break;

case 27:
this.state = 28;
_r = parent._getpagerectangle(_page,parent._zoom);
_r.imv.Initialize(ba,"");
_r.y = _ypos;
_r.index = _page;
 if (true) break;

case 28:
this.state = 33;
if (_maxwidth<_r.width+parent._horizontalmargin*2) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
_maxwidth = (float) (_r.width+parent._horizontalmargin*2);
 if (true) break;

case 33:
this.state = 55;
// For example, two 1056-pixel pages with a 6-pixel gap start at 0 and 1062, and the total height
// becomes 2124.
_ypos = (float) (_ypos+_r.height+parent._verticalgap);
parent._rectangles.Add((Object)(_r));
 if (true) break;

case 34:
this.state = 35;
// The content is made at least as tall as the viewport.
parent._contentpane.setPrefHeight(parent.__c.Max(_ypos,BA.ObjectToNumber(_spnative.RunMethodJO("getViewportBounds",(Object[])(parent.__c.Null)).RunMethod("getHeight",(Object[])(parent.__c.Null)))));
parent._contentpane.setPrefWidth(_maxwidth);
 if (true) break;

case 35:
this.state = 38;
step49 = 1;
limit49 = (int) (parent._getpagecount()-1);
_page = (int) (0) ;
this.state = 56;
if (true) break;

case 37:
this.state = 57;
_r = (com.obdador.pdfviewer.pwizpdf._pdfrectangle)(parent._rectangles.Get(_page));
// Centres the page: with content width 1000 and page width 816, x is 92.
_r.x = (_maxwidth-_r.width)/(double)2;
_p = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_p.Initialize(ba,"");
b4j.example.cssutils._setbackgroundcolor((anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.NodeWrapper.ConcreteNodeWrapper(),(javafx.scene.Node)(_p.getObject()))),(anywheresoftware.b4j.objects.JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.objects.JFX.PaintWrapper(),parent._jfx.Colors.White)));
_p.AddNode(_r.imv.getObject(),(double) (0),(double) (0),(double) (-1),(double) (-1));
// The pane sits half a gap below its slot's top, so the gap is split evenly above and below each
// page.
parent._contentpane.AddNode(_p.getObject(),_r.x,_r.y+parent._verticalgap/(double)2,_r.width,_r.height);
// the stored rectangle includes the margins and the gap
_r.width = _r.width+parent._horizontalmargin*2;
_r.height = _r.height+parent._verticalgap;
 if (true) break;

case 38:
this.state = 39;
// Stays true until the loop finishes or gives way to a waiting repaint.
parent._rendering = parent.__c.True;
 if (true) break;

case 39:
this.state = 50;
step61 = 1;
limit61 = (int) (parent._getpagecount()-1);
_page = (int) (0) ;
this.state = 58;
if (true) break;

case 41:
this.state = 42;
_r = (com.obdador.pdfviewer.pwizpdf._pdfrectangle)(parent._rectangles.Get(_page));
 if (true) break;

case 42:
this.state = 45;
if (_r.imageIsSet==parent.__c.False) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
_r.imv.SetImage(parent._renderpage(_page,parent._zoom).getObject());
_r.imageIsSet = parent.__c.True;
 if (true) break;

case 45:
this.state = 46;
// Sleep(0) yields to the message loop after each page, so input and new Repaint calls are handled
// between pages. A call arriving then sees _rendering and waits.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 60;
return;
case 60:
this.state = 46;
 if (true) break;

case 46:
this.state = 49;
if (parent._repaintpending==parent.__c.True) { 
this.state = 48;
}if (true) break;

case 48:
// stop rendering and let the waiting repaint run
this.state = 49;
parent._repaintpending = parent.__c.False;
// Raised through the message queue, so the waiting run resumes only after this run has cleared
// _rendering in the next step.
parent.__c.CallSubDelayed(ba,parent,"RenderingPagesFinished");
this.state = 50;
 if (true) break;

case 49:
this.state = 59;
 if (true) break;

case 50:
this.state = 51;
parent._rendering = parent.__c.False;
 if (true) break;

case 51:
this.state = -1;
if (true) return;
case 54:
this.state = 34;
if ((step38 > 0 && _page <= limit38) || (step38 < 0 && _page >= limit38)) this.state = 27;
if (true) break;
case 55:
this.state = 54;
_page = ((int)(0 + _page + step38));
if (true) break;
case 56:
this.state = 38;
if ((step49 > 0 && _page <= limit49) || (step49 < 0 && _page >= limit49)) this.state = 37;
if (true) break;
case 57:
this.state = 56;
_page = ((int)(0 + _page + step49));
if (true) break;
case 58:
this.state = 50;
if ((step61 > 0 && _page <= limit61) || (step61 < 0 && _page >= limit61)) this.state = 41;
if (true) break;
case 59:
this.state = 58;
_page = ((int)(0 + _page + step61));
if (true) break;
}
        }
    }
}
/**
 * Has no body. The waiting Repaint run resumes when this event is raised.
 */
public void  _renderingpagesfinished() throws Exception{
return;
}
/**
 * Returns the view to its empty state: the spinners are hidden, and the pages, rectangles and
 * content size are cleared.
 */
public String  _clearview() throws Exception{
if (_spinnerpagenumber.IsInitialized()) {
_spinnerpagenumber.setVisible(__c.False);};
if (_spinnerzoom.IsInitialized()) {
_spinnerzoom.setVisible(__c.False);};
_contentpane.RemoveAllNodes();
_rectangles.Initialize();
_contentpane.setPrefHeight(0);
_contentpane.setPrefWidth(5);
return "";
}
/**
 * Splits on backslash only. "C:\docs\a.pdf" has its last separator at 7, so it takes 5 characters
 * from 8 and gives "a.pdf". A path with no backslash gives -1 and comes back whole.
 */
public String  _getfilenamefrompath(String _path) throws Exception{
int _lastindex = 0;
_lastindex = 0;
_lastindex = _path.lastIndexOf("\\");
if (true) return _substring(_path,(int) (_lastindex+1),(int) (_path.length()-_lastindex-1));
return "";
}
/**
 * Takes a one-based page number. A zero fraction and a null offset put the page's top-left corner
 * at the viewport's top-left corner. Numbers above the page count are ignored.
 */
public String  _gotopage(int _pagenumber) throws Exception{
pwizpdf._pdfrectangle _zeroposition = null;
if (_pagenumber<=_getpagecount()) { 
_zeroposition = new com.obdador.pdfviewer.pwizpdf._pdfrectangle();
_zeroposition.index = _pagenumber-1;
_scrolltopositionindocument(_zeroposition,(pwizpdf._pdfrectangle)(__c.Null));
 };
return "";
}
/**
 * Scrolls so that the point at fractions r.x and r.y of page r.index sits at offset inside the
 * viewport. Each position is (page origin + fraction * page size - offset) / (content size -
 * viewport size). It does nothing while a repaint is waiting, because the layout is about to be
 * rebuilt.
 */
public String  _scrolltopositionindocument(pwizpdf._pdfrectangle _r,pwizpdf._pdfrectangle _offset) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
double _viewwidth = 0;
double _viewheight = 0;
com.obdador.pdfviewer.pwizpdf._pdfrectangle _r2 = null;
if (_documentloaded && _repaintpending==__c.False) { 
if (_offset == null) { 
_offset = new com.obdador.pdfviewer.pwizpdf._pdfrectangle();};
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_myscrollpane.getObject()));
// Lays the scroll pane out with the new content size first, so its next layout does not rescale the
// positions set below.
_jo.RunMethod("layout",(Object[])(__c.Null));
_viewwidth = BA.ObjectToNumber(_jo.RunMethodJO("getViewportBounds",(Object[])(__c.Null)).RunMethod("getWidth",(Object[])(__c.Null)));
_viewheight = BA.ObjectToNumber(_jo.RunMethodJO("getViewportBounds",(Object[])(__c.Null)).RunMethod("getHeight",(Object[])(__c.Null)));
// The index is capped at the last page.
_r2 = (com.obdador.pdfviewer.pwizpdf._pdfrectangle)(_rectangles.Get((int) (__c.Min(_r.index,_getpagecount()-1))));
if (_contentpane.getPrefWidth()>_viewwidth) { 
// Skipped when the content fits the viewport, since the scroll range would then be zero or
// negative.
_myscrollpane.setHPosition((_r2.x+_r.x*_r2.width-_offset.x)/(_contentpane.getPrefWidth()-_viewwidth));};
if (_contentpane.getPrefHeight()>_viewheight) { 
// For example, a page at y 1062 with height 1062 and fraction 0.5 gives 1593. With offset 300,
// content 10000 and viewport 600, the position is 1293 / 9400, about 0.138.
_myscrollpane.setVPosition((_r2.y+_r.y*_r2.height-_offset.y)/(_contentpane.getPrefHeight()-_viewheight));};
 };
return "";
}
public String  _spinnerpagenumber_valuechanged(Object _value) throws Exception{
_gotopage((int) (BA.ObjectToNumber(_value)));
return "";
}
public String  _spinnerzoom_valuechanged(Object _value) throws Exception{
// Converts the chosen percent text to a zoom factor and repaints at it.
_repaint(_percenttozoom(BA.ObjectToString(_value)));
return "";
}
public float  _percenttozoom(String _value) throws Exception{
_value = _value.replace("%","");
// "150%" gives 1.5. Text that is not a number after the % is removed makes parseDouble throw
// NumberFormatException.
if (true) return (float) ((double)(Double.parseDouble(_value))/(double)100);
return 0f;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SCROLLTOPOSITIONINDOCUMENT")) {
return _scrolltopositionindocument((com.obdador.pdfviewer.pwizpdf._pdfrectangle) args[0], (com.obdador.pdfviewer.pwizpdf._pdfrectangle) args[1]);
}
return BA.SubDelegator.SubNotFound;
}
}
