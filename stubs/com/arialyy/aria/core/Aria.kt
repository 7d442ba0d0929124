/*
 * Stand-in for the Aria download library (me.laoyuyu.aria): the calls the update overlays make, as a
 * small downloader (Aria 3.8.16 from the registry loads under Robolectric, but its download stops
 * after the first request). Tasks are kept for the life of the process.
 */
package com.arialyy.aria.core

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

object Aria {
    private class Task(val id: Long, val url: String, val path: String)

    private val tasks = ArrayList<Task>()
    private var lastId = 0L

    @JvmStatic
    fun download(obj: Any) = Receiver()

    @JvmStatic
    fun get(context: Context) = Manager()

    class Receiver {
        /** Callbacks go to annotated methods; the app declares none, so there is nothing to register. */
        fun register() = Unit

        fun unRegister() = Unit

        // Only tasks created in this process count here; Aria also finds tasks it recorded in
        // earlier runs.
        fun taskExists(url: String) = synchronized(tasks) { tasks.any { it.url == url } }

        fun load(url: String) = Target(url)
    }

    class Manager {
        /** Drops the task that writes [path], and its file when [removeFile]. */
        fun delRecord(type: Int, path: String, removeFile: Boolean) {
            synchronized(tasks) { tasks.removeAll { it.path == path } }
            if (removeFile) File(path).delete()
        }
    }

    class Target(private val url: String) {
        private var path: String? = null
        private var ignoreOccupy = false

        fun setFilePath(path: String) = apply { this.path = path }

        /** Another task writing the same file is dropped instead of refusing this one. */
        fun ignoreFilePathOccupy() = apply { ignoreOccupy = true }

        /** The stand-in asks for no permissions, so there is no check to skip. */
        fun ignoreCheckPermissions() = this

        /**
         * Records the task and downloads [url] on a background thread; the file appears at its
         * path once complete. Returns the task's id, or -1 when no path is set or another task
         * writes that path.
         */
        fun create(): Long {
            val target = File(path ?: return -1)
            val task = synchronized(tasks) {
                if (tasks.any { it.path == target.path && it.url != url } && !ignoreOccupy) return -1
                tasks.removeAll { it.path == target.path }
                Task(++lastId, url, target.path).also { tasks += it }
            }
            thread(isDaemon = true, name = "download ${task.id}") {
                val part = File(target.path + ".part")
                try {
                    target.parentFile?.mkdirs()
                    val connection = URL(url).openConnection() as HttpURLConnection
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP ${connection.responseCode}")
                    connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
                    part.renameTo(target)
                } catch (e: Exception) {
                    part.delete()
                    System.err.println("download of $url failed: $e")
                }
            }
            return task.id
        }
    }
}
