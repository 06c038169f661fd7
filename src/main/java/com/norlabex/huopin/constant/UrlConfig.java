/*
 * Class with no fields or methods declared inside it.
 */
package com.norlabex.huopin.constant;

public class UrlConfig {
}
