/*
 * Declares an empty final utility class with no members.
 */
package com.branevex.coreui;

public final class UiUtils {
}
