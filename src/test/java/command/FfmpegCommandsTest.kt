/*
 * Tests FfmpegCommands.buildFadeCommand by running its command through RxFFmpegInvoke on a 6 s 440
 * Hz tone made by the ffmpeg command line, then measuring loudness. samples() decodes any file to
 * mono 8 kHz 16-bit samples, and rms() takes the root mean square over a window of seconds. Volume
 * and fades are judged by signal level, not by the command text.
 */
package command

import android.app.Application
import android.os.Looper
import io.microshow.rxffmpeg.RxFFmpegInvoke
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FfmpegCommandsTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** The file decoded to mono 8 kHz samples. */
    private fun samples(file: File): ShortArray {
        // s16le to stdout gives two little-endian bytes per sample at 8000 samples a second, so
        // second s starts at index s*8000.
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-i", file.path, "-f", "s16le", "-ac", "1", "-ar", "8000", "-")
            .start()
        val bytes = process.inputStream.readBytes()
        // The output is read to its end before waitFor, so a full pipe cannot block the process; a
        // nonzero exit fails the test.
        assertEquals(0, process.waitFor())
        return ShortArray(bytes.size / 2).also { ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }
    }

    private fun ShortArray.rms(fromSecond: Double, toSecond: Double): Double {
        // Seconds become indices: 2.5..3.5 s is 20000 until 28000; an empty window gives 0/0,
        // which is NaN.
        val part = copyOfRange((fromSecond * 8000).toInt(), (toSecond * 8000).toInt())
        return sqrt(part.sumOf { it.toDouble() * it } / part.size)
    }

    @Test
    fun fadeCommandFadesTheClipInAndOutAtTheChosenVolume() {
        val clip = File(folder.root, "ring.aac")
        val made = ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=6", clip.path).start()
        assertEquals(0, made.waitFor())
        val effect = File(folder.newFolder("effetcs"), clip.name)

        // As the editor derives them from a 6 s clip at the default volume of 50.
        val duration = 6
        // Integer division gives 2, 0.5f, 0, 4 and 2 for a 6 s clip; the third is 0 because 2/3
        // truncates.
        val command = FfmpegCommands.buildFadeCommand(
            duration / 3, 50 / 100f, duration / 3 / 3, duration / 3 * 2, duration / 3 * 2 / 2, clip.path, effect.path,
        )
        var outcome: String? = null
        // The command is split on single spaces, so a path holding a space would be cut into two
        // arguments.
        RxFFmpegInvoke.getInstance().runCommandAsync(command.split(" ").toTypedArray(), object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() { outcome = "finish" }
            override fun onProgress(progress: Int, progressTime: Long) {}
            override fun onCancel() { outcome = "cancel" }
            override fun onError(message: String?) { outcome = "error $message" }
        })
        // Idles the main looper every 10 ms so callbacks posted there can arrive, giving up after
        // 60 s with outcome still null.
        val deadline = System.currentTimeMillis() + 60_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("finish", outcome)

        val source = samples(clip)
        val faded = samples(effect)
        val middle = faded.rms(2.5, 3.5)
        // The middle second plays at half the source level, within 0.05.
        assertEquals(0.5, middle / source.rms(2.5, 3.5), 0.05)
        // Below a quarter of the middle in the first 0.4 s (fading in), between a quarter and the
        // middle at 1.0-1.2 s, and below a quarter in the last 0.4 s (fading out).
        assertTrue(faded.rms(0.0, 0.4) < middle / 4)
        assertTrue(faded.rms(1.0, 1.2) in middle / 4..middle)
        assertTrue(faded.rms(5.6, 6.0) < middle / 4)
    }
}
