/*
 * Serializable user profile record whose fields, including age and birthday, are all plain
 * strings.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

public class RoseUserBaseResp implements Serializable {
    private static final long serialVersionUID = 1639232738l;
    public String username;
    public String sex;
    public String birthday;
    public String age;
    public String nick;
    public String small_avatar;
}
