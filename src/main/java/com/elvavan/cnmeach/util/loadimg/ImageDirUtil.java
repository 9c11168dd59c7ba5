/*
 * Builds media-server image URLs from the IP and port in App.serverInfo, with a fixed fallback
 * string while that is null. getSizeUrl strips any existing "?imageView2" suffix, appends a square
 * size request and prefixes the base path that FileType selects. getPureUrl strips the size suffix
 * again.
 */
package com.elvavan.cnmeach.util.loadimg;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

public class ImageDirUtil {
    private static final String SIZE_MAX = "size_max";

    /**
     * isGift selects the props path and otherwise the photo path; these are the same strings
     * getPicUrl builds for PROPS and ICON.
     */
    public static String getPicDownloadUrl(boolean isGift) {
        String url = null;
        String mediaServerIp = getIP();
        String mediaServerPort = getPort();
        if (isGift) {
            url = "http://" + mediaServerIp + ":" + mediaServerPort
                    + "/MediaServer/props/fileid/";
        } else {
            url = "http://" + mediaServerIp + ":" + mediaServerPort
                    + "/MediaServer/photo/fileid/";
        }
        return url;
    }

    public static String getPicUrl(FileType type) {
        String url = null;
        String mediaServerIp = getIP();
        String mediaServerPort = getPort();
        // type must be non-null, because a switch on a null enum throws NullPointerException.
        switch (type) {
            case ICON:
                url = "http://" + mediaServerIp + ":" + mediaServerPort
                        + "/MediaServer/photo/fileid/";
                break;
            case PROPS:
                url = "http://" + mediaServerIp + ":" + mediaServerPort
                        + "/MediaServer/props/fileid/";
                break;
            case MOMENT:
                url = "http://" + mediaServerIp + ":" + mediaServerPort
                        + "/MediaServer/moment/fileid/";
                break;

            default:
                break;
        }

        return url;
    }

    public static String getSizeUrl(String oriUrl, FileType type, String urlSize) {
        String targetSize = null;
        String url = null;
        String sizeImageView2 = "?imageView2";
        String sizeImageView0 = "?imageView2/0";
        System.out.print("first--" + oriUrl + "\n");

        if (oriUrl.contains(sizeImageView2)) {
            int endIndex = oriUrl.indexOf(sizeImageView2);
            System.out.print("endIndex--" + endIndex + "\n");
            url = oriUrl.substring(0, endIndex);
        } else {
            url = oriUrl;
        }

        if (!TextUtils.isEmpty(urlSize)) {
            // SIZE_MAX leaves the URL with no size part. Any other non-empty value is used as both
            // the width and the height.
            if (!urlSize.equals(SIZE_MAX)) {
                targetSize = sizeImageView0 + "/w/" + urlSize + "/h/" + urlSize;
                url = url + targetSize;
            }
        } else {
            String defaultSize = "300";
            url = url + sizeImageView0 + "/w/" + defaultSize + "/h/"
                    + defaultSize;
        }

        url = getPicUrl(type) + url;
        return url;
    }

    public static String getPureUrl(String oriUrl) {
        String sizeImageView2 = "?imageView2";
        String sizeImageView0 = "?imageView2/0";
        // Null or empty input gives null, not "".
        if (TextUtils.isEmpty(oriUrl)) {
            return null;
        } else {
            if (oriUrl.contains(sizeImageView2)) {
                oriUrl = oriUrl.substring(0, oriUrl.indexOf(sizeImageView2));
            }

            if (oriUrl.contains(sizeImageView0)) {
                oriUrl = oriUrl.substring(0, oriUrl.indexOf(sizeImageView0));
            }
            return oriUrl;
        }

    }

    private static String getPort() {
        String port = null;
        if (App.serverInfo == null) {
            port = "203.0.113.1";
        } else {
            port = App.serverInfo.getMediaServerPort();
        }
        return port;
    }

    private static String getIP() {
        String ip = null;
        if (App.serverInfo == null) {
            ip = "203.0.113.1";
        } else {
            ip = App.serverInfo.getMediaServerIp();
        }
        return ip;
    }
}
