/*
 * Empty ViewModel that adds no state beyond its lifecycle base class.
 */
package com.cyrilio.ringtone.paging;

import android.arch.lifecycle.ViewModel;

public final class RingtoneViewModel extends ViewModel {
}
