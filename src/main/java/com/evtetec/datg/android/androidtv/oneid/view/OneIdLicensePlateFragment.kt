/*
 * Fragment that reuses the generic license plate screen and, when injected, builds a
 * OneIdLicensePlateModule from the auth type and optional layout stored in its arguments.
 * newInstance writes both values under private keys and inject reads them back, so the keys and
 * types must stay in step.
 */
package com.evtetec.datg.android.androidtv.oneid.view

import com.evtetec.datg.android.androidtv.AndroidTvApplication
import com.evtetec.datg.android.androidtv.licenseplate.LicensePlateFragment
import com.evtetec.datg.android.androidtv.oneid.OneIdLicensePlateModule
import com.evtetec.datg.android.androidtv.oneid.RequestAuthType
import com.evtetec.datg.nebula.pluto.model.Layout

/**
 * The OneID license plate: the code to enter on the web to sign in ([RequestAuthType.LOGIN]) or
 * to create an account ([RequestAuthType.REGISTRATION]).
 */
class OneIdLicensePlateFragment : LicensePlateFragment() {

    override fun inject() {
        // The safe cast yields null when the argument is missing or of another type, and that null
        // is handed to the module unchanged.
        val requestAuthType = arguments?.getSerializable(ARG_REQUEST_AUTH_TYPE) as? RequestAuthType
        val layout: Layout? = arguments?.getParcelable(ARG_LAYOUT)
        // A new module holding this fragment, its type and its layout is built on every inject
        // call.
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(OneIdLicensePlateModule(this, requestAuthType, layout))
            .inject(this)
    }

    companion object {
        private const val ARG_REQUEST_AUTH_TYPE = "com.evtetec.datg.android.androidtv.oneid.view.requestAuthType"
        private const val ARG_LAYOUT = "com.evtetec.datg.android.androidtv.oneid.view.licensePlateLayout"

        @JvmStatic
        @JvmOverloads
        fun newInstance(requestAuthType: RequestAuthType?, layout: Layout? = null): OneIdLicensePlateFragment =
            OneIdLicensePlateFragment().apply {
                arguments = newBundle().apply {
                    // A null type or layout is still stored, and it reads back as null in inject.
                    putSerializable(ARG_REQUEST_AUTH_TYPE, requestAuthType)
                    putParcelable(ARG_LAYOUT, layout)
                }
            }
    }
}
