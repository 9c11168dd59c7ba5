/*
 * Image categories that pick the default and error drawables in the loaders.
 */
package com.elvavan.cnmeach.util.loadimg;

public enum ILType {
    IMAGE_TYPE_GIFT,
    IMAGE_TYPE_HUMAN,
    IMAGE_TYPE_HUMAN_CIRCLE,
    IMAGE_TYPE_TIME
}
