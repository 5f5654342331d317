/*
 * Singleton OnItemClickListener with an empty onItemClick, so item clicks reaching it do nothing.
 */
package com.soldelix.screens.Home

import android.view.View

object SetAdapterUpdatedItemClickListener : OnItemClickListener {

    override fun onItemClick(view: View?, item: String?, position: Int) {}
}
