package standin

import java.io.File
import java.util.concurrent.TimeUnit

/** Runs the README's start (the host's main) in its own JVM on an action script; returns what it printed. */
object Host {
    fun run(script: String): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.boot.Main")
            .redirectErrorStream(true).start()
        process.outputStream.bufferedWriter().use { it.write(script.trimIndent() + "\n") }
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor(60, TimeUnit.SECONDS)) { "the host did not stop" }
        return output
    }
}
