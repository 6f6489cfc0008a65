/*
 * Empty interface with no methods, so any class may implement it freely.
 */
package com.cyrilio.ringtone.entity.ringtone;

public interface IContact {
}
