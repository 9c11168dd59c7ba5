package net.jalvovia.bean;

/**
 * 网络状态
 */
public class NetState {

}
