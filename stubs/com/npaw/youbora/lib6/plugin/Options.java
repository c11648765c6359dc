// Stand-in for the Youbora (NPAW) SDK's Options: holds the view options the app sets, under the
// minified names the app calls. Plugin reads them to build the parameters of each request.
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

public class Options {

    /** HTTP method the requests would use; nothing is sent by this stand-in. */
    public enum Method {
        GET,
        POST
    }

    String contentTitle;
    String appReleaseVersion;
    String contentCustomDimension1;
    String sessionId;
    boolean contentIsLive;
    String contentResource;
    Method method = Method.GET;
    String networkConnectionType;
    boolean offline;
    final Bundle contentMetrics = new Bundle();
    final Bundle sessionMetrics = new Bundle();

    public Options() {
    }

    /**
     * A setter whose constant argument R8 inlined at the only call site; which option it set cannot be
     * recovered from there, so it changes nothing here.
     */
    public void K1() {
    }

    /** App release version. */
    public void L1(String appReleaseVersion) {
        this.appReleaseVersion = appReleaseVersion;
    }

    /** Content custom dimension 1. */
    public void M1(String contentCustomDimension1) {
        this.contentCustomDimension1 = contentCustomDimension1;
    }

    /** The app's session id. */
    public void N1(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Whether the content is a live stream. */
    public void O1(boolean contentIsLive) {
        this.contentIsLive = contentIsLive;
    }

    /** Content metrics; the values are copied. */
    public void P1(Bundle metrics) {
        contentMetrics.clear();
        if (metrics != null) {
            contentMetrics.putAll(metrics);
        }
    }

    /** Content resource (the stream URL). */
    public void Q1(String contentResource) {
        this.contentResource = contentResource;
    }

    /** Content title. */
    public void R1(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /** HTTP method of the requests. */
    public void T1(Method method) {
        this.method = method;
    }

    /** Network connection type. */
    public void U1(String networkConnectionType) {
        this.networkConnectionType = networkConnectionType;
    }

    /** Whether the view is reported as offline. */
    public void V1(boolean offline) {
        this.offline = offline;
    }

    /** Session metrics; the values are copied. */
    public void W1(Bundle metrics) {
        sessionMetrics.clear();
        if (metrics != null) {
            sessionMetrics.putAll(metrics);
        }
    }

    /** Content metrics, mutable. */
    public Bundle t0() {
        return contentMetrics;
    }

    /** Session metrics, mutable. */
    public Bundle n1() {
        return sessionMetrics;
    }
}
