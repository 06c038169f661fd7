/*
 * Serializable holder for a single private name field, with no accessors.
 */
package com.norlabex.huopin.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private String name;

}
