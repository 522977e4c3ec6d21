package com.obdador.pdfviewer;

/**
 * Holds the HTTP client that every httpjob sends its request through. Its globals are set up once
 * at start by main.
 */
public class httputils2service {
    public static java.net.http.HttpClient _hc = null;
public static String  _process_globals() throws Exception{
_hc = java.net.http.HttpClient.newBuilder().followRedirects(java.net.http.HttpClient.Redirect.NORMAL).build();
return "";
}
}
