package command

/**
 * ffmpeg command lines for the audio editor. Each is one string whose parts are separated by single
 * spaces, as the callers split it.
 */
object FfmpegCommands {

    /**
     * Writes [outputPath]: [inputPath] scaled by [soundVolume] (0.0..1.0), rising from silence over
     * its first [fadeInTime] seconds and falling back to silence over the [fadeOutvTime] seconds
     * that start at [fadeOutTime]. The fade-in starts at the clip's start, so [fadeInvTime] is not
     * needed.
     */
    fun buildFadeCommand(
        fadeInTime: Int,
        soundVolume: Float,
        fadeInvTime: Int,
        fadeOutTime: Int,
        fadeOutvTime: Int,
        inputPath: String?,
        outputPath: String?,
    ): String {
        // Example: fadeInTime 2, soundVolume 0.5, fadeOutTime 28, fadeOutvTime 2 gives "-af
        // afade=t=in:st=0:d=2,volume=0.5,afade=t=out:st=28:d=2"; -y overwrites an existing output.
        return "ffmpeg -y -i $inputPath -af " +
            "afade=t=in:st=0:d=$fadeInTime,volume=$soundVolume,afade=t=out:st=$fadeOutTime:d=$fadeOutvTime " +
            outputPath
    }
}
