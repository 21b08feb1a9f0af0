// Stand-in: the Firebase services (Analytics, Remote Config, Messaging, Auth) can't be had here, so
// stubs/com/google/firebase holds small local replacements. This provider, declared in the app's
// manifest, hands them the application context, as the real library's init provider does.
package com.google.firebase

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

object FirebaseStandIn {
    lateinit var context: Context
}

class FirebaseStandInProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        FirebaseStandIn.context = context!!.applicationContext
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
