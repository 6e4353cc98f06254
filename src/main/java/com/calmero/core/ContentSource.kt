/*
 * Contract for anything that can produce a ContentSnapshot of raw content JSON.
 */
package com.calmero.core

interface ContentSource {
    fun load(): ContentSnapshot
}
