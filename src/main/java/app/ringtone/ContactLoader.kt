/*
 * Reads every phone-number row from the contacts provider, ordered by sort_key, and keeps only the
 * first row for each display name. Each kept contact gets a pinyin form of its name and the title
 * of its custom ringtone, looked up one contact at a time. The contacts are then grouped under a
 * one-letter initial, or "#". Groups come out in the order their first contact was met.
 */
package app.ringtone

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import util.Logger
import com.cyrilio.ringtone.entity.ringtone.Contact
import com.cyrilio.ringtone.entity.ringtone.ContactGroup
import java.net.URLDecoder
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

object ContactLoader {

    // Chinese characters become upper-case pinyin without tones; other characters stay as they are.
    private val pinyinFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    fun loadContacts(context: Context): ArrayList<ContactGroup> {
        val groupList = ArrayList<ContactGroup>()
        val list = ArrayList<Contact>()

        val phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        // Sorting by sort_key sets both the order of contacts and the order in which groups are
        // created.
        val cursor: Cursor? = context.contentResolver.query(
            phoneUri,
            arrayOf("display_name", "sort_key", "contact_id", "data1"),
            null,
            null,
            "sort_key"
        )
        if (cursor != null) {
            val nameList = ArrayList<String>()
            while (true) {
                if (!cursor.moveToNext()) break
                try {
                    val name = cursor.getString(cursor.getColumnIndex("display_name"))
                    val phone = cursor.getString(cursor.getColumnIndex("data1"))
                    // Only the first row for each name is kept; later numbers for the same name
                    // are dropped. The check scans the whole list for every row.
                    if (!nameList.contains(name)) {
                        nameList.add(name)
                        val piny = PinyinHelper.toHanYuPinyinString(name, pinyinFormat, "", true)
                        // Runs one extra provider query for each distinct contact.
                        val ringtone = lookupCustomRingtone(context, phone)
                        val contact = Contact(name, piny, phone, ringtone)
                        list.add(contact)
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
            cursor.close()
        }

        list.forEach {
            val piny = it.piny
            // The initial is the first character of the pinyin when it is an ASCII letter, else
            // "#". Only Chinese is uppercased, so "alice" goes under "a" and "Bob" under "B",
            // while "123" goes under "#".
            var initPiny = "#"
            if (!piny.isBlank()) {
                val char = piny[0]
                if (char in 'a'..'z' || char in 'A'..'Z') {
                    initPiny = piny.substring(0, 1)
                }
            }
            // Searches the groups linearly; a new group is added only when no group has the same
            // initial.
            groupList.find { item -> TextUtils.equals(item.initial, initPiny) }?.let { group ->
                group.contacts.add(it)
            } ?: ContactGroup(initPiny).also { group ->
                group.addContact(it)
                groupList.add(group)
            }
        }

        return groupList
    }

    /**
     * Returns the custom ringtone's title, or "" when the number matches no contact, no ringtone
     * is set, the URI form isn't handled, or parsing throws.
     */
    private fun lookupCustomRingtone(context: Context, phone: String): String {
        var ringtone = ""
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phone)
        )
        val cursor: Cursor? = context.contentResolver.query(
            uri,
            arrayOf("custom_ringtone"),
            null,
            null,
            null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    // column "custom_ringtone" stores URI of given contact's ringtone
                    val customRingtoneUri = cursor.getString(
                        cursor.getColumnIndex("custom_ringtone")
                    )
                    if (customRingtoneUri != null) {
                        if (customRingtoneUri.startsWith("content://")
                            && customRingtoneUri.contains("external")
                        ) {
                            val id = customRingtoneUri.split("/").toTypedArray().last()
                            val titleAndPath = RingtoneStore.getRingtoneTitleAndPath(
                                context, id
                            )
                            ringtone = titleAndPath.first()
                        } else if (customRingtoneUri.startsWith("content://")
                            && customRingtoneUri.contains("internal")
                        ) {
                            val id = customRingtoneUri.split("/").toTypedArray().last()
                            // The true argument makes the lookup use the internal store instead of
                            // the external one.
                            val titleAndPath = RingtoneStore.getRingtoneTitleAndPath(
                                context, id, true
                            )
                            ringtone = titleAndPath.first()
                        } else if (customRingtoneUri.startsWith("file:///")) {
                            // For file URIs the title comes from the file name: the text before
                            // the first dot, cut again at the first underscore, then URL-decoded.
                            // "My%20Song_123.aac" becomes "My Song", which undoes the title_id
                            // naming that RingtoneFileManager uses.
                            val ringtoneSplit = customRingtoneUri.split("/").toTypedArray()
                            val ringtoneWithSuffix = ringtoneSplit.last().split(".").first()
                            val fileName = if (ringtoneWithSuffix.contains("_"))
                                ringtoneWithSuffix.split("_").first() else ringtoneWithSuffix
                            ringtone = URLDecoder.decode(fileName, "utf-8")
                        }
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
            cursor.close()
        }
        return ringtone
    }
}
