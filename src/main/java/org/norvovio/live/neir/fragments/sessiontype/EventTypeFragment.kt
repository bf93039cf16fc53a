package org.norvovio.live.neir.fragments.sessiontype

/**
 * Argument keys for the fragment's arguments bundle.
 */
private const val SCREEN_PARAM = "Screen"
private const val ARG_PARAM2 = "param2"
