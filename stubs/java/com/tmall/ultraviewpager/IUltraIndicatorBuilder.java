/* Stand-in for com.tmall.ultraviewpager: sets up the page indicator; build() shows it. */
package com.tmall.ultraviewpager;

public interface IUltraIndicatorBuilder {

    /**
     * Only build() here; the library's builder also sets the dots' colours, radius, gravity and
     * orientation before build().
     */
    void build();
}
