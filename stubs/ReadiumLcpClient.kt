// Stand-in for liblcp (org.readium.lcp.sdk), the LCP crypto library, which no registry serves. It lets the reader's
// LCP service be built, so that protected books go through licence validation; it holds no key and opens no
// licence: no passphrase is ever found valid.
package org.readium.lcp.sdk

class Lcp {
    fun findOneValidPassphrase(licenseJson: String, hashes: List<String>): String =
        throw IllegalStateException("No passphrase opens this licence")
}
