/*
 * Holds only a private static image URL string, with no methods.
 */
package com.norlabex.huopin.util;

public class UpdatePicUtils {

    private static String imageUrl = "";

}
