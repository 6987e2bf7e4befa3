/*
 * Shows the account settings layout. newIntent builds the intent, puts the resource id in it, and
 * starts the activity right away instead of returning the intent.
 */
package com.evtetec.datg.android.androidtv.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.BaseActivity

class AccountSettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_setting)
    }

    companion object{
        fun newIntent(context: Context, resourceId: String?) {
            val intent = Intent(context, AccountSettingsActivity::class.java)
            // A null resourceId is still put into the intent under this key.
            intent.putExtra("SETTINGS_RESOURCE", resourceId)

            ContextCompat.startActivity(context, intent, null)
        }
    }
}
