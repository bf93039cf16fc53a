/*
 * Orders locations by short name through compareValues, so a null name sorts before any non-null
 * name.
 */
package org.norvovio.live.neir.fragments.biodata

import com.example.core.model.Location
import java.util.Comparator

class ProvinceShortNameComparator1<T> : Comparator<Location> {
    override fun compare(o1: Location, o2: Location): Int {
        return compareValues(o1.shortName, o2.shortName)
    }
}
