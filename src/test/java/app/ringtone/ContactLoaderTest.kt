/*
 * Checks ContactLoader.loadContacts against a contacts provider registered under
 * ContactsContract.AUTHORITY. The provider answers two kinds of query. A phone-lookup URI gets a
 * one-column custom_ringtone cursor, which holds a row only for 222. Any other URI gets every
 * phone with its name, a sort key, its list index as the contact id, and its number. The test
 * expects groups ordered as the list gives them, a repeated name kept only once, and a ringtone
 * title taken from the ringtone's file name.
 */
package app.ringtone

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactLoaderTest {

    /** The device's contacts, as the contacts provider answers ContactLoader's two queries. */
    class Contacts : ContentProvider() {
        /**
         * The same name comes twice with numbers 111 and 444, which tests the once-per-name rule;
         * "7 Eleven" starts with a digit and lands in the "#" group.
         */
        private val phones = listOf("张三" to "111", "李四" to "222", "Alice" to "333", "张三" to "444", "7 Eleven" to "555")

        /**
         * Lookup URIs are told apart by their path, and the phone number is the last path segment.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            if (uri.path!!.contains("phone_lookup")) MatrixCursor(arrayOf("custom_ringtone")).apply {
                // Only 222 has a ringtone; any other number gets an empty cursor, meaning no
                // ringtone.
                if (uri.lastPathSegment == "222") addRow(arrayOf("file:///sdcard/Music/Rain%20Song_17.aac"))
            } else MatrixCursor(arrayOf("display_name", "sort_key", "contact_id", "data1")).apply {
                // The name doubles as the sort key, and the list index is the contact id.
                phones.forEachIndexed { i, (name, phone) -> addRow(arrayOf(name, name, i, phone)) }
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun contactsAreGroupedByPinyinInitialOncePerName() {
        Robolectric.buildContentProvider(Contacts::class.java).create(ContactsContract.AUTHORITY)

        val groups = ContactLoader.loadContacts(RuntimeEnvironment.getApplication())

        // The groups follow the provider's order rather than the alphabet: Z for 张三, L for 李四, A
        // for Alice, # for 7 Eleven.
        assertEquals(listOf("Z", "L", "A", "#"), groups.map { it.initial })
        // Only the first number, 111, survives for the repeated name, and its pinyin comes out
        // upper case with no space.
        assertEquals(listOf("ZHANGSAN" to "111"), groups[0].contacts.map { it.piny to it.phone })
        // The title "Rain Song" comes from Rain%20Song_17.aac with the %20 decoded and the _17
        // suffix and extension removed.
        assertEquals("Rain Song", groups[1].contacts.single().ringtoneTitle)
        // A contact without a custom ringtone gets an empty title, not null.
        assertEquals("", groups[2].contacts.single().ringtoneTitle)
    }
}
