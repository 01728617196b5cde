/*
 * Tests of RecordLogActivity, opened with habit 跑步 and today's day string as extras. Saving empty
 * text keeps the screen open behind a warning dialog and stores nothing. Saving text stores one
 * HabitLogModel for that habit and day, which a second opening shows in the editor and then
 * overwrites.
 */
package com.tellavo.habit.list

import android.content.Intent
import android.widget.EditText
import com.tellavo.habit.list.activity.RecordLogActivity
import com.tellavo.habit.list.entity.HabitLogModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordLogTest {

    private fun open() = start(
        RecordLogActivity::class.java,
        Intent().putExtra("model", habit("跑步")).putExtra("day", day())
    )

    private fun RecordLogActivity.editor() = findViewById<EditText>(R.id.et_record_log)

    private fun logs() = LitePal.findAll(HabitLogModel::class.java)

    @Test
    fun emptyTextAsksForContentAndSavesNothing() {
        val log = open()

        log.window.decorView.click("保存")

        assertNotNull(dialog().view().find("您还没有记录任何内容！"))
        assertFalse(log.isFinishing)
        // logs() reads the LitePal database directly, so this proves that nothing was written, not
        // only that the screen stayed open.
        assertTrue(logs().isEmpty())
    }

    @Test
    fun savingCreatesTheDaysNoteThenReopeningPrefillsAndUpdatesIt() {
        val first = open()
        first.editor().setText("跑了三公里")
        first.window.decorView.click("保存")

        assertTrue(first.isFinishing)
        val created = logs().single()
        assertEquals(habit("跑步").id, created.habitId)
        assertEquals(day(), created.day)
        assertEquals("跑了三公里", created.content)

        // A second opening for the same habit and day must fill the editor from the stored note.
        // Its save must update that row (same id) and not add another row, which single() would
        // reject by throwing.
        val second = open()
        assertEquals("跑了三公里", second.editor().text.toString())
        second.editor().setText("跑了五公里")
        second.window.decorView.click("保存")

        val updated = logs().single()
        assertEquals(created.id, updated.id)
        assertEquals("跑了五公里", updated.content)
        assertEquals(day(), updated.day)
    }
}
