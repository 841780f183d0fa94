/*
 * An input filter that strips quotes, percent, ampersand, angle brackets and backslash from typed
 * or pasted text.
 */
package com.welratec.btrackmanager.ui.activity

import android.text.InputFilter

internal val SpecialCharFilter = InputFilter { source, start, end, dest, dstart, dend ->
    val invalidChars = charArrayOf(
        '\'',
        '\"',
        '%',
        '&',
        '<',
        '>',
        '\"',
        '\\'
    )
    for (count in start until end){
        if(String(invalidChars).contains("${source[count]}")){
            return@InputFilter source.subSequence(start, end).filterNot { invalidChars.contains(it) }
        }
    }
    // Returning null keeps the source text as typed.
    return@InputFilter null
}
