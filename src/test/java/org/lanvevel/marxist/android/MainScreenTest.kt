package org.lanvevel.marxist.android

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.WordPressStandIn

/** The start's screen against the WordPress stand-in: the feed, a post, saving, search and help. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val standIn = WordPressStandIn()

    private fun start(): MainActivity {
        System.setProperty("api.base.url", standIn.url)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = standIn.stop()

    @Test
    fun feedGoesFromLoadingToTheSyncedPosts() {
        val activity = start()
        assertTrue(screenText(activity).toString(), "Loading…" in screenText(activity))
        standIn.start()
        val texts = waitFor(activity, "Reading Capital")
        assertTrue(texts.toString(), "May Day" in texts && "3 posts" in texts && "Loading…" !in texts)
    }

    @Test
    fun feedShowsTheErrorWhenLoadingFails() {
        standIn.start().stop()
        assertFalse("May Day" in waitFor(start(), "Could not load the posts."))
    }

    @Test
    fun postOpensInDetail() {
        val activity = start().also { standIn.start() }
        click(activity, waitFor(activity, "Reading Capital").first { it == "Reading Capital" })
        assertTrue("Mar 14" in waitFor(activity, "The wealth of societies appears as an immense collection of commodities."))
    }

    @Test
    fun savingListsThePostAndUnsavingRemovesIt() {
        val activity = start().also { standIn.start() }
        click(activity, waitFor(activity, "May Day").first { it == "May Day" })
        click(activity, waitFor(activity, "Save").first { it == "Save" })
        waitFor(activity, "Unsave")
        click(activity, "Saved")
        click(activity, waitFor(activity, "May Day").first { it == "May Day" })
        click(activity, waitFor(activity, "Unsave").first { it == "Unsave" })
        waitFor(activity, "Save")
        click(activity, "Saved")
        assertFalse("May Day" in waitFor(activity, "No saved posts."))
    }

    @Test
    fun searchFindsAPostByAWordOfItsBody() {
        val activity = start().also { standIn.start() }
        waitFor(activity, "May Day")
        click(activity, "Search")
        type(activity, "commodities")
        assertEquals(listOf("Reading Capital"), waitFor(activity, "Reading Capital").filter { it.endsWith("Capital") || it == "May Day" })
        type(activity, "zzyzx")
        waitFor(activity, "No posts found.")
    }

    @Test
    fun helpSheetOpensForTheFeed() {
        val activity = start()
        click(activity, "Help")
        val texts = screenText(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("The feed", "Read a post", "Save a post", "Search", "Refresh")))
    }
}
