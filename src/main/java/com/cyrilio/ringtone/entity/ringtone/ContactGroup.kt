package com.cyrilio.ringtone.entity.ringtone

/**
 * The contacts whose pinyin starts with initial ("#" for the rest).
 */
data class ContactGroup(val initial: String) : IContact {
    /**
     * Starts empty; contacts stay in the order addContact is called.
     */
    val contacts = ArrayList<Contact>()

    fun addContact(contact: Contact) {
        contacts.add(contact)
    }
}
