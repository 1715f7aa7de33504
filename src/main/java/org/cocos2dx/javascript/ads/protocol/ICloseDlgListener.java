/*
 * ProtocolDialog calls this only when it is dismissed without either button being pressed.
 */
package org.cocos2dx.javascript.ads.protocol;

/**
 * 协议弹框被关闭（返回键等）时的回调
 */
public interface ICloseDlgListener {
    void onCloseDlg();
}
