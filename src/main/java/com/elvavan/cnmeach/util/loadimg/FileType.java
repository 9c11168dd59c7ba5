package com.elvavan.cnmeach.util.loadimg;

/**
 * Selects the media-server path segment in ImageDirUtil.getPicUrl: photo, props or moment.
 */
public enum FileType {
    ICON,//头像
    PROPS,//道具
    MOMENT//发现
}
