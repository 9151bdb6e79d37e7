package com.garvirex.epub.data.db

/** The reader module's constants. */
object Constant {
    const val DB_NAME = "epub-reader-db"
}
