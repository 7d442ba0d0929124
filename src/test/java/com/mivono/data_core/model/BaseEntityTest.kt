/*
 * Parses BaseEntity through Gson with a TypeToken, so the generic List<Int> data keeps its type
 * despite erasure. It checks that each alternate key fills code, message and data, and that
 * isSuccess holds only for the listed codes.
 */
package com.mivono.data_core.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseEntityTest {

    private fun parse(json: String): BaseEntity<List<Int>> =
        Gson().fromJson(json, object : TypeToken<BaseEntity<List<Int>>>() {}.type)

    @Test
    fun everyAlternateKeyIsRead() {
        assertEquals(BaseEntity(200, "ok", listOf(1)), parse("""{"code":200,"message":"ok","data":[1]}"""))
        assertEquals(BaseEntity(60003, "a", listOf(2)), parse("""{"state":60003,"msg":"a","result":[2]}"""))
        // A missing data key leaves data null.
        assertEquals(BaseEntity(7, "b", null), parse("""{"status":7,"errorMsg":"b"}"""))
        assertEquals("c", parse("""{"status":7,"errorMessage":"c"}""").message)
    }

    @Test
    fun onlyListedCodesSucceed() {
        assertTrue(listOf(0, 100, 200, 20018, 60003, 1000, 1001).all { BaseEntity(it, null, 0).isSuccess })
        assertFalse(listOf(1, 201, 1002, 404).any { BaseEntity(it, null, 0).isSuccess })
    }
}
