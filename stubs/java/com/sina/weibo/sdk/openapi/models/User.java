/* Stand-in for com.sina.weibo.sdk (Weibo sign-in/share): the service is not rebuilt and no Weibo client is present; a Weibo user as the sign-in reports it. */
package com.sina.weibo.sdk.openapi.models;

public class User {

    public String id;
    public String screen_name;
    public String profile_image_url;
}
