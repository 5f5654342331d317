/*
 * Gson type token that keeps the ArrayList<DataItem> element type when deserializing JSON arrays.
 */
package com.soldelix.screens.Home

import com.google.gson.reflect.TypeToken
import com.soldelix.screens.CategorySelection.Modals.DataItem

import java.util.ArrayList

class GetDataTypeToken : TypeToken<ArrayList<DataItem>>() {

}
