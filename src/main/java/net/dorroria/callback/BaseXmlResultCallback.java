/*
 * Receives a parse outcome: either a connection failure or goods with a code.
 */
package net.dorroria.callback;

import java.util.ArrayList;

import net.dalrira.PointsGood;

public interface BaseXmlResultCallback {

    public void onConnectFail();

    public void onGetGoodsList(ArrayList<PointsGood> mPointsGoodsList, int code);
}
