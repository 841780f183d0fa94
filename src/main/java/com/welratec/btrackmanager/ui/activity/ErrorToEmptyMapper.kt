/*
 * Maps any Rx error to an empty string, so a stream keeps going instead of failing.
 */
package com.welratec.btrackmanager.ui.activity

import io.reactivex.functions.Function

internal val ErrorToEmptyMapper = Function<Throwable, String> {
    return@Function ""
}
