// Stand-in for Readium's Link (a publication's link to one of its resources), under the obfuscated name hj3
// that the decompiled files use; Readium is not served. Members come with the files that call them.
package unnamed

open class hj3
