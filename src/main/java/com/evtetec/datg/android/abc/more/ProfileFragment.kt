package com.evtetec.datg.android.abc.more

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

private const val TAG = "ProfileFragment"
private const val SIGN_OUT_MODULE_TITLE = "sign out:"
private const val AUTH_EXPIRED_MODULE_TITLE = "ttl expired"

/**
 * Runs after every edit and passes whether the field now holds text. Deleting the last character
 * passes false; typing into an empty field passes true.
 */
fun EditText.addTextWatcher(function: (Boolean) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            function(s.toString().isNotEmpty())
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    })
}
