package com.obdador.pdfviewer;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Downloads a link over HTTP off the UI thread, then raises JobDone on the target with the job as
 * sender. A failed request or an error status leaves success false.
 */
public class httpjob extends B4AClass.ImplB4AClass {
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("com.obdador.pdfviewer", "com.obdador.pdfviewer.httpjob", this);
            ba.loadHtSubs(this.getClass());
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public Object _target = null;
    public byte[] _data = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_target = new Object();
_data = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_success = __c.False;
try {
httputils2service._hc.sendAsync(java.net.http.HttpRequest.newBuilder(java.net.URI.create(_link)).build(),java.net.http.HttpResponse.BodyHandlers.ofByteArray()).whenComplete((_response,_error) -> _complete(_response));
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
_complete(null);
 };
return "";
}
// Runs on the client's thread: keeps the body of a 2xx response, then queues JobDone on the UI thread.
public String  _complete(java.net.http.HttpResponse<byte[]> _response) {
if (_response != null && _response.statusCode()/100 == 2) { 
_data = _response.body();
_success = __c.True;
 };
__c.CallSubDelayed2(ba,_target,"JobDone",(Object)(this));
return "";
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in.setObject((java.io.InputStream)(new java.io.ByteArrayInputStream(_data)));
if (true) return _in;
return null;
}
public String  _release() throws Exception{
_data = null;
return "";
}
}
