/*
 * A mutable global current user, null until set, as the test does.
 */
package com.sydato.persistence.util;

public final class GlobalsUtil {

    public static String CURRENT_USER;
}
