/*
 * Singleton item-click listener whose onItemClick ignores the view, item and position.
 */
package com.soldelix.screens.Home

import android.view.View

object SetAdapterItemClickListener : OnItemClickListener {

    override fun onItemClick(view: View?, item: String?, position: Int) {
    }
}
