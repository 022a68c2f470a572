package com.sydato.persistence.util;

public final class GlobalsUtil {

    /** The signed-in user, null when none. */
    public static String CURRENT_USER;
}
