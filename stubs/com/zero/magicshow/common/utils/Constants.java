/*
 * Stand-in for the magicshow library's constants (not served by any registry): the filter types
 * offered in the picture editor, NONE first.
 */
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class Constants {
    public static final MagicFilterType[] FILTER_TYPES = MagicFilterType.values();
}
