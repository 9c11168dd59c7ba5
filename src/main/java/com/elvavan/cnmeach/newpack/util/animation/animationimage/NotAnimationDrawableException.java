/*
 * Unchecked exception with an optional detail message, so callers need not declare or catch it.
 */
package com.elvavan.cnmeach.newpack.util.animation.animationimage;

/**
 * 自定义异常类:Drawable不是动画类型时使用
 */
public class NotAnimationDrawableException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NotAnimationDrawableException() {
        super();
    }

    public NotAnimationDrawableException(String detailMessage) {
        super(detailMessage);
    }
}
