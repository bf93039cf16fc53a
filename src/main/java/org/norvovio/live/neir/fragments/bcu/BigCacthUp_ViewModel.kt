/*
 * An empty view model with no state, requested by the child-information fragment.
 */
package org.norvovio.live.neir.fragments.bcu

import androidx.lifecycle.ViewModel

class BigCacthUp_ViewModel : ViewModel()
