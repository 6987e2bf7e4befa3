package com.evtetec.datg.android.androidtv.common

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.evtetec.datg.android.androidtv.common.extensions.applicationComponent
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.geo.GeoStatusRepository

import javax.inject.Inject

/**
 * Base of every TV screen: holds the geo status and the server messages that the screens show in
 * their dialogs and error views. Subclasses that inject themselves get these two again from their
 * own inject method.
 */
abstract class BaseActivity : FragmentActivity() {

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    @Inject
    lateinit var messageHandler: MessageHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationComponent.inject(this)
    }

    /**
     * How a prompt dialog was closed: by its primary or secondary button, or by back.
     */
    enum class PromptDialogDismissType {
        PRIMARY,
        SECONDARY,
        BACK
    }

    /**
     * Closes a prompt dialog once the user answered it. Subclasses move the focus back to their
     * own views first.
     */
    protected open fun cleanUpPromptDialog(dialog: DialogFragment, dismissType: PromptDialogDismissType) {
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
