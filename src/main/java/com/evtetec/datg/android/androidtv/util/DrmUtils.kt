package com.evtetec.datg.android.androidtv.util

import com.evtetec.dtci.android.utility.media.MediaDrmUtility
import java.util.UUID

/**
 * DRM facts of the device that the TV players report.
 */
object DrmUtils {

    /** The HDCP level the device's DRM scheme reports, "Unprotected" where the scheme is missing. */
    @JvmStatic
    fun getHdcpLevel(uuid: UUID): String = MediaDrmUtility.getHdcpLevel(uuid)
}
