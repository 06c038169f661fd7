/*
 * An empty class with no members, created only through its no-argument constructor.
 */
package com.norlabex.huopin.weight

class ShareModel
