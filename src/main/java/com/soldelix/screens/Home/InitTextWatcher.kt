/*
 * TextWatcher whose three callbacks all have empty bodies, so attaching it to a text field
 * produces no reaction to edits.
 */
package com.soldelix.screens.Home

import android.text.Editable
import android.text.TextWatcher

class InitTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
