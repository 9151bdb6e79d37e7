// Stand-in for Readium LCP's Room database (org.readium.r2.lcp.persistence), which no registry serves: only built
// when liblcp is present, which it is not here.
package org.readium.r2.lcp.persistence

import unnamed.LcpDao
import unnamed.zm5

abstract class LcpDatabase : zm5() {
    fun r() = LcpDao(this)

    companion object {
        @JvmField val l = Any()

        @JvmField var m: LcpDatabase? = null
    }
}
