// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.utils;

/** Puts the OM SDK script into an HTML page so it runs before the page's own scripts. */
public final class OmidHtml {
    private OmidHtml() {}

    public static String injectScriptContentIntoHtml(String jsScriptContent, String htmlContent) {
        OmidChecks.notEmpty(jsScriptContent, "Script content is null or empty");
        OmidChecks.notEmpty(htmlContent, "HTML is null or empty");
        String script = "<script type=\"text/javascript\">" + jsScriptContent + "</script>";
        String lower = htmlContent.toLowerCase(java.util.Locale.ROOT);
        int head = lower.indexOf("<head");
        if (head >= 0) {
            int end = lower.indexOf('>', head);
            if (end >= 0) return htmlContent.substring(0, end + 1) + script + htmlContent.substring(end + 1);
        }
        int html = lower.indexOf("<html");
        if (html >= 0) {
            int end = lower.indexOf('>', html);
            if (end >= 0) return htmlContent.substring(0, end + 1) + script + htmlContent.substring(end + 1);
        }
        return script + htmlContent;
    }
}
