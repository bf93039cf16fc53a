package org.norvovio.live.neir.fragments.biodata

/**
 * Constants of the bio-data forms.
 */
object AppConstants {
    /** The activity a QR scan is made for: the polio activity of the child form. */
    const val ACTIVITY_POLIO = "polioActivity"
}
