/*
 * Declares an empty interface; HttpClientHolder keeps a value of this type.
 */
package unnamed

interface Scope
