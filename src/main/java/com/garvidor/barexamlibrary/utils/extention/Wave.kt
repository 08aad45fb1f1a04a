package com.garvidor.barexamlibrary.utils.extention

import kotlin.math.abs

/**
 * The wave AudioWaveView draws for a sound file, as the audiowave library makes it from the file's raw bytes:
 * the bytes are cut into [chunks] parts and each part gives its mean loudness (0..127).
 */
fun initScaledWave(raw: ByteArray, chunks: Int): ByteArray {
    if (raw.isEmpty() || chunks <= 0) return ByteArray(0)
    val count = minOf(chunks, raw.size)
    val result = ByteArray(count)
    val step = raw.size.toDouble() / count
    for (i in 0 until count) {
        val from = (i * step).toInt()
        val to = maxOf(from + 1, ((i + 1) * step).toInt())
        var sum = 0L
        for (j in from until to) sum += abs(raw[j].toInt())
        result[i] = minOf(127L, sum / (to - from)).toByte()
    }
    return result
}
