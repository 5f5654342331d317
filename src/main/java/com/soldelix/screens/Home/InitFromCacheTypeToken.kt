/*
 * Gson type token for ArrayList<DataItem>, the same generic type that GetDataTypeToken captures.
 */
package com.soldelix.screens.Home

import com.google.gson.reflect.TypeToken
import com.soldelix.screens.CategorySelection.Modals.DataItem

import java.util.ArrayList

class InitFromCacheTypeToken : TypeToken<ArrayList<DataItem>>()
