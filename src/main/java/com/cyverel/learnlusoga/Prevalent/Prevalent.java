/*
 * Static holder for one shared Users instance, plus two constant key strings.
 */
package com.cyverel.learnlusoga.Prevalent;

import com.cyverel.learnlusoga.Model.Users;

public class Prevalent {

    public static Users currentOnlineUser;
    public static final String UserPhoneKey= "UserPhone";
    public static final String UserPasswordKey= "UserPassword";
}
