/*
 * Counts how many extra UTF-16 chars the emoji matched in a string take up.
 */
package kr.co.dralero.valrazo.presentation.util

import java.util.regex.Pattern

fun String.countEmojiExtra(): Int {
    if (isEmpty()) {
        return 0
    }

    var count = 0

    val pattern = Pattern.compile(
        "[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                "[\u2600-\u26FF]|[\u2700-\u27BF]"
    )

    val matcher = pattern.matcher(this)

    while (matcher.find()) {
        // A surrogate-pair emoji has length 2 and adds 1, while a single-char symbol from the
        // 2600–27BF blocks adds 0.
        count += matcher.group().length - 1
    }

    return count
}
