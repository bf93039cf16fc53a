package org.norvovio.live.neir.fragments.adverseEvent

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * These keys are private to this file, so the matching names in AdverseClinicalInfoFragment do not
 * clash.
 */
private const val ARG_PARAM2 = "param2"
