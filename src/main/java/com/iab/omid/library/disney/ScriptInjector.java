package com.iab.omid.library.disney;

/**
 * A utility tool for injecting the OMID JS into HTML.
 */
public final class ScriptInjector {
    /**
     * Static utility with no instances.
     */
    private ScriptInjector() {
    }

    /**
     * @param jsScriptContent JavaScript code to be injected into HTML.
     * @param htmlContent HTML code into which JavaScript is to be injected.
     * @return Combined HTML and JavaScript.
     */
    public static String injectScriptContentIntoHtml(final String jsScriptContent,
                                                     final String htmlContent) {
        // Passes both arguments through in the same order, script first.
        return com.iab.omid.library.disney.utils.OmidHtml.injectScriptContentIntoHtml(jsScriptContent, htmlContent);
    }
}
