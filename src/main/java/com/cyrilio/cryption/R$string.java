/*
 * Declares an empty final class in this package; it has no members and no behavior.
 */
package com.cyrilio.cryption;

public final class R$string {}
