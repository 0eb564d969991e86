/*
 * Stand-in for the magicshow filter library (not served by any registry): the filter types that
 * the app names, NONE first.
 */
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE,
    SUNSET,
    SUNRISE,
    NOSTALGIA,
    ANTIQUE
}
