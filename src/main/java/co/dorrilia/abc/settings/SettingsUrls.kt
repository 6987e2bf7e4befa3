/*
 * Holds the settings-screen web addresses as mutable static fields that start with built-in
 * defaults and can be replaced from config. obtainSettingsUrlsFromConfigFile looks up each field's
 * paired key through Guardians.getWebService. It overwrites the field only when an entry exists
 * and its url contains "http"; otherwise the default stays. Code that reads a field before that
 * call runs sees the default.
 */
package co.dorrilia.abc.settings

import com.evtetec.datg.nebula.config.Guardians

object SettingsUrls {


    @JvmField
    var HELP_URL = "https://help.network.example/hc/en-us/?view=app"
    /**
     * Lookup key for HELP_URL; each URL field below is paired with its own key in the same way.
     */
    private val HELP_KEY = "settings-help"

    /**
     * Format template: %1$s and %2$s are positional, so the first and second format arguments fill
     * the last two path segments in that order.
     */
    @JvmField
    var FEEDBACK_FORM_URL = "http://prod.feedback.example/vp2/ws/feedback/2015/support/%1\$s/%2\$s"
    private val FEEDBACK_FORM_KEY = "feedback-ticket-form"

    @JvmField
    var FEEDBACK_CREATE_TICKET_URL = "https://prod.feedback-api.example/vp2/ws/feedback/2013/support/ticket/create"
    private val FEEDBACK_CREATE_TICKET_KEY = "create-feedback-ticket"

    @JvmField
    var PRIVACY_URL = "http://privacycenter.example/"
    private val PRIVACY_KEY = "settings-privacy"

    @JvmField
    var TERMS_USE_URL = "http://termsofuse.example/"
    private val TERMS_USE_KEY = "settings-terms"

    @JvmField
    var NONSTOP_TERMS_URL = "https://network.example/NonstopTerms"
    private val NONSTOP_TERMS_KEY = "settings-nonstop-terms"

    @JvmField
    var AD_CHOICES_URL = "https://privacycenter.example/privacy-controls/online-tracking-and-advertising/"
    private val AD_CHOICES_KEY = "settings-ad-choices"


    fun obtainSettingsUrlsFromConfigFile() {
        if (Guardians.getWebService(HELP_KEY) != null && Guardians.getWebService(HELP_KEY)!!.url.contains("http", true))
            HELP_URL = Guardians.getWebService(HELP_KEY)!!.url

        // The feedback form URL is checked and overridden from config
        if (Guardians.getWebService(FEEDBACK_FORM_KEY) != null && Guardians.getWebService(FEEDBACK_FORM_KEY)!!.url.contains("http"))
            FEEDBACK_FORM_URL = Guardians.getWebService(FEEDBACK_FORM_KEY)!!.url

        if (Guardians.getWebService(FEEDBACK_CREATE_TICKET_KEY) != null && Guardians.getWebService(FEEDBACK_CREATE_TICKET_KEY)!!.url.contains("http"))
            FEEDBACK_CREATE_TICKET_URL = Guardians.getWebService(FEEDBACK_CREATE_TICKET_KEY)!!.url

        if (Guardians.getWebService(PRIVACY_KEY) != null && Guardians.getWebService(PRIVACY_KEY)!!.url.contains("http"))
            PRIVACY_URL = Guardians.getWebService(PRIVACY_KEY)!!.url

        if (Guardians.getWebService(TERMS_USE_KEY) != null && Guardians.getWebService(TERMS_USE_KEY)!!.url.contains("http"))
            TERMS_USE_URL = Guardians.getWebService(TERMS_USE_KEY)!!.url

        if (Guardians.getWebService(NONSTOP_TERMS_KEY) != null && Guardians.getWebService(NONSTOP_TERMS_KEY)!!.url.contains("http"))
            NONSTOP_TERMS_URL = Guardians.getWebService(NONSTOP_TERMS_KEY)!!.url

        if (Guardians.getWebService(AD_CHOICES_KEY) != null && Guardians.getWebService(AD_CHOICES_KEY)!!.url.contains("http"))
            AD_CHOICES_URL = Guardians.getWebService(AD_CHOICES_KEY)!!.url
    }

    // Environment codes 3 and 4 are QA builds; everything else is prod
    fun getBuildEnviroment(): String = when ("1") {
        "3", "4" -> "qa"
        else -> "prod"
    }
}
