package com.evtetec.datg.android.androidtv.account

import android.os.Bundle
import com.evtetec.datg.android.androidtv.AndroidTvApplication

/**
 * The account screen built from the product API: its sections come from the screen named by a
 * resource, given in the arguments or, when there are none, in the hosting activity's
 * "SETTINGS_RESOURCE" extra (see [AccountSettingsActivity]).
 */
class AccountProductFragment : BaseAccountFragment() {

    override fun inject() {
        val resource = arguments?.getString(ARG_RESOURCE)
            ?: activity?.intent?.getStringExtra(SETTINGS_RESOURCE)
        AndroidTvApplication[requireContext()]
            .applicationComponent
            .plus(AccountProductModule(this, resource))
            .inject(this)
    }

    companion object {
        private const val SETTINGS_RESOURCE = "SETTINGS_RESOURCE"

        @JvmStatic
        fun newInstance(resource: String?, subSection: String = ""): AccountProductFragment =
            AccountProductFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_RESOURCE, resource)
                    putString(ARG_SUB_SECTION, subSection)
                }
            }
    }
}
